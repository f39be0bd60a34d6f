package com.galvorio.thekingscup;

import android.graphics.Point;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAAesthetics;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGALabel;
import com.galvorio.framework.WGASupportPage;

import java.util.ArrayList;

/**
 * Main menu. It creates the options and player list once in buildPage and hands them to the setup
 * and options pages. While ads are enabled, it also re-animates a "+ Remove Ads" label on a
 * repeating delay.
 */
public class TKCMenuPage extends WGAAbstractPage {

	private TKCOptions options;
	private ArrayList<TKCPlayer> players;
	private WGALabel removeAdsLabel;
	private WGAControlContainer removeAdsContainer;
	private Boolean isRemoveAdsPos1;
	private WGAButton supportUsButton;

	@Override
	protected void loadPage() {
		//Show the "terms and conditions" page if the user hasn't agreed to it yet
		if (!TKCUtils.isUserAgreedToTermsAndConditions(getGlobal()))
		{
			TKCTermsAndConditionsPage termsAndConditionsPage = new TKCTermsAndConditionsPage();
			addAbstractPageToSelf(termsAndConditionsPage);
		}
		
		//Only do this if ad's are enable
		if (getGlobal().isAdEnabled())
		{
			//Start with the Remove Ads button in position #1
			isRemoveAdsPos1 = true;

			//Set its position relative to the "support us" button
			Point removeAdPos = new Point();
			// Needs supportUsButton and removeAdsLabel from buildPage, where the label exists only
			// under the same ads check. For a button at (300,500) sized 400x80, a label 160x30 and
			// padding 10, this gives (300+200-80-10, 500+40-15-10) = (410, 515). The formula is
			// repeated in iterativelyCallReBuildRemoveAdsContainer, so change both together.
			removeAdPos.x = supportUsButton.getPosition().x + Math.round(supportUsButton.getSize().width/2f) - Math.round(removeAdsLabel.getSize().width/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdPos.y = supportUsButton.getPosition().y + Math.round(supportUsButton.getSize().height/2f) - Math.round(removeAdsLabel.getSize().height/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			// The delayed call below starts a chain that reschedules itself until ads are
			// disabled.
			removeAdsLabel.setPosition(removeAdPos);
			
			//Set up the method that periodically re-positions and animates the "remove ads" message
			createMethod("iterativelyCallReBuildRemoveAdsContainer").invokeAfterDelay(4000);
		}
	}

	@Override
	protected void buildPage() {
		//Create options
		options = new TKCOptions(getGlobal());
		TKCUtils.populateOptions(getGlobal(), options);
		
		//Create players
		players = new ArrayList<TKCPlayer>();
		TKCUtils.populatePlayers(getGlobal(), players);
		
		//Create the menu
		WGAControlContainer menuControls = addControlContainer();
		menuControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
		menuControls.addImage(R.drawable.banner);
		WGAButton playButton = menuControls.addButton("Play");
		playButton.setBackgroundImage(R.drawable.button_large);
		playButton.addOnClickCallbackMethod(createMethod("playButtonCallback"));
		WGAButton optionsButton = menuControls.addButton("Options");
		optionsButton.setBackgroundImage(R.drawable.button_large);
		optionsButton.addOnClickCallbackMethod(createMethod("optionsButtonCallback"));
		WGAButton howToPlayButton = menuControls.addButton("How To Play");
		howToPlayButton.setBackgroundImage(R.drawable.button_large);
		howToPlayButton.addOnClickCallbackMethod(createMethod("howToPlayButtonCallback"));
		supportUsButton = menuControls.addButton("Support Us");
		supportUsButton.setBackgroundImage(R.drawable.button_large);
		supportUsButton.addOnClickCallbackMethod(createMethod("supportUsButtonCallback"));
		
		//Display a label with a message inviting the user to remove the ads
		//Only do this if ad's are enable
		if (getGlobal().isAdEnabled())
		{
			// removeAdsContainer and removeAdsLabel stay null when ads are off at build time.
			// childPageCloseCallback checks for that.
			removeAdsContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
			removeAdsLabel = removeAdsContainer.addLabel("+ Remove Ads");
			removeAdsLabel.setTextSize(20f * WGAAesthetics.getDeviceScaleFactor(getGlobal()));
		}
	}
	
	@Override
	public void childPageCloseCallback(WGAAbstractPage thePage)
	{
		//Redraw the message inviting the user to remove the ads
		if (removeAdsContainer!=null)
		{
			// If ads were turned off while a child page was open, the label is hidden rather than
			// removed.
			if (getGlobal().isAdEnabled())
				removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
			else //Premium user returns to menu, hide "remove ads" message
			{
				removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
				removeAdsLabel.setVisible(false);
			}
		}
	}
	
	/**
	 * Named by string, so keep it public with this name. It reschedules itself only while ads are
	 * enabled. The first call that finds them disabled hides the label and ends the chain.
	 */
	public void iterativelyCallReBuildRemoveAdsContainer()
	{
		//Only do this if ad's are enable
		if (getGlobal().isAdEnabled())
		{
			//Set its position relative to the "support us" button
			Point removeAdPos = new Point();
			// Recomputed on each call, so the label follows the button's current position and
			// size.
			removeAdPos.x = supportUsButton.getPosition().x + Math.round(supportUsButton.getSize().width/2f) - Math.round(removeAdsLabel.getSize().width/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdPos.y = supportUsButton.getPosition().y + Math.round(supportUsButton.getSize().height/2f) - Math.round(removeAdsLabel.getSize().height/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdsLabel.setPosition(removeAdPos);
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_NUDGE_LEFT);
			removeAdsContainer.performLoadAnimation();
			//Set the toggling on again
			createMethod("iterativelyCallReBuildRemoveAdsContainer").invokeAfterDelay(4000);
		}		
		else //Premium user returns to menu, hide "remove ads" message
		{
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
			removeAdsLabel.setVisible(false);
		}
	}

	public void playButtonCallback(WGAButton playButton) {
		//Player setup page
		TKCPlayerSetupPage playerSetupPage = new TKCPlayerSetupPage();
		playerSetupPage.setOptions(options);
		playerSetupPage.setPlayers(players);
		addAbstractPageToSelf(playerSetupPage);
	}
	
	public void optionsButtonCallback(WGAButton optionsButton) {
		//Options page
		TKCOptionsPage optionsPage = new TKCOptionsPage();
		optionsPage.setOptions(options);
		addAbstractPageToSelf(optionsPage);
	}
	
	public void howToPlayButtonCallback(WGAButton howToPlayButton) {
		//How To Play page
		TKCHowToPlayPage howToPlayPage = new TKCHowToPlayPage();
		addAbstractPageToSelf(howToPlayPage);
	}
	
	public void supportUsButtonCallback(WGAButton supportUsButton) {
		//Support us page
		WGASupportPage supportPage = new WGASupportPage();
		addAbstractPageToSelf(supportPage);
	}
}
