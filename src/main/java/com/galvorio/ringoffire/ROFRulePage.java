/*
 * Shows the rule assigned to one card rank and lets the user swap in another stored rule or create
 * a new one. Two flags pick the mode: both false is view mode, isUpdateMode shows a picker of
 * stored rules, and isNewMode shows editable fields. Change moves from view to update, Add New
 * goes from update to new, and Cancel goes back to update. Update, Save and Yes on delete return
 * to view. After each change the three containers rebuild through their build methods. setRule and
 * setRuleSet must be called before the page builds. The rule is edited in place, so the rule set
 * that holds it sees the new name and description.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGALabel;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGAPicker;
import com.galvorio.framework.WGATextArea;
import com.galvorio.framework.WGATextField;

import java.util.ArrayList;

/**
 * @class   ROFRulePage
 * @preconditions none.
 * @postconditions none.
 * @generalUse This page shows the rule for a card and lets it be changed.
 */
public class ROFRulePage extends WGAAbstractPage {
    /**
     * This is the picker's placeholder entry. Save refuses it as a rule name so a real rule is not
     * mistaken for "nothing picked".
     */
    private final String defaultPickerText = "Tap to pick a rule";
    private WGAControlContainer buttonControls;
    private WGAControlContainer ruleControls;
    private ROFRule rule;
    private ROFRuleSet ruleSet;
    /**
     * Every callback sets both flags, and none of them ever sets both to true.
     */
    private Boolean isUpdateMode;
    private Boolean isNewMode;
    private WGATextArea ruleDescriptionText;
    private WGAControlContainer topContainer;
    private WGATextField ruleNameText;
    private ArrayList<ROFRule> rules;
    private WGAPicker ruleNamePicker;

    public ROFRulePage() {
    }

