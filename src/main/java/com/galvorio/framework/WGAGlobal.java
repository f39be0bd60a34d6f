package com.galvorio.framework;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.widget.FrameLayout;

import com.galvorio.thekingscup.MainActivity;

import java.util.Random;

// This class wraps around the MainActivity, so that custom code (such as pages and controls)
// only has to pass this object around, rather than passing references to the Activity around.
// It includes many wrapper methods that give quick access to common functionality of the app.
public class WGAGlobal
{
	private MainActivity activity;
	
	private FrameLayout rootView;
	
	private WGAAbstractPage currentPage;
	
	private String appName;
	private String appVersion;
	
	private int appAccessCount;
	
	private int defaultBackgroundImage;
	
	private Random random;
	
	private WGAAdBanner adBanner;
	
	/**
	 * Order matters: the root view must exist before the ad banner is added to it, and the banner
	 * must exist before checkRemoveAdsPurchased can disable and remove it. Every construction
	 * counts as one app access.
	 */
	public WGAGlobal(MainActivity activity, String appName, String appVersion, String googleAdId)
	{
		this.activity = activity;
		
		this.appName = appName;
		this.appVersion = appVersion;
		
		this.random = new Random();
		
		this.currentPage = null;
		
		buildRootView();
		buildAdBanner(googleAdId);
		checkRemoveAdsPurchased();
		
		incrementAppAccessCount();
	}
	
