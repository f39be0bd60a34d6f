/*
 * Holds the rule for a single card rank: the rank, a name, a description and a flag marking rules
 * the user created. A new rule has placeholder text and is not user created, so callers set the
 * fields after building it. TKCRulePage uses the flag to offer deletion only for user-created
 * rules.
 */
package com.galvorio.thekingscup;

public class TKCRule {

    // Member variables.
    private int cardRank;
    private String name;
    private String description;
    private boolean isUserCreated;

    //
    // Constructor.
    //

    public TKCRule(int cardRank) {
        this.cardRank = cardRank;
        name = "Rule Name";
        description = "Rule Description";
        isUserCreated = false;
    }

    //
    // Set Methods.
    //

    public void setCardRank(int cardRank) {
        this.cardRank = cardRank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //
    // Get Methods.
    //

    public int getCardRank() {
        return cardRank;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
    
    public void setUserCreated(boolean isUserCreated) {
        this.isUserCreated = isUserCreated;
    }
    
    public boolean isUserCreated() {
        return isUserCreated;
    }
}
