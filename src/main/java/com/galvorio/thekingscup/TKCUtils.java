package com.galvorio.thekingscup;

import com.galvorio.framework.WGAFileUtils;
import com.galvorio.framework.WGAGlobal;

import java.util.ArrayList;

/**
 * Static helpers for card ranks and for the text files that store players, rules, the rule set and
 * options. Each file holds one entry per line, and fields within a line are separated by '~'.
 */
public class TKCUtils
{
    /**
     * @return      The number of cards per deck. Defaulted at 52.
     */
    public static int getNumberOfCardsPerDeck()
    {
        // 13 cards per suit * 4 suits = 52.
        return getNumberOfCardsPerSuit() * 4;
    }

    /**
     * @return      The number of cards per suit. Defaulted at 13.
     */
    public static int getNumberOfCardsPerSuit()
    {
        return 13;
    }

    /**
     * @return      Rank of the King card.
     */
    public static int getKingRank()
    {
        // Same value as getNumberOfCardsPerSuit and the last case of getRankName.
        return 13;
    }

    /**
     * Get the name of a rank based on the int value of that rank
     * @param theRank       The int rank value
     * @return              The name of the rank
     */
    public static String getRankName(int theRank)
    {
        String toReturn;
        // Valid ranks run from 1 (Ace) to 13 (King). Any other value throws, so callers must stay
        // in that range. getRankFromName is the inverse.
        switch (theRank)
        {
            case 1: toReturn = "Ace"; break;
            case 2: toReturn = "Two"; break;
            case 3: toReturn = "Three"; break;
            case 4: toReturn = "Four"; break;
            case 5: toReturn = "Five"; break;
            case 6: toReturn = "Six"; break;
            case 7: toReturn = "Seven"; break;
            case 8: toReturn = "Eight"; break;
            case 9: toReturn = "Nine"; break;
            case 10: toReturn = "Ten"; break;
            case 11: toReturn = "Jack"; break;
            case 12: toReturn = "Queen"; break;
            case 13: toReturn = "King"; break;
            default: throw new RuntimeException("Invalid card rank '" + theRank + "'");
        }
        return toReturn;
    }

    /**
     * Get the int value of a rank from the name of a rank
     * @param theRankName       The name of a rank. e.g. Ace, Jack etc.
     * @return                  The int value of the rank
     */
    public static int getRankFromName(String theRankName)
    {
        int toReturn;

        // Matching ignores case. A null or unrecognised name matches nothing and throws.
        if ("Ace".equalsIgnoreCase(theRankName))
            toReturn = 1;
        else if ("Two".equalsIgnoreCase(theRankName))
            toReturn = 2;
        else if ("Three".equalsIgnoreCase(theRankName))
            toReturn = 3;
        else if ("Four".equalsIgnoreCase(theRankName))
            toReturn = 4;
        else if ("Five".equalsIgnoreCase(theRankName))
            toReturn = 5;
        else if ("Six".equalsIgnoreCase(theRankName))
            toReturn = 6;
        else if ("Seven".equalsIgnoreCase(theRankName))
            toReturn = 7;
        else if ("Eight".equalsIgnoreCase(theRankName))
            toReturn = 8;
        else if ("Nine".equalsIgnoreCase(theRankName))
            toReturn = 9;
        else if ("Ten".equalsIgnoreCase(theRankName))
            toReturn = 10;
        else if ("Jack".equalsIgnoreCase(theRankName))
            toReturn = 11;
        else if ("Queen".equalsIgnoreCase(theRankName))
            toReturn = 12;
        else if ("King".equalsIgnoreCase(theRankName))
            toReturn = 13;
        else
            throw new RuntimeException("Invalid card rank name '" + theRankName + "'");

        return toReturn;
    }

    /**
     * Save players to a file
     * @param global the app global. Required to fetch the file to save to.
     * @param players an arraylist of the players to save
     */
    public static void savePlayers(WGAGlobal global, ArrayList<TKCPlayer> players)
    {
        // Writes one name per line, with a newline after each name, including the last.
        String playerText = "";
        int playerCount = players.size();
        for (int i=0;i<playerCount;i++)
        {
            TKCPlayer thePlayer = players.get(i);
            playerText += thePlayer.getName();
            playerText += "\n";
        }
        //save the file
        WGAFileUtils.saveFile(global, TKCUtils.getPlayerFileName(), playerText);
    }

