package com.galvorio.thekingscup;

import com.galvorio.framework.WGAGlobal;

import java.util.ArrayList;

/**
 * Keeps one rule per card rank in a list, where rank r is stored at index r minus one. The
 * constructor adds placeholder rules, puts the King rule in the last slot, and then calls TKCUtils
 * to populate the set from the stored file.
 */
public class TKCRuleSet {

    // Member Variables.
    private ArrayList<TKCRule> rules;

    //
    // Constructor.
    //

    public TKCRuleSet(WGAGlobal global) {
        int i;
        rules = new ArrayList<TKCRule>();
        TKCRule aRule;

        // Set up original rules.
        for(i = 1; i < TKCUtils.getNumberOfCardsPerSuit(); i++) {
            aRule = new TKCRule(i);
            rules.add(aRule);
        }
        // Adjust King Rule.
        rules.add(this.getKingRule());

        // Runs last, once every slot in the list exists.
        TKCUtils.populateRuleSetFromFile(global, this);
    }

    //
    // Methods.
    //

    public void setRule(TKCRule rule) {
        // The slot comes from the rule's own rank, so rank 3 replaces index 2; a rank below 1 or
        // above the list size throws.
        rules.set((rule.getCardRank() - 1), rule);
    }

    public TKCRule getRule(int rank) {
        return rules.get((rank - 1));
    }

    private TKCRule getKingRule() {
        TKCRule rule = new TKCRule(TKCUtils.getKingRank());
        rule.setName("The King's Cup");
        rule.setDescription("The player who picks this card fills the King's Cup by a quarter using their own drink.");
        return rule;
    }

    /**
     * Builds a new King rule on each call and never stores it in the list.
     */
    public TKCRule getLastKingRule() {
        TKCRule rule = new TKCRule(TKCUtils.getKingRank());
        rule.setName("The King's Consumption");
        rule.setDescription("The player who picks this card fills the King's Cup to the top, and then downs it!");
        return rule;
    }
}
