package com.galvorio.ringoffire;

import com.galvorio.framework.WGAGlobal;

import java.util.ArrayList;

/**
 * @class   ROFRuleSet
 * @preconditions none.
 * @postconditions none.
 * @generalUse Contains a list of rules, indexed by card rank.
 */
public class ROFRuleSet {
    /**
     * The rule for rank r is at index r - 1. The king's rule is added last.
     */
    private ArrayList<ROFRule> rules;

    /***
     * Creates the rules with the ranks with rules, and the default values for kings.
     */
    public ROFRuleSet(WGAGlobal global) {
        rules = new ArrayList<>();
        // Ranks below the king get placeholder rules. The king's rule is appended after them, so
        // it lands at the last index.
        for (int rank = 1; rank < ROFUtils.getNumberOfCardsPerSuit(); rank++) {
            final ROFRule rule = new ROFRule(rank);
            rules.add(rule);
        }
        rules.add(getKingRule());
        // this will populate the new ROFRuleSet object with the appropriate values from the file.
        ROFUtils.populateRuleSetFromFile(global, this);
    }

    /***
     * Changes the rule of a rank.
     * @param rule the rule for a particular rank
     */
    public void setRule(ROFRule rule) {
        // Replaces the slot for the rule's own rank. A rank outside 1 to the list size throws
        // IndexOutOfBoundsException.
        rules.set(rule.getCardRank() - 1, rule);
    }

    /***
     * Returns the rule of a rank.
     * @param rank the rank in value of cards. 1 - 13 inclusive
     * @return the rule of a rank.
     */
    public ROFRule getRule(int rank) {
        return rules.get(rank - 1);
    }

    /***
     * Returns the king's rule, which is "Pour!"
     * @return the king's rule, which is "Pour!"
     */
    private ROFRule getKingRule() {
        final ROFRule rule = new ROFRule(ROFUtils.getKingRank());
        rule.setName("Pour!");
        rule.setDescription("The player who picks this card fills the central cup by a quarter using their own drink.");
        return rule;
    }

    /**
     * A different king rule. A new object is built on each call and is never stored in the set.
     */
    public ROFRule getLastKingRule() {
        final ROFRule rule = new ROFRule(ROFUtils.getKingRank());
        rule.setName("Down It!");
        rule.setDescription("The player who picks this card fills the central cup to the top, and then downs it!");
        return rule;
    }
}