    //Returns the name of the file where the player details are saved
    private static String getPlayerFileName()
    {
        return "Players.txt";
    }

    /**
     * Get the scale which the house and kings hall card pictures should be displayed at, i.e.  how big/small should the image be
     * @return a float percentage of the picture size to display the pictures at
     */
    public static float getCardSizeScale()
    {
        return 0.36f;
    }

    /**
     * Update ruleSet from rule set file
     * @param global        The apps global
     * @param ruleSet       The ruleSet object to fill
     */
    public static void populateRuleSetFromFile(WGAGlobal global, TKCRuleSet ruleSet)
    {
        //check if the ruleSet file exists
        if (WGAFileUtils.isFileExist(global, getRuleSetFileName()))
        {
            //add each rule to the ruleSet
            String ruleNamesString = WGAFileUtils.getFileStringData(global, getRuleSetFileName());
            // Line n holds the rule name for rank n. Only ranks 1 to 12 are read, so the King
            // never gets a rule from this file.
            String[] theRuleNames = ruleNamesString.split("\n");
            for (int i=1;i<=12;i++)
            {
                TKCRule theRule = null;
                // Falls back to the default rule for this rank when the file has fewer than 12
                // lines or a name matches no current rule.
                if (i - 1 < theRuleNames.length)
                    theRule = TKCUtils.getRuleFromName(global, theRuleNames[i - 1]);
                if (theRule == null)
                    theRule = TKCUtils.getDefaultRuleForRank(global, i);
                // The rank must be set here because rules parsed from file carry the placeholder
                // rank 0.
                theRule.setCardRank(i);
                ruleSet.setRule(theRule);
            }
        }
        //the ruleSet file doesn't exist, so just use the default rule list
        else
        {
            for (int i=1;i<=12;i++)
            {
                TKCRule theRule = TKCUtils.getDefaultRuleForRank(global, i);
                theRule.setCardRank(i);
                ruleSet.setRule(theRule);
            }
        }
    }

    /**
     * Get the default rule for a given rank
     * @param global        The apps global
     * @param theCardRank   The rank to get the rule for
     * @return              The rule at the given rank's position in the rule list
     */
    public static TKCRule getDefaultRuleForRank(WGAGlobal global, int theCardRank)
    {
        //factory rules are always loaded and held in the same order, so we have the same index
        ArrayList<TKCRule> theDefaultRuleList = getRulesFromFile(global);
        // Assumes factory rules come first in resource order and that there are at least 12
        // non-blank ones. A blank factory line would shift every later index. Too few rules makes
        // get throw IndexOutOfBoundsException. Each call reloads the files, so setting the rank
        // changes only this fresh object.
        TKCRule toReturn = theDefaultRuleList.get(theCardRank - 1);
        toReturn.setCardRank(theCardRank);
        return toReturn;
    }

