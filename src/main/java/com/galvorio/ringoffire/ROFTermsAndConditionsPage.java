/*
 * Shows a "drink responsibly" notice with "I Understand" and "No Thanks" buttons. Agreeing turns
 * ads back on, records the agreement through ROFUtils and closes the page. Refusing, or pressing
 * the hardware back button, exits the app.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGATextArea;
import com.galvorio.framework.WGAUtils;

public class ROFTermsAndConditionsPage extends WGAAbstractPage {
	
	/**
	 * Callbacks are bound by method name through createMethod, so each name string must match a
	 * public method below, or the button has nothing to call.
	 */
	protected void buildPage() {
		// Hardware back button controls
		setHardwareBackButtonCallbackMethod(createMethod("exitApp"));
		
		//global formatting
		getGlobal().resetAppAccessCount();
		// Ads stay hidden while the notice is shown; agreeButtonCallback turns them back on.
		getGlobal().setAdVisible(false);
		
		// Display terms and conditions to user
		WGAControlContainer termsContainer = addControlContainer();
		termsContainer.setTitle("Please Drink Responsibly");
		
		WGATextArea termsText = termsContainer.addTextArea();
		termsText.setValue(
				"Ring of Fire can result in injury or dangerous levels of alcohol consumption when caution is not taken.\n\n" +
				"Participants play at their own risk and it is the device owner's responsibility to inform people of this before they can play."
				);
		termsText.setFillArea(true);
		// The notice is read-only, so the user can't change the text they agree to.
		termsText.setEditable(false);
		
		// Buttons for user controls
		WGAControlContainer buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		
		WGAButton agreeButton = buttonControls.addButton("I Understand");
		agreeButton.addOnClickCallbackMethod(createMethod("agreeButtonCallback"));
		
		WGAButton disagreeButton = buttonControls.addButton("No Thanks");
		disagreeButton.addOnClickCallbackMethod(createMethod("disagreeButtonCallback"));
	}
	
	/**
	 * Signal user has agreed to T&C's
	 * 
	 * @param theButton
	 */
	public void agreeButtonCallback(WGAButton theButton){
		getGlobal().setAdVisible(true);
		
		// Writes the marker file whose existence ROFUtils.isUserAgreedToTermsAndConditions checks,
		// so the agreement lasts beyond this session.
		ROFUtils.setUserAgreedToTermsAndConditions(getGlobal());
		closeSelf();
	}
	
	/**
	 * Exit app if user doesn't agree to T&C's
	 * 
	 * @param theButton
	 */
	public void disagreeButtonCallback(WGAButton theButton){
		exitApp();
	}
	
	/**
	 * Exit app
	 */
	public void exitApp(){
		WGAUtils.exitApp(getGlobal());
	}
}