	private void buildRootView()
	{
		// Create a new FrameLayout that takes up the entire screen.
        rootView = new FrameLayout(this.activity);
        WGASize theScreenSize = getScreenSize();
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(theScreenSize.width, theScreenSize.height);
        frameParams.leftMargin = 0;
        frameParams.topMargin = 0;
        rootView.setLayoutParams(frameParams);
        rootView.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * A missing file or unparsable contents both start the count from zero, so the first recorded
	 * access is 1.
	 */
	private void incrementAppAccessCount()
	{
		// Work out how many times the app has been opened, and then resave this value.
		this.appAccessCount = 0;
		if (WGAFileUtils.isFileExist(this, getAppAccessCountFileName()))
		{
			String theAppAccessCountString = WGAFileUtils.getFileStringData(this, getAppAccessCountFileName());
			try
			{
				this.appAccessCount = Integer.parseInt(theAppAccessCountString);
			} catch (Exception e) {}
		}
		
		this.appAccessCount++;
		
		saveAppAccessCount();
	}
	
	private void saveAppAccessCount()
	{
		WGAFileUtils.saveFile(this, getAppAccessCountFileName(), this.appAccessCount + "");
	}
	
	private String getAppAccessCountFileName()
	{
		return "AppAccessCount.txt";
	}
	
	public MainActivity getActivity()
	{
		return this.activity;
	}
	
	public WGASize getScreenSize()
	{
		Display display = this.activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		
		// Get the actual values of the screen's width and height (but in pixels)
		WGASize theSize = new WGASize();
			
		theSize.setWidth(point.x);
		theSize.setHeight(point.y);
		
		return theSize;
	}
	
	public void setDefaultBackgroundImage(int theImageResource)
	{
		this.defaultBackgroundImage = theImageResource;
	}
	
	public int getDefaultBackgroundImage()
	{
		return this.defaultBackgroundImage;
	}
	
	public Random getRandom()
	{
		return this.random;
	}
	
	/**
	 * With these conditions the prompt can first appear on the 4th access, then on the 8th, 12th
	 * and so on, until either marker file exists.
	 */
	public void checkUserRateReminder() 
	{
		if (!WGAFileUtils.isFileExist(this, getNeverRemindRateFileName()) &&  // Have they ever chosen the 'Never Remind Me' option?
				!WGAFileUtils.isFileExist(this, getUserHasRatedVersionFileName()) &&  // Have they ever chosen to rate this app?
				this.appAccessCount > 3 &&  // Ensure app is accessed a few times before prompting with the rate message
				(this.appAccessCount % 4 == 0))  // Only ask the user again every fourth access
		{
			remindUserToRateApp();
		}
	}
	
	private String getNeverRemindRateFileName()
	{
		return "NeverRemindRate.txt";
	}
	
	private String getUserHasRatedVersionFileName()
	{
		return "UserHasRatedVersion.txt";
	}
	
	private void remindUserToRateApp()
	{
		WGAMessageBox theMessageBox = new WGAMessageBox(this);
		
		String theMessage = "Love " + getAppNameWithSpacing() + " " + this.appVersion + "?\nPlease let us know what you think by rating the app!";
		theMessageBox.setMessage(theMessage);
		
		WGAButton rateButton = theMessageBox.addButton("Rate");
		WGAMethod rateButtonCallbackMethod = new WGAMethod(this, "rateButtonCallback");
		rateButton.addOnClickCallbackMethod(rateButtonCallbackMethod);
		
		theMessageBox.addButton("Remind Me Later");
		
		WGAButton neverRemindButton = theMessageBox.addButton("Never Remind Me");
		WGAMethod neverRemindButtonCallbackMethod = new WGAMethod(this, "neverRemindButtonCallback");
		neverRemindButton.addOnClickCallbackMethod(neverRemindButtonCallbackMethod);
		
		theMessageBox.display();
	}
	
	/**
	 * Inserts a space before each uppercase letter after the first character, e.g. "MyAppName"
	 * becomes "My App Name". Only A-Z count as uppercase. appName must be non-empty because
	 * substring(1) is taken.
	 */
	private String getAppNameWithSpacing()
	{
		String theAppName = this.appName;
		
		String theNameWithSpacing = "";
		
		// The search starts at index 1 so a leading capital is never split off. The found index is
		// one less than the letter's position in theAppName, hence the +1 below.
		int thePositionOfThisNextUppercaseCharacter = WGAStringUtils.getIndexOfFirstUpperCaseCharacter(theAppName.substring(1, theAppName.length()));
		while (thePositionOfThisNextUppercaseCharacter != -1)
		{
			// Add the characters before the next uppercase character
			theNameWithSpacing += theAppName.substring(0, thePositionOfThisNextUppercaseCharacter + 1);
			
			// Add a space before the next uppercase character
			theNameWithSpacing += " ";
			
			// Reduce the remaining string
			theAppName = theAppName.substring(thePositionOfThisNextUppercaseCharacter + 1, theAppName.length());
			
			// Detect the next uppercase character
			thePositionOfThisNextUppercaseCharacter = WGAStringUtils.getIndexOfFirstUpperCaseCharacter(theAppName.substring(1, theAppName.length()));
		}
		
		// At this stage, there are no more uppercase characters other than the first character.
		// Add this remaining chunk of the appName without any further checking.
		theNameWithSpacing += theAppName;
		
		return theNameWithSpacing;
	}
	
	public void rateButtonCallback(WGAButton theButton)
	{
		rateApp();
	}
	
	public void rateApp()
	{
		Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Only start the store activity when something can handle the market URI, so a device
		// without a store app does not throw.
		if (activity.getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) 
		{
		    activity.startActivity(rateAppIntent);
		}
		
		// Remember that they chose to rate the app, even though they may not
		// actually end up rating it.
		WGAFileUtils.saveFile(this,  getUserHasRatedVersionFileName(), ":)");
	}
	
	public void neverRemindButtonCallback(WGAButton theButton)
	{
		// Remember that they never want to be reminded to rate the app again.
		WGAFileUtils.saveFile(this, getNeverRemindRateFileName(), ":(");
	}
	
	public FrameLayout getRootView()
	{
		return this.rootView;
	}
	
	/**
	 * Keeps the ad banner above any views the new page adds to the root view.
	 */
	public void setCurrentPage(WGAAbstractPage thePage)
	{
		this.currentPage = thePage;
		bringAdToFront();
	}
	
	public void setCurrentPageActive(boolean theActiveSetting)
	{
		if (this.currentPage != null)
		{
			this.currentPage.setActive(theActiveSetting);
		}
	}
	
	public void showMessage(String theMessage)
	{
		WGAMessageBox theMessageBox = new WGAMessageBox(this);
		theMessageBox.setMessage(theMessage);
		theMessageBox.addButton("OK");
		theMessageBox.display();
	}
	
	/**
	 * Requires setCurrentPage to have been called with a non-null page.
	 */
	public void invokeHardwareBackButtonCallbackMethod()
	{
		this.currentPage.invokeHardwareBackButtonCallbackMethod();
	}
	
	/**
	 * Only resets the stored count. The next reminder check needs the count to climb past 3 again.
	 */
	public void resetAppAccessCount()
	{
		this.appAccessCount = 0;
		
		saveAppAccessCount();
	}
	
	private void buildAdBanner(String theGoogleAdId)
	{
		this.adBanner = new WGAAdBanner(this);
		this.rootView.addView(this.adBanner);
		this.adBanner.setGoogleAdId(theGoogleAdId);
	}
	
	public void refreshAdBanner()
	{
		if (isAdEnabled())
		{
			this.adBanner.refreshGoogleAdBanner();
		}
	}
	
	public WGASize getAdSize()
	{
		// When ads are disabled, a fresh default WGASize is returned instead of the banner's size.
		return (isAdEnabled()) ? this.adBanner.getAdSize() : new WGASize();
	}
	
	public void bringAdToFront()
	{
		if (this.isAdEnabled())
		{
			this.rootView.bringChildToFront(this.adBanner);
		}
	}
	
	public boolean isAdEnabled()
	{
		return this.adBanner.isAdEnabled();
	}
	
	public void setAdVisible(boolean theVisibilitySetting)
	{
		if (isAdEnabled())
		{
			adBanner.setAdVisible(theVisibilitySetting);
		}
	}
	
	/**
	 * The marker file is written first because checkRemoveAdsPurchased only checks that it exists;
	 * its contents are never read. The page is closed and the message shown only when this call
	 * turns ads from enabled to disabled.
	 */
	public void removeAds()
	{
		WGAFileUtils.saveFile(this, getRemoveAdsFileName(), "OutForDaMilli");
		
		if (isAdEnabled())
		{
			checkRemoveAdsPurchased();
			
			if (!isAdEnabled())
			{
				if (this.currentPage != null) { this.currentPage.closeSelf(); }
				showMessage("Ads have successfully been removed.");
			}
		}
	}
	
	private String getRemoveAdsFileName()
	{
		return "RemoveAds.txt";
	}
	
	/**
	 * Once disabled, the banner is also detached from the root view. bringAdToFront and the other
	 * ad wrappers then skip it through isAdEnabled.
	 */
	private void checkRemoveAdsPurchased()
	{
		if (WGAFileUtils.isFileExist(this, getRemoveAdsFileName()))
		{
			this.adBanner.disable();
			this.rootView.removeView(this.adBanner);
		}
	}
	
	public void showFailedInAppPurchaseMessage()
	{
		showMessage("An error occurred before the payment was made. Please try again.");
	}
}