    //Get the rule that has the given name. This method checks both factory and user created rules
    //Returns null if no rule with the given name is found
    private static TKCRule getRuleFromName(WGAGlobal global, String theName)
    {
        TKCRule toReturn = null;
        // The files are reread on every call. The first case-insensitive match wins, so a user
        // rule with the same name as a factory rule is never returned.
        ArrayList<TKCRule> rules = getRulesFromFile(global);
        for (int i=0;i<rules.size();i++)
        {
            TKCRule theRule = rules.get(i);
            if (theRule.getName().equalsIgnoreCase(theName))
            {
                toReturn = theRule;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Get a list of the given rules, including both factory and user defined rules
     * @param global        The apps global
     * @return              An arraylist of the rules
     */
    public static ArrayList<TKCRule> getRulesFromFile(WGAGlobal global)
    {
        ArrayList<TKCRule> toReturn = new ArrayList<TKCRule>();

        // Factory rules must be added before user rules, because getDefaultRuleForRank indexes
        // into this list by rank.
        String factoryRulesString = WGAFileUtils.getFileStringData(global, getRuleFileResource());
        String[] factoryRules = factoryRulesString.split("\n");
        for (int i=0;i<factoryRules.length;i++)
        {
            TKCRule theRule = getRuleFromRuleString(factoryRules[i]);
            theRule.setUserCreated(false);
            toReturn.add(theRule);
        }

        if (WGAFileUtils.isFileExist(global, getUserRuleFileName()))
        {
            String userRulesString = WGAFileUtils.getFileStringData(global, getUserRuleFileName());
            String[] userRules = userRulesString.split("\n");
            for (int i=0;i<userRules.length;i++)
            {
                TKCRule theRule = getRuleFromRuleString(userRules[i]);
                theRule.setUserCreated(true);
                toReturn.add(theRule);
            }
        }
        //keep only rules which have a non-blank name
        ArrayList<TKCRule> cleanRules = new ArrayList<TKCRule>();
        for (int i=0;i<toReturn.size();i++)
        {
            TKCRule theRule = toReturn.get(i);
            // Drops blank or whitespace-only names. For example, an empty user file splits to a
            // single empty string and produces no rule.
            if (!"".equalsIgnoreCase(theRule.getName().trim()))
            {
                cleanRules.add(theRule);
            }
        }

        return cleanRules;
    }

    //Convert a raw rule string into a TKCRule object
    //Raw rule string must be in format 'Name~Description'
    private static TKCRule getRuleFromRuleString(String ruleString)
    {
        // Rank 0 is a placeholder that callers overwrite. "Name" with no '~' leaves the
        // description unset, and any text after a second '~' is ignored.
        TKCRule toReturn = new TKCRule(0);
        String[] ruleInfo = ruleString.split("~");
        if (ruleInfo.length > 0)
            toReturn.setName(ruleInfo[0]);
        if (ruleInfo.length > 1)
            toReturn.setDescription(ruleInfo[1]);
        return toReturn;
    }

    //Get the name of the file used to keep track of the list of rules for each card rank
    private static String getRuleSetFileName()
    {
        return "RuleSet.txt";
    }

    //Get the resource ID where the list of input rules are stored
    private static int getRuleFileResource()
    {
        return R.raw.rule_list;
    }

    //Get the name of the file where user created rule details are saved
    private static String getUserRuleFileName()
    {
        return "UserRuleList.txt";
    }

    /**
     * Save user created rules to file
     * @param global The apps' global
     * @param rules ArrayList of all rules. Both factory and user rules, this method will save only user created rules.
     */
    public static void saveRules(WGAGlobal global, ArrayList<TKCRule> rules)
    {
        //keep track of the rule text
        String ruleString = "";

        //add each rule description to the rule string
        for (int i=0;i<rules.size();i++)
        {
            // Only user-created rules are written; factory rules always come from the raw
            // resource.
            TKCRule theRule = rules.get(i);
            //ignore factory defined rules
            if (!theRule.isUserCreated())
                continue;

            //add rule name
            ruleString += theRule.getName();

            //separator between name and description
            ruleString += "~";

            //add description
            ruleString += theRule.getDescription();

            //add a new line if needed
            if (i < rules.size() - 1)
                ruleString += "\n";
        }

        //save the file
        WGAFileUtils.saveFile(global, getUserRuleFileName(), ruleString);
    }

    /**
     * Save ruleSet to file
     * @param global        The apps global
     * @param ruleSet       The rule set to save
     */
    public static void saveRuleSet(WGAGlobal global, TKCRuleSet ruleSet)
    {
        //this is the string which will be saved to file
        String ruleSetString = "";

        //for each rule in the ruleSet add it to the ruleSetString string
        for (int i=1;i<=12;i++)
        {
            //get the rule for the current rank
            TKCRule theRule = ruleSet.getRule(i);

            //add the name of the rule rule to the ruleSetString
            ruleSetString += theRule.getName();

            //add a new line
            ruleSetString += "\n";
        }
        //save the file
        WGAFileUtils.saveFile(global, getRuleSetFileName(), ruleSetString);
    }

    /**
     * Populate a list of players from the players file
     * @param global The apps' global
     * @param players The ArrayList for the player list
     */
    public static void populatePlayers(WGAGlobal global, ArrayList<TKCPlayer> players)
    {
        // Names are appended to the given list, which is not cleared first. An empty file splits
        // to a single empty string, which the blank check below drops.
        String playerNamesString = WGAFileUtils.getFileStringData(global, TKCUtils.getPlayerFileName());
        String[] playerNames = playerNamesString.split("\n");
        for (int i=0;i<playerNames.length;i++)
        {
            TKCPlayer thePlayer = new TKCPlayer();
            thePlayer.setName(playerNames[i]);
            if ("".equalsIgnoreCase(thePlayer.getName().trim()))
                continue;
            players.add(thePlayer);
        }
    }

    /**
     * Set that the user has viewed and agreed to terms and conditions
     * @param theGlobal The apps' global
     */
    public static void setUserAgreedToTermsAndConditions(WGAGlobal theGlobal)
    {
        // The content is never read back; only the file's existence matters.
        WGAFileUtils.saveFile(theGlobal, getTermsAndConditionsFileName(), ":-)");
    }

    /**
     * Check is user has viewed and agreed to terms and conditions
     * @param theGlobal The apps' global
     * @return boolean value to indicate if user has viewed and agreed to terms and conditions
     */
    public static boolean isUserAgreedToTermsAndConditions(WGAGlobal theGlobal)
    {
        return WGAFileUtils.isFileExist(theGlobal, getTermsAndConditionsFileName());
    }

    //File name used to store terms and conditions details
    private static String getTermsAndConditionsFileName()
    {
        return "termsAndConditions.txt";
    }

    /**
     * Saves all the apps option details to file
     * @param global The apps' global
     * @param options TKCOptions object with details to write to file
     */
    public static void saveOptions(WGAGlobal global, TKCOptions options)
    {
        // Each option is written as "CODE~value" on its own line, and getOptionValue reads it
        // back. A value containing '~' would come back cut at the first '~'.
        String optionString = "";

        optionString += "CARD_SELECTION";
        optionString += "~";
        optionString += options.getCardSelectionString();
        optionString += "\n";

        optionString += "CARD_COLOUR";
        optionString += "~";
        optionString += options.getCardColourString();
        optionString += "\n";

        WGAFileUtils.saveFile(global, getOptionsFileName(), optionString);
    }

    //Get the name of the options file.
    private static String getOptionsFileName()
    {
        return "Options.txt";
    }

    /**
     * Populate a given TKCOptions object with saved options in file.
     * @param global The apps' global
     * @param options The TKCOptions object to be filled
     */
    public static void populateOptions(WGAGlobal global, TKCOptions options)
    {
        String optionString = WGAFileUtils.getFileStringData(global, getOptionsFileName());
        String[] optionList = optionString.split("\n");

        // A missing option passes an empty string to the setter.
        options.setCardSelectionWithString(getOptionValue(optionList, "CARD_SELECTION"));
        options.setCardColourWithString(getOptionValue(optionList, "CARD_COLOUR"));
    }

    //Retrieve the value of a given option.
    //options param is the array of raw options.
    //theCode is the ID of the option to find the value for
    private static String getOptionValue(String[] options, String theCode)
    {
        String optionValue = "";
        for (int i=0;i<options.length;i++)
        {
            String optionString = options[i];
            String[] theOption = optionString.split("~");
            // Lines with no value are skipped. "CARD_COLOUR~" splits to just ["CARD_COLOUR"]
            // because split drops trailing empty strings, so an empty value reads the same as a
            // missing option.
            if (theOption.length > 1)
            {
                String optionCode = theOption[0];
                // Codes match regardless of case, and the first matching line wins.
                if (theCode.equalsIgnoreCase(optionCode))
                {
                    optionValue = theOption[1];
                    break;
                }
            }
        }
        return optionValue;
    }
}
