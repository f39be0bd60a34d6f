package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGALabel;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGAPicker;
import com.galvorio.framework.WGATextArea;
import com.galvorio.framework.WGATextField;

import java.util.ArrayList;

/*
 * Page that shows, changes, adds and deletes the rule for a card rank.
 */
public class TKCRulePage extends WGAAbstractPage {

    // Member Objects
    private TKCRuleSet ruleSet;
    private TKCRule rule;
    private ArrayList<TKCRule> rules;
    /**
     * Three modes: view (both false), update (pick a stored rule) and new (type a rule). Every
     * transition sets both flags, so at most one is true.
     */
    private Boolean isUpdateMode;
    private Boolean isNewMode;
    // We declare screen areas.
    private WGAControlContainer buttonControls;
    private WGAControlContainer ruleControls;
    private WGAPicker ruleNamePicker;
    /**
     * First picker entry, meaning nothing is picked yet. It is also refused as a new rule name so
     * a saved rule can never look like "no pick".
     */
    private final String defaultPickerText = "Tap to pick a rule";
    private WGATextField ruleNameText;
    private WGATextArea ruleDescriptionText;
    private WGAControlContainer topContainer;

    //
    // Set Methods.
    //
    
    public void setRuleSet(TKCRuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }
    
    public void setRule(TKCRule rule) {
        this.rule = rule;
    }
    
    //
    // Get Methods.
    //

    public TKCRule getRule() {
        return rule;
    }

    //
    // Methods to set up the page.
    //

    protected void buildPage() {
        // Every stored named rule, kept apart from ruleSet, which holds the chosen rule for each
        // rank. Reloaded on each build.
        rules = TKCUtils.getRulesFromFile(getGlobal());
        
        // Set initial Modes.
        isUpdateMode = false;
        isNewMode = false;

        // We create the top container.
        topContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        // Each container is built through a callback so reBuildContainers can redraw it after a
        // mode change. Each build reads the current mode flags.
        topContainer.setBuildMethod(createMethod("buildTopContainer"));

        // We create the rule control container.
        ruleControls = addControlContainer();
        ruleControls.setBuildMethod(createMethod("buildRuleContainer"));

        // We create the button control container.
        buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        buttonControls.setBuildMethod(createMethod("buildButtonContainer"));
    }

