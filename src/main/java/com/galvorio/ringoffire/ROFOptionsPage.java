package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;

/**
 * @class   ROFOptionsPage
 * @preconditions none.
 * @postconditions none.
 * @generalUse This is the options page for the settings of the games.
 */
public class ROFOptionsPage extends WGAAbstractPage {
    /* The options. */
    private ROFOptions options;
    /* The button for the card colour. */
    private WGAButton cardColourButton;
    /* The button for card selection options. */
    private WGAButton cardSelectionButton;
    /**
     * Must be called before the page is built, because buildPage reads the options to label the
     * buttons and would throw a NullPointerException if they were not set.
     */
    public void setOptions(ROFOptions options) {
        this.options = options;
    }

    /***
     * This builds the page of the options.
     */
    @Override
    protected void buildPage() {
        final WGAControlContainer optionControls = addControlContainer();
        optionControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        optionControls.setTitle("Options");
        // card rules
        final WGAButton cardRulesButton = optionControls.addButton("Card Rules");
        cardRulesButton.setBackgroundImage(R.drawable.button_medium);
        // The rule options page saves the rule set itself when it closes, so this page only saves
        // the general options.
        cardRulesButton.addOnClickCallbackMethod(createMethod("cardRulesButtonCallback"));
        // card colour
        cardColourButton = optionControls.addButton(options.getCardColourString());
        cardColourButton.setCaption("Card Color");
        cardColourButton.addOnClickCallbackMethod(createMethod("cardColourButtonCallback"));

        // card selection
        cardSelectionButton = optionControls.addButton(options.getCardSelectionString());
        cardSelectionButton.setCaption("Card Selection");
        cardSelectionButton.addOnClickCallbackMethod(createMethod("cardSelectionButtonCallback"));

        final WGAControlContainer buttonContainer = addControlContainer(
                WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        final WGAButton backButton = buttonContainer.addButton("Back");
        backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // The hardware back key also goes through back(), so the options are saved whichever way
        // the user leaves.
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }

    /***
     * This is called when the user hits the card rules button
     * @param cardRulesButton the button card rules
     */
    public void cardRulesButtonCallback(WGAButton cardRulesButton) {
        ROFRuleOptionsPage ruleOptionsPage = new ROFRuleOptionsPage();
        ruleOptionsPage.setRuleSet(options.getRuleSet());
        addAbstractPageToSelf(ruleOptionsPage);
    }

    /**
     * This is called when the user hits the card colour.
     * @param cardColourButton the card colour
     */
    public void cardColourButtonCallback(WGAButton cardColourButton) {
        // Flips between blue and the other colour. The label is then reread from the options so it
        // always shows the stored setting.
        options.setCardColourBlue(!options.isCardColourBlue());
        cardColourButton.setValue(options.getCardColourString());
    }

    /**
     * This is called when the user triggers the card selection button.
     * @param cardSelectionButton the button that shows the card options
     */
    public void cardSelectionButtonCallback(WGAButton cardSelectionButton) {
        // we need to switch to the next type of card selection
        if (options.getCardSelection() == ROFOptions.TypesOfCardSelection.TAP) {
            // The cycle is TAP, DRAG_OR_TAP, DRAG, then back to TAP. Any value other than the
            // first two goes to TAP.
            options.setCardSelection(ROFOptions.TypesOfCardSelection.DRAG_OR_TAP);
        } else if (options.getCardSelection() == ROFOptions.TypesOfCardSelection.DRAG_OR_TAP) {
            options.setCardSelection(ROFOptions.TypesOfCardSelection.DRAG);
        } else {
            options.setCardSelection(ROFOptions.TypesOfCardSelection.TAP);
        }
        cardSelectionButton.setValue(options.getCardSelectionString());
    }

    /***
     * This is called when the user hits the back button.
     * @param backButton the back button
     */
    public void backButtonCallback(WGAButton backButton) {
        back();
    }

    /**
     * Saves before closing, so changes made on this page are kept however the page is left.
     */
    public void back() {
        ROFUtils.saveOptions(getGlobal(), options);
        closeSelf();
    }
}
