package com.galvorio.thekingscup;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.InAppBilling;
import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAGlobal;

/**
 * The game's activity: builds the WGAGlobal and the root page, and hands it the activity events.
 */
public class MainActivity extends Activity {

	private WGAGlobal global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		global = new WGAGlobal(this, getAppName(), "1.0", "ca-app-pub-3940256099942544/6300978111");
		global.setDefaultBackgroundImage(R.drawable.background);
		setContentView(global.getRootView());
		
		// The root page is current before it builds, so a page that its loadPage opens stays the
		// current page. Index 0 keeps the ad banner above it.
		WGAAbstractPage menuPage = createMenuPage();
		menuPage.init(global);
		global.getRootView().addView(menuPage.getPageViewGroup(), 0);
		global.setCurrentPage(menuPage);
		menuPage.buildAbstractPage();
		
		global.checkUserRateReminder();
	}

	protected String getAppName() {
		return "TheKingsCup";
	}

	protected WGAAbstractPage createMenuPage() {
		return new TKCMenuPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		global.refreshAdBanner();
	}

	@Override
	public void onBackPressed() {
		global.invokeHardwareBackButtonCallbackMethod();
	}

	/**
	 * Buys the removal of ads from the app store.
	 */
	public void requestRemoveAds() {
		if (InAppBilling.purchase(this, "remove_ads")) {
			global.removeAds();
		} else {
			global.showFailedInAppPurchaseMessage();
		}
	}
}