    public void buildTopContainer(WGAControlContainer topContainer) {
        WGAButton theButton;
        String title;
        
        // Lets set up the top container.
        topContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.RIGHT);
        topContainer.setControlDirection(WGAControlContainer.TypesOfControlDirection.HORIZONTAL);
        topContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);
        // Set the Title.
        title = "";
        if (isUpdateMode) {
            title = title + "Changing rule for ";
        } else if (isNewMode) {
            title = title + "Creating new rule for ";
        } else {
            title = title + "Rule for ";
        }
        title = title + TKCUtils.getRankName(rule.getCardRank());
        topContainer.setTitle(title);

        // Delete depends on the picker value. The top container is built before the rule
        // container, so on entering update mode the picker is null or stale. The Delete button
        // only appears once a pick rebuilds the top container.
        if (isUpdateMode) {
            // We add a delete button if the rule is user created.
            if (this.isSelectedRuleUserCreated()) {
                theButton = topContainer.addButton("Delete");
                theButton.addOnClickCallbackMethod(createMethod("deleteButtonCallback"));
            }
            // We add an add new rule button.
            theButton = topContainer.addButton("Add New");
            theButton.addOnClickCallbackMethod(createMethod("addNewButtonCallback"));
        } else if (isNewMode) {
            // We add a cancel new rule button.
            theButton = topContainer.addButton("Cancel Add New");
            theButton.addOnClickCallbackMethod(createMethod("cancelButtonCallback"));
        }
    }

    /*
     * Checks if a the selected rule was created by a user.
     */
    private boolean isSelectedRuleUserCreated() {
        int i;

        // The picker is null until update mode has been built once; before that, this returns
        // false.
        if (ruleNamePicker != null) {
            TKCRule theRule;

            // Iterate through existing rules.
            for(i = 0; i < rules.size(); i++) {
                theRule = rules.get(i);
                // If the rule is found return whether it was user created.
                if (theRule.getName().equalsIgnoreCase(ruleNamePicker.getValue())) {
                    return theRule.isUserCreated();
                }
            }
        }

        // The rule does not exist.
        return false;
    }

    public void buildRuleContainer(WGAControlContainer ruleControls) {
        // Set up the container.
        ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        ruleControls.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_TOP_LEFT);        

        // Create input item.
        if (isUpdateMode) {
            // Rule name picker.
            TKCRule theRule;
            // A new picker is made on each rebuild: the placeholder first, then every stored rule
            // in list order.
            ruleNamePicker = ruleControls.addPicker();
            // Add the default option.
            ruleNamePicker.addValue(defaultPickerText);
            // Add the rules.
            for(int i = 0; i < rules.size(); i++) {
                theRule = rules.get(i);
                ruleNamePicker.addValue(theRule.getName());
            }
            ruleNamePicker.setOnChangeCallbackMethod(createMethod("ruleNamePickerOnChangeCallback"));
            // Set the default value.
            ruleNamePicker.setValue(defaultPickerText);
        } else if (isNewMode) {
            // Rule name input.
            ruleNameText = ruleControls.addTextField();
            ruleNameText.setValue("Rule Name");
        } else {
            // Rule name text.
            WGALabel ruleNameLabel = ruleControls.addLabel(rule.getName());
            ruleNameLabel.setValue(rule.getName());
        }
        
        // Rule description text.
        ruleDescriptionText = ruleControls.addTextArea();
        ruleDescriptionText.setFillArea(true);
        if (isNewMode) {
            ruleDescriptionText.setValue("Rule Description");
        } else if (isUpdateMode) {
            // Left empty and read-only until a rule is picked; the picker callback fills it.
            ruleDescriptionText.setValue("");
            ruleDescriptionText.setEditable(false);
        } else {
            ruleDescriptionText.setValue(rule.getDescription());
            ruleDescriptionText.setEditable(false);
        }
    }

    public void buildButtonContainer(WGAControlContainer buttonControls) {
        WGAButton theButton;

        // Back button.
        theButton = buttonControls.addButton("Back");
        // For the King rank, only Back is added, so the King rule cannot be changed here.
        theButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // We only create the changeable buttons for rules which are not King rules.
        if (rule.getCardRank() != TKCUtils.getKingRank()) {
            // Update button.
            if (isUpdateMode) {
                theButton = buttonControls.addButton("Update");
                theButton.addOnClickCallbackMethod(createMethod("updateButtonCallback"));
            } else if (isNewMode) {
                // Save button.
                theButton = buttonControls.addButton("Save");
                theButton.addOnClickCallbackMethod(createMethod("saveButtonCallback"));
            } else {
                theButton = buttonControls.addButton("Change Rule");
                theButton.addOnClickCallbackMethod(createMethod("changeButtonCallback"));
            }
        }
    }

    /*
     * Save button callback method.
     */
    public void saveButtonCallback(WGAButton theButton) {
        // Validate the new rule before saving it.
        if ("".equalsIgnoreCase(ruleNameText.getValue())) {
            // Checks run in order and the first failure is shown. Only an exactly empty name
            // counts as blank, and '~' is refused in both fields.
            showMessage("Rule name cannot be blank.");
        } else if (defaultPickerText.equalsIgnoreCase(ruleNameText.getValue())) {
            showMessage("Rule name chosen is not permitted.");
        } else if (ruleNameText.getValue().contains("~")) {
            showMessage("Rule name must not contain '~'.");
        } else if (ruleDescriptionText.getValue().contains("~")) {
            showMessage("Rule description must not contain '~'.");
        } else if (this.isNewRuleExist()) {
            showMessage("Rule name chosen already exists.");
        } else {
            // We create a new rule.
            TKCRule theRule = new TKCRule(0);
            // Rank 0 marks a stored rule not tied to any rank. The rule for this page gets the
            // name through updateRule below.
            theRule.setName(ruleNameText.getValue());
            theRule.setDescription(ruleDescriptionText.getValue());
            theRule.setUserCreated(true);
            // Add the new rule to the set of rules.
            rules.add(theRule);
            // Save the new rule set.
            TKCUtils.saveRules(getGlobal(), rules);
            // Refresh the rules.
            rules = TKCUtils.getRulesFromFile(getGlobal());
            // Update the rule.
            this.updateRule();
            // Leave the edit modes.
            isUpdateMode = false;
            // The flags are cleared only after updateRule, which reads isNewMode to take the name
            // from the text field.
            isNewMode = false;
            this.reBuildContainers();
        }
    }

    /*
     * Checks if a new rule already exists.
     */
    private boolean isNewRuleExist() {
        int i;
        TKCRule aRule;
        // Iterate through existing rules.
        for(i = 0; i < rules.size(); i++) {
            aRule = rules.get(i);
            // If the rule already exists return true.
            if (aRule.getName().equalsIgnoreCase(ruleNameText.getValue())) {
                return true;
            }
        }

        // The rule does not exist.
        return false;
    }

    /*
     * Update button callback method.
     */
    public void updateButtonCallback(WGAButton theButton) {
        // A rule must be picked before updating.
        if (defaultPickerText.equalsIgnoreCase(ruleNamePicker.getValue())) {
            // Without this check, updateRule would rename the rule to the placeholder text.
            showMessage("Please pick a rule.");
        } else {
            // Update the rule.
            this.updateRule();
            // Leave the edit modes.
            isUpdateMode = false;
            // Cleared after updateRule, which reads isUpdateMode to take the name from the picker.
            isNewMode = false;
            this.reBuildContainers();
        }
    }

    /*
     * Add new button callback method.
     */
    public void addNewButtonCallback(WGAButton theButton) {
        
        // Set up the new mode.
        isUpdateMode = false;
        isNewMode = true;
        this.reBuildContainers();
    }

    /*
     * Cancel button callback method.
     */
    public void cancelButtonCallback(WGAButton theButton) {
        // Set up the update mode.
        isNewMode = false;
        isUpdateMode = true;
        this.reBuildContainers();
    }

    /*
     * Change rule button callback method.
     */
    public void changeButtonCallback(WGAButton theButton) {
        // Set up the update mode.
        isUpdateMode = true;
        isNewMode = false;
        this.reBuildContainers();
    }

    /*
     * Rebuilds all containers of the page.
     */
    private void reBuildContainers() {
        // The top container is rebuilt first, so it sees the picker left by the previous rule
        // container build.
        topContainer.reBuildContainer();
        ruleControls.reBuildContainer();
        buttonControls.reBuildContainer();
    }

    /*
     * Actually updates the rule.
     */
    private void updateRule() {
        // Set the new name of the rule.
        if (isUpdateMode) {
            // rule is the object held in ruleSet, so setting its fields edits the rule set itself.
            rule.setName(ruleNamePicker.getValue());
        } else if (isNewMode) {
            rule.setName(ruleNameText.getValue());
        }
        // In update mode this is the picked rule's description, filled in by the picker callback.
        rule.setDescription(ruleDescriptionText.getValue());
        
        /*
         * We set the new rule to user created if the matching stored rule
         * was user created.
         */
        TKCRule theRule;
        // The first case-insensitive name match sets the user-created flag. With no match, the
        // rule keeps its previous flag.
        for(int i = 0; i < rules.size(); i++) {
            theRule = rules.get(i);
            if (theRule.getName().equalsIgnoreCase(rule.getName())) {
                rule.setUserCreated(theRule.isUserCreated());
                break;
            }
        }
    }
    
    public void backButtonCallback(WGAButton theButton) {
        // Nothing is saved here; the rule options page saves the rule set when it closes.
        closeSelf();
    }

    public void ruleNamePickerOnChangeCallback(WGAPicker thePicker) {
        String theValue = thePicker.getValue();

        // We only do something if a value was picked.
        if (!defaultPickerText.equalsIgnoreCase(theValue)) {
            int i;
            TKCRule aRule;

            // We find the description for a rule.
            for(i = 0; i < rules.size(); i++) {
                aRule = rules.get(i);
                if (aRule.getName().equalsIgnoreCase(theValue)) {
                    // Set the rule description.
                    ruleDescriptionText.setValue(aRule.getDescription());
                    // Only the top container is rebuilt, so the Delete button follows the pick.
                    // Rebuilding the rule container would replace the picker and lose the pick.
                    topContainer.reBuildContainer();
                    break;
                }
            }
        } else {
            ruleDescriptionText.setValue("");
            topContainer.reBuildContainer();
        }
    }
    
    public void deleteButtonCallback(WGAButton theButton) {
        // We ask the user if they really want to delete the rule.
        WGAMessageBox deleteMessageBox = createMessageBox("Are you sure you want to delete this rule?");
        WGAButton aButton = deleteMessageBox.addButton("Yes");
        aButton.addOnClickCallbackMethod(createMethod("yesDeleteButtonCallback"));
        deleteMessageBox.addButton("No");
        deleteMessageBox.display();
    }
    
    public void yesDeleteButtonCallback(WGAButton theButton) {
        // The name picked when Yes is tapped. Stored rules matching it case-insensitively are
        // removed and the list is saved.
        String ruleName = ruleNamePicker.getValue();
        int i;
        TKCRule aRule;

        // Find a rule with the name specified and remove it.
        for(i = 0; i < rules.size(); i++) {
            aRule = rules.get(i);
            if (aRule.getName().equalsIgnoreCase(ruleName)) {
                rules.remove(i);
            }
        }
        TKCUtils.saveRules(getGlobal(), rules);

        /*
         * We revert any ruleset rules to default rules if the rule was deleted
         * and the rule belonged to that card rank.
         */
        TKCRule theRule;
        // Ranks 1 to 12 that use the deleted name fall back to the default rule for that rank.
        for(int rank = 1; rank <= 12; rank++) {
            aRule = ruleSet.getRule(rank);
            if (aRule.getName().equalsIgnoreCase(ruleName)) {
                // Retrieve the default rule.
                theRule = TKCUtils.getDefaultRuleForRank(getGlobal(), rank);
                // setRule places the default by its own card rank.
                ruleSet.setRule(theRule);
                
                /*
                 * If the current card rank is the same as the rank of the
                 * default rule we reset the class rule to the new rule.
                 */
                if (theRule.getCardRank() == rule.getCardRank()) {
                    // Otherwise rule would still point at the object just replaced in the rule
                    // set, and later edits would not reach it.
                    rule = theRule;
                }
            }
        }

        // Reset the mode flags.
        isNewMode = false;
        // Back to view mode for whichever rule this rank now has.
        isUpdateMode = false;
        this.reBuildContainers();
    }
}
