package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractControl;
import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAMethod;

import java.util.ArrayList;

/*
 * Page listing the rule chosen for each card rank.
 */
public class TKCRuleOptionsPage extends WGAAbstractPage {
    
    // Member attributes.
    private TKCRuleSet ruleSet;
    // Objects
    WGAControlContainer ruleControls;

    //
    // Set Methods.
    //
    
    public void setRuleSet(TKCRuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }
    
    //
    // Methods to set up the page.
    //

    protected void buildPage() {
        // Hide the ad banner.
        getGlobal().setAdVisible(false);

        // Set up a control container for containing all of the game buttons.
        ruleControls = addControlContainer();        
        ruleControls.setTitle("Card Rules");
        ruleControls.setControlTopLeftPercent(20.0F);
        ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        ruleControls.setAnimationIntervalTime(25L);

        // Rule buttons.
        WGAButton theButton;
        // One callback serves every rank button. The button's caption (the rank name) identifies
        // which rank was tapped.
        WGAMethod theRuleButtonCallbackMethod = createMethod("ruleButtonCallback");
        // Ranks run from 1 to the cards per suit inclusive, matching the 1-based getRule.
        for(int i = 1; i <= TKCUtils.getNumberOfCardsPerSuit(); i++) {
            theButton = ruleControls.addButton(ruleSet.getRule(i).getName());
            theButton.setCaption(TKCUtils.getRankName(i));
            theButton.addOnClickCallbackMethod(theRuleButtonCallbackMethod);
        }

        // Set up a control container for containing the button.
        WGAControlContainer buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);

        // Back button.
        theButton = buttonControls.addButton("Back");
        theButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // Hardware back button.
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }
    
    //
    // On click callback methods.
    //

    /*
     * Edit rules callback method.
     */
    public void ruleButtonCallback(WGAButton theButton) {
        // Show the ad banner.
        getGlobal().setAdVisible(true);
        // The caption must stay the rank name so it can be mapped back to a rank here.
        String rankName = theButton.getCaption();
        int rank = TKCUtils.getRankFromName(rankName);
        // This is the same object held in ruleSet, so edits made on the rule page change the rule
        // set directly.
        TKCRule aRule = ruleSet.getRule(rank);
        // Proceed to the edit page.
        TKCRulePage aPage = new TKCRulePage();
        aPage.setRuleSet(ruleSet);
        aPage.setRule(aRule);
        addAbstractPageToSelf(aPage);
    }

    public void backButtonCallback(WGAButton theButton) {
        back();
    }

    /*
     * Action to be done when the back button is clicked.
     */
    public void back() {
        // Show the ad banner.
        getGlobal().setAdVisible(true);
        // We save the rules.
        TKCUtils.saveRuleSet(getGlobal(), ruleSet);
        // We inform whoever called this page that it has ended.
        closeSelf();
    }
    
    //
    // Overriding parent methods.
    //

    @Override
    protected void childPageCloseCallback(WGAAbstractPage thePage) {
        // Hide the ad banner.
        getGlobal().setAdVisible(false);
        // The banner is hidden on this page and shown while the rule page is open. After that page
        // closes, the button values are refreshed because the rule for a rank may have changed.
        setButtonTextAsRules();
    }

    /**
     * Method to set a button text as a rule,
     * if the rule has been changed.
     */
    private void setButtonTextAsRules() {
        ArrayList<WGAAbstractControl> theRuleControls = ruleControls.getControls();

        /*
         * Set the text as the rules.
         */
        TKCRule aRule;
        WGAAbstractControl aControl;
        for(int rank = 1; rank <= TKCUtils.getNumberOfCardsPerSuit(); rank++) {
            // Relies on the rank buttons being the only controls in ruleControls, added in rank
            // order, so rank 1 is at index 0.
            aControl = theRuleControls.get(rank - 1);
            aRule = ruleSet.getRule(rank);
            aControl.setValue(aRule.getName());
        }
    }
}
