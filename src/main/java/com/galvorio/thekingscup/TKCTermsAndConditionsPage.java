/*
 * Shows a responsible-drinking notice that the user must accept or decline. While the page is open
 * the ad is hidden. Agreeing shows the ad again, records the agreement and closes the page.
 * Declining or pressing the hardware back button exits the app.
 */
package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGATextArea;
import com.galvorio.framework.WGAUtils;

public class TKCTermsAndConditionsPage extends WGAAbstractPage
{
    @Override
    protected void buildPage()
    {
        // Hardware back runs exitApp, the same path as the decline button, so backing out leaves
        // the app rather than this page.
        this.setHardwareBackButtonCallbackMethod(this.createMethod("exitApp"));

        // The ad stays hidden until agreeButtonCallback turns it back on.
        this.getGlobal().resetAppAccessCount();
        //temporarily hide the ad
        this.getGlobal().setAdVisible(false);

        WGAControlContainer termsContainer = this.addControlContainer();
        termsContainer.setTitle("Please Drink Responsibly");

        WGATextArea termsText = termsContainer.addTextArea();
        termsText.setValue("The King's Cup can result in injury or dangerous levels of alcohol consumption when caution is not taken.\n\nParticipants play at their own risk and it is the device owner's responsibility to inform people of this before they can play.");
        termsText.setFillArea(true);
        // The notice is read-only.
        termsText.setEditable(false);

        WGAControlContainer buttonControls = this.addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);

        WGAButton agreeButton = buttonControls.addButton("I Understand");
        agreeButton.addOnClickCallbackMethod(this.createMethod("agreeButtonCallback"));

        WGAButton disagreeButton = buttonControls.addButton("No Thanks");
        disagreeButton.addOnClickCallbackMethod(this.createMethod("disagreeButtonCallback"));
    }

    public void agreeButtonCallback(WGAButton theCallSource)
    {
        this.getGlobal().setAdVisible(true);
        // This saves a marker file, and a later check treats agreement as given once that file
        // exists. The flag is written before closeSelf.
        TKCUtils.setUserAgreedToTermsAndConditions(this.getGlobal());
        this.closeSelf();
    }

    public void disagreeButtonCallback(WGAButton theCallSource)
    {
        exitApp();
    }

    public void exitApp()
    {
        WGAUtils.exitApp(this.getGlobal());
    }
}
