package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractControl;
import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAMethod;

import java.util.ArrayList;

/**
 * @class   ROFRuleOptionsPage
 * @preconditions none.
 * @postconditions none.
 * @generalUse This page sets up the rules.
 */
public class ROFRuleOptionsPage extends WGAAbstractPage {
    WGAControlContainer ruleControls;
    private ROFRuleSet ruleSet;

    public void setRuleSet(ROFRuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    /***
     * Builds the page with rule options for each card.
     */
    @Override
    protected void buildPage() {
        // Ads are hidden while this list is shown. They are shown again when a rule page opens or
        // the page closes, and hidden again when a rule page returns.
        getGlobal().setAdVisible(false);
        ruleControls = addControlContainer();
        ruleControls.setTitle("Card Rules");
        ruleControls.setControlTopLeftPercent(20.0f);
        ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        ruleControls.setAnimationIntervalTime(25L);
        // One method object serves every rule button. The clicked button is identified by its
        // caption.
        final WGAMethod ruleButtonCallbackMethod = createMethod("ruleButtonCallback");
        // Buttons are added in rank order, one per rank. setButtonTextAsRules relies on the
        // control at index rank - 1 belonging to that rank.
        for (int rank = 1; rank <= ROFUtils.getNumberOfCardsPerSuit(); rank++) {
            final WGAButton ruleButton = ruleControls.addButton(ruleSet.getRule(rank).getName());
            // The caption holds the rank name, which ruleButtonCallback turns back into a rank.
            ruleButton.setCaption(ROFUtils.getRankName(rank));
            ruleButton.addOnClickCallbackMethod(ruleButtonCallbackMethod);
        }
        final WGAControlContainer buttonControls = addControlContainer(
                WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        final WGAButton backButton = buttonControls.addButton("Back");
        backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }

    /***
     * This is called when any rule button is hit.
     * Opens the rule page for the rank of the button.
     * @param ruleButton the rule button.
     */
    public void ruleButtonCallback(WGAButton ruleButton) {
        getGlobal().setAdVisible(true);
        String rankName = ruleButton.getCaption();
        final ROFRulePage rulePage = new ROFRulePage();
        rulePage.setRuleSet(ruleSet);
        rulePage.setRule(ruleSet.getRule(ROFUtils.getRankFromName(rankName)));
        addAbstractPageToSelf(rulePage);
    }

    /***
     * This is called when the back button hit
     * @param backButton the back button
     */
    public void backButtonCallback(WGAButton backButton) {
        back();
    }

    public void back() {
        getGlobal().setAdVisible(true);
        // The rule set is saved on leaving, including changes made on child rule pages.
        ROFUtils.saveRuleSet(getGlobal(), ruleSet);
        closeSelf();
    }

    /**
     * This is called when the child page closes.
     * Refreshes the buttons with the current rule names.
     *
     * @param thePage the page that was closed.
     */
    @Override
    protected void childPageCloseCallback(WGAAbstractPage thePage) {
        getGlobal().setAdVisible(false);
        setButtonTextAsRules();
    }

    /**
     * Sets each of the button values as the names of each of the rules in the set
     */
    private void setButtonTextAsRules() {
        final ArrayList<WGAAbstractControl> theRuleControls = ruleControls.getControls();
        for (int rank = 1; rank <= ROFUtils.getNumberOfCardsPerSuit(); rank++) {
            // This assumes the container holds only the rule buttons, in the order they were
            // built.
            final WGAAbstractControl theControl = theRuleControls.get(rank - 1);
            theControl.setValue(ruleSet.getRule(rank).getName());
        }
    }
}
