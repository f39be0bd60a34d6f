// Stand-in for the ad SDK's banner view (the SDK is not served by Maven Central). There is no ad
// server here: loading an ad shows nothing, so the banner keeps its own background.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server to ask: nothing is shown and no listener is called.
    }

    public void destroy() {
        adListener = null;
    }
}
