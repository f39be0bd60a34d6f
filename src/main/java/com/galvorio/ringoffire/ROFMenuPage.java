/*
 * Builds the main menu. It loads the options and player list and hands the same instances to the
 * options and player setup pages, so changes made in one are seen by the other. On load it opens
 * the terms page on top if the user has not agreed. While ads are enabled, it places a remove-ads
 * label over the Support Us button and nudges it every 4000 ms. The nudge loop reschedules itself
 * only while ads stay enabled; once they are off it hides the label and stops.
 */
package com.galvorio.ringoffire;

import android.graphics.Point;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAAesthetics;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGALabel;
import com.galvorio.framework.WGASupportPage;

import java.util.ArrayList;

public class ROFMenuPage extends WGAAbstractPage {
	
	
	

	private ROFOptions options;
	private ArrayList<ROFPlayer> players;
	private Boolean isRemoveAdsPos1;
	private WGAControlContainer removeAdsContainer;
	private WGALabel removeAdsLabel;
	private WGAButton supportUsButton;

	
	
	/*
	 * Load and build page methods
	 */
	@Override
	protected void loadPage() {
		if (!ROFUtils.isUserAgreedToTermsAndConditions(getGlobal())) {
			ROFTermsAndConditionsPage termsAndConditionsPage = new ROFTermsAndConditionsPage();
			addAbstractPageToSelf(termsAndConditionsPage);
		}
		
		/*
		 * Add the remove ads prompt over the support us button and start
		 * nudging it after a short delay.
		 */ 
		if (getGlobal().isAdEnabled()) {
			isRemoveAdsPos1 = true;
			Point removeAdPos = new Point();
			// Centres the label on the button, then moves it up and left by the padding: a button
			// at (100, 500) sized 400 by 120, with a 200 by 40 label and padding 10, gives (190,
			// 530).
			removeAdPos.x = supportUsButton.getPosition().x + Math.round(supportUsButton.getSize().width/2f) - Math.round(removeAdsLabel.getSize().width/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdPos.y = supportUsButton.getPosition().y + Math.round(supportUsButton.getSize().height/2f) - Math.round(removeAdsLabel.getSize().height/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdsLabel.setPosition(removeAdPos);
			// Starts the nudge loop in iterativelyCallReBuildRemoveAdsContainer after 4000 ms.
			createMethod("iterativelyCallReBuildRemoveAdsContainer").invokeAfterDelay(4000);	
		}
	}

	@Override
	protected void buildPage() {
		// Options and players are created fresh on each build and filled by ROFUtils; the page
		// keeps these references and passes them on to child pages.
		this.options = new ROFOptions(getGlobal());
		ROFUtils.populateOptions(getGlobal(), options);
		this.players = new ArrayList<ROFPlayer>();
		ROFUtils.populatePlayers(getGlobal(), players);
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
		
		if (getGlobal().isAdEnabled()) {
			// The container and label exist only when ads are enabled at build time, so both stay
			// null otherwise.
			removeAdsContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
			removeAdsLabel = removeAdsContainer.addLabel("+ Remove Ads");
			removeAdsLabel.setTextSize(20f * WGAAesthetics.getDeviceScaleFactor(getGlobal()));
		}
	}
	
	@Override
	public void childPageCloseCallback(WGAAbstractPage thePage) {
		// Hide the remove ads prompt once ads are no longer enabled
		if (getGlobal().isAdEnabled()) {
			// While ads stay enabled, the label keeps its slide-in animation for when the menu
			// shows again.
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
		} else if (removeAdsContainer != null) {
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
			removeAdsLabel.setVisible(false);
		}
	}
	
	/**
	 * Places the label over the Support Us button again each time, so it follows the button if the
	 * button moved, then plays the double nudge and reschedules itself after 4000 ms. Only
	 * loadPage starts this loop, and only with ads enabled, so the container exists when the else
	 * branch hides it.
	 */
	public void iterativelyCallReBuildRemoveAdsContainer() {
		if (getGlobal().isAdEnabled()) {
			Point removeAdPos = new Point();
			removeAdPos.x = supportUsButton.getPosition().x + Math.round(supportUsButton.getSize().width/2f) - Math.round(removeAdsLabel.getSize().width/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdPos.y = supportUsButton.getPosition().y + Math.round(supportUsButton.getSize().height/2f) - Math.round(removeAdsLabel.getSize().height/2f) - WGAAesthetics.getPaddingAmount(getGlobal());
			removeAdsLabel.setPosition(removeAdPos);
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_NUDGE_LEFT);
			removeAdsContainer.performLoadAnimation();
			createMethod("iterativelyCallReBuildRemoveAdsContainer").invokeAfterDelay(4000);
		} else {
			removeAdsContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
			removeAdsLabel.setVisible(false);
		}
	}


	
	
	
	
	/*
	 * Button callback methods
	 */
	public void playButtonCallback(WGAButton playButton) {
		// Player setup gets the same options and players instances, so edits made there carry back
		// to the menu.
		ROFPlayerSetupPage playerSetupPage = new ROFPlayerSetupPage();
		playerSetupPage.setOptions(options);
		playerSetupPage.setPlayers(players);
		addAbstractPageToSelf(playerSetupPage);
	}
	
	public void optionsButtonCallback(WGAButton optionsButton) {
		ROFOptionsPage optionsPage = new ROFOptionsPage();
		optionsPage.setOptions(options);
		addAbstractPageToSelf(optionsPage);
	}
	
	public void howToPlayButtonCallback (WGAButton howToPlayButton) {
		ROFHowToPlayPage howToPlayPage = new ROFHowToPlayPage();
		addAbstractPageToSelf(howToPlayPage);
	}
	
	public void supportUsButtonCallback (WGAButton supportUsButton) {
		WGASupportPage supportPage = new WGASupportPage();
		addAbstractPageToSelf(supportPage);
	}





}