    public void setRuleSet(ROFRuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    public void setRule(ROFRule rule) {
        this.rule = rule;
    }

    public ROFRule getRule() {
        return rule;
    }

    /**
     * Build the page, which contains three control containers: the top one, one for the rule, and one for the buttons.
     */
    @Override
    protected void buildPage() {
        // The stored rules are reloaded each time the page builds, and the page starts in view
        // mode. The containers get build methods rather than controls so reBuildContainers can
        // redraw them for the current mode.
        rules = ROFUtils.getRulesFromFile(getGlobal());
        isUpdateMode = false;
        isNewMode = false;
        topContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        topContainer.setBuildMethod(createMethod("buildTopContainer"));

        ruleControls = addControlContainer();
        ruleControls.setBuildMethod(createMethod("buildRuleContainer"));

        buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        buttonControls.setBuildMethod(createMethod("buildButtonContainer"));
    }

    public void buildTopContainer(WGAControlContainer topContainer) {
        topContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.RIGHT);
        topContainer.setControlDirection(WGAControlContainer.TypesOfControlDirection.HORIZONTAL);
        topContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);
        // The title depends on the mode; in new mode it reads "Creating new rule for " followed by
        // the rank's name.
        String title = "";
        if (isUpdateMode) {
            title += "Changing rule for ";
        } else if (isNewMode) {
            title += "Creating new rule for ";
        } else {
            title += "Rule for ";
        }
        title += ROFUtils.getRankName(rule.getCardRank());
        topContainer.setTitle(title);
        if (isUpdateMode) {
            // Delete appears only while the picked rule is user-created. The picker's change
            // callback rebuilds this container, so the button follows the selection.
            if(isSelectedRuleUserCreated()) {
                final WGAButton deleteButton = topContainer.addButton("Delete");
                deleteButton.addOnClickCallbackMethod(createMethod("deleteButtonCallback"));
            }
            final WGAButton addNewButton = topContainer.addButton("Add New");
            addNewButton.addOnClickCallbackMethod(createMethod("addNewButtonCallback"));
        } else if (isNewMode) {
            final WGAButton cancelButton = topContainer.addButton("Cancel Add New");
            cancelButton.addOnClickCallbackMethod(createMethod("cancelButtonCallback"));
        }
    }

    /**
     * This is used to determine if the currently shown rule is actually user-made.
     * @return true if the rule picked is user-made.
     */
    private boolean isSelectedRuleUserCreated(){
        // Matching ignores case and stops at the first stored rule with that name. No picker yet,
        // or no match, gives false.
        if(ruleNamePicker != null) {
            for (int i = 0; i < rules.size(); i++) {
                final ROFRule theRule = rules.get(i);
                if (theRule.getName().equalsIgnoreCase(ruleNamePicker.getValue())) {
                    return theRule.isUserCreated();
                }
            }
        }
        return false;
    }

    /*
     ***********************
     ** BUILD THE CONTROL **
     ***********************
     */
    public void buildRuleContainer(WGAControlContainer ruleControls) {
        ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        ruleControls.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_TOP_LEFT);
        if (isUpdateMode) {
            // The placeholder comes first, followed by every stored rule name. The picker starts
            // on the placeholder, so the description stays empty until a rule is chosen.
            ruleNamePicker = ruleControls.addPicker();
            ruleNamePicker.addValue(defaultPickerText);
            for (int i=0; i<rules.size(); i++) {
                final ROFRule theRule = rules.get(i);
                ruleNamePicker.addValue(theRule.getName());
            }
            ruleNamePicker.setOnChangeCallbackMethod(createMethod("ruleNamePickerOnChangeCallback"));
            ruleNamePicker.setValue(defaultPickerText);
        } else if (isNewMode) {
            ruleNameText = ruleControls.addTextField();
            ruleNameText.setValue("Rule Name");
        } else {
            // View mode shows the current rule's name as a read-only label and its description
            // read-only below it.
            final WGALabel ruleNameLabel = ruleControls.addLabel(rule.getName());
            ruleNameLabel.setValue(rule.getName());
        }
        ruleDescriptionText = ruleControls.addTextArea();
        ruleDescriptionText.setFillArea(true);
        if (isNewMode) {
            ruleDescriptionText.setValue("Rule Description");
        } else if (isUpdateMode) {
            ruleDescriptionText.setValue("");
            ruleDescriptionText.setEditable(false);
        } else {
            ruleDescriptionText.setValue(rule.getDescription());
            ruleDescriptionText.setEditable(false);
        }
    }

    public void buildButtonContainer(WGAControlContainer buttonControls) {
        WGAButton backButton = buttonControls.addButton("Back");
        backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // The king's rank gets only Back, so its rule cannot be changed from this page.
        if (rule.getCardRank() != ROFUtils.getKingRank()) {
            if (isUpdateMode) {
                final WGAButton updateButton = buttonControls.addButton("Update");
                updateButton.addOnClickCallbackMethod(createMethod("updateButtonCallback"));
            } else if (isNewMode) {
                final WGAButton saveButton = buttonControls.addButton("Save");
                saveButton.addOnClickCallbackMethod(createMethod("saveButtonCallback"));
            } else {
                final WGAButton changeButton = buttonControls.addButton("Change Rule");
                changeButton.addOnClickCallbackMethod(createMethod("changeButtonCallback"));
            }
        }
    }

    public void saveButtonCallback(WGAButton saveButton) {
        // The checks run in order: empty name, the placeholder text, '~' in the name, '~' in the
        // description, then a duplicate name. The first failure shows a message and nothing is
        // saved.
        if ("".equalsIgnoreCase(ruleNameText.getValue())) {
            showMessage("Rule name cannot be blank.");
        } else if (defaultPickerText.equalsIgnoreCase(ruleNameText.getValue())) {
            showMessage("Rule name chosen is not permitted.");
        } else if (ruleNameText.getValue().contains("~")) {
            showMessage("Rule name must not contain '~'.");
        } else if (ruleDescriptionText.getValue().contains("~")) {
            showMessage("Rule description must not contain '~'.");
        } else {
            if (isNewRuleExist()) {
                showMessage("Rule name chosen already exists.");
            } else {
                // The new stored rule gets rank 0 and is marked user-created. The list is reloaded
                // after saving. updateRule runs while isNewMode is still true, because it chooses
                // between the text field and the picker by mode; the flags are reset only after
                // it.
                final ROFRule newRule = new ROFRule(0);
                newRule.setName(ruleNameText.getValue());
                newRule.setDescription(ruleDescriptionText.getValue());
                newRule.setUserCreated(true);
                rules.add(newRule);
                ROFUtils.saveRules(getGlobal(), rules);

                rules = ROFUtils.getRulesFromFile(getGlobal());

                updateRule();

                isUpdateMode = false;
                isNewMode = false;
                reBuildContainers();
            }
        }
    }

    private boolean isNewRuleExist() {
        for (int i=0; i<rules.size(); i++) {
            // The comparison ignores case, so "Shots" matches an existing "shots".
            if (rules.get(i).getName().equalsIgnoreCase(ruleNameText.getValue())) {
                return true;
            }
        }
        return false;
    }

    public void updateButtonCallback(WGAButton updateButton) {
        // The placeholder still being shown means no rule was chosen, so nothing changes.
        if (defaultPickerText.equalsIgnoreCase(ruleNamePicker.getValue())) {
            showMessage("Please pick a rule.");
        } else {
            updateRule();
            isUpdateMode = false;
            isNewMode = false;
            reBuildContainers();
        }
    }

    public void addNewButtonCallback(WGAButton addNewButton) {
        isUpdateMode = false;
        isNewMode = true;
        reBuildContainers();
    }

    public void cancelButtonCallback(WGAButton cancelButton) {
        isNewMode = false;
        isUpdateMode = true;
        reBuildContainers();
    }

    public void changeButtonCallback(WGAButton changeButton) {
        isUpdateMode = true;
        isNewMode = false;
        reBuildContainers();
    }

    /**
     * The top container is rebuilt first, then the rule controls, then the buttons.
     */
    private void reBuildContainers() {
        topContainer.reBuildContainer();
        ruleControls.reBuildContainer();
        buttonControls.reBuildContainer();
    }

    /**
     * In update mode the name comes from the picker, and in new mode from the text field. The
     * description always comes from the text area; in update mode the picker callback has filled
     * it with the picked rule's description. isUserCreated is then copied from the first stored
     * rule with the same name.
     */
    private void updateRule() {
        if (isUpdateMode) {
            rule.setName(ruleNamePicker.getValue());
        } else if (isNewMode) {
            rule.setName(ruleNameText.getValue());
        }
        rule.setDescription(ruleDescriptionText.getValue());
        for (int i=0; i<rules.size(); i++) {
            final ROFRule theRule = rules.get(i);
            if (theRule.getName().equalsIgnoreCase(rule.getName())) {
                rule.setUserCreated(theRule.isUserCreated());
                break;
            }
        }
    }

    /**
     * To go back to the previous page.
     *
     * @param backButton The back button.
     */
    public void backButtonCallback(WGAButton backButton) {
        // Nothing is written here; Update and Save have already changed the shared rule object.
        closeSelf();
    }

    /**
     * Shows the description of the rule picked.
     * @param ruleNamePicker the picker holding the rule names.
     */
    public void ruleNamePickerOnChangeCallback(WGAPicker ruleNamePicker) {
        // The placeholder clears the description. A name with no stored match leaves the text and
        // the top container unchanged. A match shows its description and rebuilds the top
        // container so Delete follows the selection.
        final String theValue = ruleNamePicker.getValue();
        if (!defaultPickerText.equalsIgnoreCase(theValue)) {
            for (int i=0; i<rules.size(); i++) {
                final ROFRule theRule = rules.get(i);
                if (theRule.getName().equalsIgnoreCase(theValue)) {
                    ruleDescriptionText.setValue(theRule.getDescription());
                    topContainer.reBuildContainer();
                    return;
                }
            }
        } else {
            ruleDescriptionText.setValue("");
            topContainer.reBuildContainer();
        }
    }

    public void deleteButtonCallback(WGAButton deleteButton) {
        // Only Yes has a callback, so choosing No deletes nothing.
        final WGAMessageBox deleteMessageBox = createMessageBox("Are you sure you want to delete this rule?");
        final WGAButton yesButton = deleteMessageBox.addButton("Yes");
        yesButton.addOnClickCallbackMethod(createMethod("yesDeleteButtonCallback"));
        deleteMessageBox.addButton("No");
        deleteMessageBox.display();
    }

    public void yesDeleteButtonCallback(WGAButton yesButton) {
        // Stored rules whose name matches the picked name, ignoring case, are removed, and the
        // list is saved.
        final String ruleName = ruleNamePicker.getValue();
        for (int i=0; i<rules.size(); i++) {
            final ROFRule theRule = rules.get(i);
            if (theRule.getName().equalsIgnoreCase(ruleName)) {
                rules.remove(i);
            }
        }
        ROFUtils.saveRules(getGlobal(), rules);

        // the king's rule cannot be changed, so only ranks up to 12 are checked
        for (int rank=1; rank<=12; rank++) {
            final ROFRule ruleSetRule = ruleSet.getRule(rank);
            if (ruleSetRule.getName().equalsIgnoreCase(ruleName)) {
                final ROFRule theRule = ROFUtils.getDefaultRuleForRank(getGlobal(), rank);
                ruleSet.setRule(theRule);
                if (theRule.getCardRank() == rule.getCardRank()) {
                    rule = theRule;
                }
            }
        }

        // After deleting, the page returns to view mode.
        isNewMode = false;
        isUpdateMode = false;
        reBuildContainers();
    }
}
