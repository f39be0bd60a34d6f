/*
 * Builds a dark grey banner frame across the bottom of the screen that can hold a mobile ads
 * AdView. setGoogleAdId creates and attaches the ad view, refreshGoogleAdBanner requests an ad,
 * and a failed load hides the banner and stops further requests. Two flags, whether ads are
 * enabled and whether the banner shows, decide what getAdSize and isAdEnabled report to pages
 * sizing their layout.
 */
package com.galvorio.framework;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WGAAdBanner extends FrameLayout {

	private WGAGlobal global;
	private AdView googleAd;
	private boolean isGoogleAdEnabled;
	private boolean isAdVisible;
	
	public WGAAdBanner(WGAGlobal global) {
		
		super(global.getActivity());
		this.global = global;
		
		this.isGoogleAdEnabled = false;
		this.isAdVisible = false;
		
		// The height comes from the smart banner size for this device, and the top margin puts the
		// frame flush with the bottom, e.g. screen 1920 and ad 150 gives 1770.
		int adHeight = AdSize.SMART_BANNER.getHeightInPixels(global.getActivity());
		
		FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(global.getScreenSize().width, adHeight);
		layoutParameters.leftMargin = 0;
		layoutParameters.topMargin = global.getScreenSize().height - adHeight;
		setLayoutParams(layoutParameters);
		setPadding(0, 0, 0, 0);
		setBackgroundColor(Color.DKGRAY);
	
	}
	
	public void setGoogleAdId(String googleAdId) {
		
		this.googleAd = new AdView(global.getActivity());
		
		googleAd.setAdSize(AdSize.SMART_BANNER);
		googleAd.setAdUnitId(googleAdId);
		googleAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		isGoogleAdEnabled = true;
		
  		addView(googleAd);
  		
		isAdVisible = true;
		
		AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                
                // After a failure refreshGoogleAdBanner does nothing and getAdSize gives 0x0.
                isGoogleAdEnabled = false;
				setAdVisible(false);
        
            }
        	
        };

        googleAd.setAdListener(adListener);
		
	}
	
	public void refreshGoogleAdBanner() {
    	
    	// Does nothing until setGoogleAdId has run, or after a failure or disable.
    	if(isGoogleAdEnabled) {
    		
	        AdRequest adRequest = new AdRequest.Builder()
	                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	                .addTestDevice("YOUR_TEST_DEVICE_ID")
	                .build();

	        googleAd.loadAd(adRequest);
    		
    	}
    	
    }
	
	public boolean isAdVisible() {
		
		return this.isAdVisible;
		
	}
	
	public void setAdVisible(boolean isAdVisible) {
		
		this.isAdVisible = isAdVisible;
		
		if(isAdVisible) {
			
			this.setVisibility(View.VISIBLE);
			
		}
		else {
			
			this.setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	public WGASize getAdSize() {
		
		WGASize adSize = new WGASize();
		// Gives 0x0 unless the banner is shown and ads are enabled; the measured width and height
		// are also 0 before layout.
		if(isAdVisible && isGoogleAdEnabled) {
			
			adSize.width = getWidth();
			adSize.height = getHeight();
			
		}
		
		return adSize;
		
	}
	
	/**
	 * Needs setGoogleAdId to have run first, since it calls destroy on the ad view.
	 */
	public void disable() {
		
		removeView(googleAd);
		googleAd.destroy();
		isGoogleAdEnabled = false;
		isAdVisible = false;
		
	}
	
	/**
	 * True when either flag is set, so pages keep reserving ad space until both are cleared.
	 */
	public boolean isAdEnabled() {
		
		return isAdVisible || isGoogleAdEnabled;
		
	}
	
}
