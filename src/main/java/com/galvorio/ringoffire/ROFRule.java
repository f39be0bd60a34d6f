package com.galvorio.ringoffire;

/**
 * @class   ROFRule
 * @preconditions none.
 * @postconditions none.
 * @generalUse This is the rule for a card.
 */
public class ROFRule {
    /* The integer representation of the rank of the card. */
    private int cardRank;
    /* The name of the rule. */
    private String name;
    /* The description of the rule. */
    private String description;
    /**
     * Set for rules a player added on the rule page. Only those can be deleted there.
     */
    private boolean isUserCreated;

    /***
     * The constructor of the rule class
     * @param cardRank the rank of the card (1 - 13 inclusive)
     */
    public ROFRule(int cardRank) {
        // The rank should be 1 to 13, since ROFRuleSet stores a rule at index rank - 1. Rules made
        // on the rule page use 0 and are never put in a rule set directly.
        this.cardRank = cardRank;
        // Placeholder text stays until setName and setDescription are called.
        name = "Rule Name";
        description = "Rule Description";
        isUserCreated = false;
    }

    /***
     * This is used to set the rank of the card.
     * @param cardRank the rank of the card (1 - 13 inclusive)
     */
    public void setCardRank(int cardRank) {
        // Changing the rank changes which slot ROFRuleSet.setRule replaces.
        this.cardRank = cardRank;
    }

    /***
     * Sets the name of the rule.
     * @param name name of the rule.
     */
    public void setName(String name) {
        this.name = name;
    }

    /***
     * Sets the description of the rule.
     * @param description description of the rule.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /***
     * Returns the rank of the card.
     * @return rank of the card (1 - 13 inclusive)
     */
    public int getCardRank() {
        return cardRank;
    }

    /***
     * Returns the name of the rule.
     * @return the name of the rule.
     */
    public String getName() {
        return name;
    }

    /***
     * Returns the description of the rule.
     * @return the description of the rule.
     */
    public String getDescription() {
        return description;
    }

    /***
     * This is set to true if it's only a player made rule.
     * @param userCreated whether the rule was made by a player.
     */
    public void setUserCreated(boolean userCreated){
        isUserCreated = userCreated;
    }

    /***
     * Returns if the rule was created by a player.
     * @return if the rule was created by a player.
     */
    public boolean isUserCreated(){
        return isUserCreated;
    }
}
