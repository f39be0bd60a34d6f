/*
 * Builds the game's options page: one container holds the card rules, card colour and card
 * selection buttons, and a second container holds a back button. The colour and selection buttons
 * show values read from the shared options object, and each click changes that object and then
 * refreshes the clicked button's text. Callbacks are bound by method name through createMethod, so
 * each public callback's name must match its string exactly. setOptions must be called before
 * buildPage, which reads options. Leaving by either back button saves the options through TKCUtils
 * and then closes the page.
 */
package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;

public class TKCOptionsPage extends WGAAbstractPage {
    
    // Objects
    private WGAButton cardColourButton;
    private WGAButton cardSelectionButton;
    /**
     * Shared with the caller; this page edits it in place and saves it when leaving.
     */
    private TKCOptions options;
    
    //
    // Set Methods.
    //
    
    public void setOptions(TKCOptions options) {
        this.options = options;
    }
    
    //
    // Methods to set up the page.
    //

    protected void buildPage() {
        WGAButton theButton;
        WGAControlContainer optionControls;

        // Options control container.
        optionControls = addControlContainer();
        optionControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        optionControls.setTitle("Options");
        
        // Edit rules button.
        theButton = optionControls.addButton("Card Rules");
        theButton.setBackgroundImage(R.drawable.button_medium);
        theButton.addOnClickCallbackMethod(createMethod("cardRulesButtonCallback"));

        // Card colour button.
        cardColourButton = optionControls.addButton(options.getCardColourString());
        cardColourButton.setCaption("Card Color");
        cardColourButton.addOnClickCallbackMethod(createMethod("cardColourButtonCallback"));

        // Card selection button.
        cardSelectionButton = optionControls.addButton(options.getCardSelectionString());
        cardSelectionButton.setCaption("Card Selection");
        cardSelectionButton.addOnClickCallbackMethod(createMethod("cardSelectionButtonCallback"));

        // Button container.
        optionControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);

        // Back button.
        theButton = optionControls.addButton("Back");
        theButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // Hardware back button.
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }
    
    //
    // On click callback methods.
    //

    public void cardRulesButtonCallback(WGAButton cardRulesButton) {
        TKCRuleOptionsPage aPage = new TKCRuleOptionsPage();
        aPage.setRuleSet(options.getRuleSet());
        // Opens the rule page as a child and hands it the rule set held inside the options.
        addAbstractPageToSelf(aPage);
    }

    public void cardColourButtonCallback(WGAButton cardColourButton) {
        // Flips the flag on each click, so two clicks bring it back to where it began.
        options.setCardColourBlue(!options.isCardColourBlue());
        cardColourButton.setValue(options.getCardColourString());
    }
    
    public void cardSelectionButtonCallback(WGAButton cardSelectionButton) {
        // Cycles TAP, then DRAG_OR_TAP, then DRAG, then back to TAP; any other value also falls
        // through to TAP.
        if (options.getCardSelection() == TKCOptions.TypesOfCardSelection.TAP) {
            options.setCardSelection(TKCOptions.TypesOfCardSelection.DRAG_OR_TAP);
        } else if (options.getCardSelection() == TKCOptions.TypesOfCardSelection.DRAG_OR_TAP) {
            options.setCardSelection(TKCOptions.TypesOfCardSelection.DRAG);
        } else {
            options.setCardSelection(TKCOptions.TypesOfCardSelection.TAP);
        }
        cardSelectionButton.setValue(options.getCardSelectionString());
    }

    public void backButtonCallback(WGAButton theButton) {
        // Shares back() with the hardware back button, so both routes save before closing.
        back();
    }
    
    /*
     * Action to be done when the back button is clicked.
     */
    public void back() {
        // Save the options.
        TKCUtils.saveOptions(getGlobal(), options);
        // We inform whoever called this page that it has ended.
        closeSelf();
    }
}
