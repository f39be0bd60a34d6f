package com.galvorio.ringoffire;

import com.galvorio.framework.WGAFileUtils;
import com.galvorio.framework.WGAGlobal;

import java.util.ArrayList;

/**
 * Static utilities used around the application
 */
public class ROFUtils {

	/**
	 * @return the numberOfCardsPerDeck
	 */
	public static int getNumberOfCardsPerDeck() {
		// 13 ranks x 4 suits = 52 cards.
		return getNumberOfCardsPerSuit() * 4; // * 4 for the four suits in a poker deck
	}
	
	/**
	 * @return the getNumberOfCardsPerSuit
	 */
	public static int getNumberOfCardsPerSuit() {
		return 13; // 13 cards in each suit Ace to King, numerically 1 to 13
	}
	
	/**
	 * @return the getKingRank
	 */
	public static int getKingRank() {
		// Kings share the top rank with the suit size. populateRuleSetFromFile and saveRuleSet
		// stop at rank 12, so Kings never get a rule in the rule set.
		return 13; // King is the 'last' of the range of ranks, 13 of 1->13
	}
	
	/**
	 * Use the numeric value of the card's rank to retrieve a string of the card's
	 * name
	 * 
	 * @param theRank
	 * @return the rankName
	 */
	public static String getRankName(int theRank){
		String rankName;
		// Only ranks 1 to 13 are valid. getRankFromName is the reverse mapping.
		switch (theRank) {
			case 1: rankName = "Ace"; break;
			case 2: rankName = "Two"; break;
			case 3: rankName = "Three"; break;
			case 4: rankName = "Four"; break;
			case 5: rankName = "Five"; break;
			case 6: rankName = "Six"; break;
			case 7: rankName = "Seven"; break;
			case 8: rankName = "Eight"; break;
			case 9: rankName = "Nine"; break;
			case 10: rankName = "Ten"; break;
			case 11: rankName = "Jack"; break;
			case 12: rankName = "Queen"; break;
			case 13: rankName = "King"; break;
			default: throw new RuntimeException("Invalid card rank '" + theRank + "'");
		}
		return rankName;
	}
	
	/**
	 * Use the name of the card's rank to retrieve a numeric representation
	 * 
	 * @param theRankName
	 * @return the rank
	 */
	public static int getRankFromName(String theRankName){
		int rank;
		// Matching ignores case. A null or unknown name falls through to the exception.
		if("Ace".equalsIgnoreCase(theRankName))
			{rank = 1;}
		else if("Two".equalsIgnoreCase(theRankName))
			{rank = 2;}
		else if("Three".equalsIgnoreCase(theRankName))
			{rank = 3;}
		else if("Four".equalsIgnoreCase(theRankName))
			{rank = 4;}
		else if("Five".equalsIgnoreCase(theRankName))
			{rank = 5;}
		else if("Six".equalsIgnoreCase(theRankName))
			{rank =  6;}
		else if("Seven".equalsIgnoreCase(theRankName))
			{rank = 7;}
		else if("Eight".equalsIgnoreCase(theRankName))
			{rank = 8;}
		else if("Nine".equalsIgnoreCase(theRankName))
			{rank = 9;}
		else if("Ten".equalsIgnoreCase(theRankName))
			{rank = 10;}
		else if("Jack".equalsIgnoreCase(theRankName))
			{rank = 11;}
		else if("Queen".equalsIgnoreCase(theRankName))
			{rank = 12;}
		else if("King".equalsIgnoreCase(theRankName))
			{rank = 13;}
		else
			{throw new RuntimeException("Invalid card rank name '" + theRankName + "'");}
		return rank;
	}

	/**
	 * Save all the players in the arraylist
	 * 
	 * @param theGlobal
	 * @param thePlayerList
	 */
	public static void savePlayers(WGAGlobal theGlobal, ArrayList<ROFPlayer> thePlayerList){
		// One name per line with a trailing newline. A name containing a newline would load back
		// as several players.
		String fileString = "";
		int numOfPlayers = thePlayerList.size();
		for(int playerNum = 0; playerNum < numOfPlayers; playerNum++){
			ROFPlayer thePlayer = thePlayerList.get(playerNum);
			
			fileString += thePlayer.getName();
			
			fileString += "\n";
		}
		WGAFileUtils.saveFile(theGlobal, getPlayerFileName(), fileString);
	}
	
	/**
	 * @return the playerFileName
	 */
	private static String getPlayerFileName(){
		return "Players.txt";
	}
	
	/**
	 * Amount to shrink cards from 100% real card size
	 * 
	 * @return the cardSizeScale
	 */
	public static float getCardSizeScale(){
		return 0.36F;
	}
	
	/**
	 * Retrieve saved rules from file if exists and add into the rule set, otherwise use the
	 * default rule for each rank of card and add to the rule set 
	 * 
	 * @param theGlobal
	 * @param theRuleSet
	 */
	public static void populateRuleSetFromFile(WGAGlobal theGlobal, ROFRuleSet theRuleSet){
		if(WGAFileUtils.isFileExist(theGlobal, getRuleSetFileName())){
			String[] ruleSetStringArray = WGAFileUtils.getFileStringData(theGlobal, getRuleSetFileName()).split("\n");
			for(int rank = 1; rank <= getNumberOfCardsPerSuit() - 1; rank++){ // every rank except the King
				ROFRule thisRule = null;
				if((rank - 1) < ruleSetStringArray.length){
					String ruleString = ruleSetStringArray[rank-1];
					thisRule = getRuleFromName(theGlobal, ruleString);
				}
				if(thisRule == null){
					thisRule = getDefaultRuleForRank(theGlobal, rank);
				}
				// Rules built from file text start at rank 0, so the rank must be set here. Each
				// lookup builds a fresh list, so this does not change rules held elsewhere.
				thisRule.setCardRank(rank);
				theRuleSet.setRule(thisRule);
			}
		}else{
			for(int rank = 1; rank <= getNumberOfCardsPerSuit() - 1; rank++){ // every rank except the King
				ROFRule defaultRule = getDefaultRuleForRank(theGlobal, rank);
				defaultRule.setCardRank(rank);
				theRuleSet.setRule(defaultRule);
			}
		}
	}
	
	/**
	 * Retrieve the default rule for the rank from the master list
	 * 
	 * @param theCardRank
	 * @return the defaultRule
	 */
	public static ROFRule getDefaultRuleForRank(WGAGlobal theGlobal, int theCardRank){
		// The default for rank N is entry N-1 of the combined list after blank names are removed.
		// The list must hold at least 12 entries, or get throws IndexOutOfBoundsException.
		ROFRule theRule = getRulesFromFile(theGlobal).get(theCardRank - 1);
		theRule.setCardRank(theCardRank);
		return theRule;
	}
	
	/**
	 * Loop through list of rules from file until the name matches the ruleName to return
	 * 
	 * @param ruleName
	 * @return the rule
	 */
	private static ROFRule getRuleFromName(WGAGlobal theGlobal, String ruleName){
		ROFRule theRule = null;
		ArrayList<ROFRule> theRuleList = getRulesFromFile(theGlobal);
		for(int rule = 0; rule < theRuleList.size(); rule++){
			ROFRule thisRule = theRuleList.get(rule);
			// The first match wins, ignoring case. Built-in rules come before user rules, so a
			// user rule named like a built-in one is never picked by name.
			if(thisRule.getName().equalsIgnoreCase(ruleName)){
				theRule = thisRule;
				break;
			}
		}
		return theRule;
	}

	/**
	 * Retrieve full list of default and user rules
	 * 
	 * @param theGlobal
	 * @return the whole ruleList
	 */
	public static ArrayList<ROFRule> getRulesFromFile(WGAGlobal theGlobal){
		ArrayList<ROFRule> allRules = new ArrayList<ROFRule>();
		
		// Each line is "name~description". Built-in rules are listed before user rules, and
		// getDefaultRuleForRank relies on that order.
		String[] defaultRuleStringArray = WGAFileUtils.getFileStringData(theGlobal, getRuleFileResource()).split("\n");
		for(int rule = 0; rule < defaultRuleStringArray.length; rule++){
			ROFRule theRule = getRuleFromRuleString(defaultRuleStringArray[rule]);
			theRule.setUserCreated(false);
			allRules.add(theRule);
		}
		
		if(WGAFileUtils.isFileExist(theGlobal, getUserRuleFileName())){
			String[] userRuleStringArray = WGAFileUtils.getFileStringData(theGlobal, getUserRuleFileName()).split("\n");
			for(int rule = 0; rule < userRuleStringArray.length; rule++){
				ROFRule theRule = getRuleFromRuleString(userRuleStringArray[rule]);
				theRule.setUserCreated(true);
				allRules.add(theRule);
			}
		}
		
		ArrayList<ROFRule> returnAllRules = new ArrayList<ROFRule>();
		for(int rule = 0; rule < allRules.size(); rule++){
			ROFRule theRule = allRules.get(rule);
			// Blank lines and rules with a blank name are dropped, so indices in the returned list
			// skip them.
			if(!"".equalsIgnoreCase(theRule.getName().trim())){
				returnAllRules.add(theRule);
			}
		}
		
		return returnAllRules;
	}

	/**
	 * Translate rule text from file
	 * 
	 * @param ruleAndDescription
	 * @return the rule
	 */
	private static ROFRule getRuleFromRuleString(String ruleAndDescription){
		ROFRule theRule = new ROFRule(0);
		// Text after a second "~" is dropped. A line with no "~" gives a rule with no description.
		// A line starting with "~" has an empty name and is filtered out later.
		String[] ruleComponents = ruleAndDescription.split("~");
		if(ruleComponents.length > 0){
			theRule.setName(ruleComponents[0]);
		}
		if(ruleComponents.length > 1){
			theRule.setDescription(ruleComponents[1]);
		}
		return theRule;
	}
	
	/**
	 * @return the ruleSetFileName
	 */
	private static String getRuleSetFileName(){
		return "RuleSet.txt";
	}
	
	/**
	 * @return the ruleFileResource
	 */
	private static int getRuleFileResource(){
		return R.raw.rule_list;
	}
	
	/**
	 * @return the userRuleFileName
	 */
	private static String getUserRuleFileName(){
		return "UserRuleList.txt";
	}

	/**
	 * Save rules that have been created by the user and are in the list
	 * 
	 * @param rules
	 */
	public static void saveRules(WGAGlobal theGlobal, ArrayList<ROFRule> rules){
		String fileString = "";
		for(int rule = 0; rule < rules.size(); rule++){
			ROFRule theRule = rules.get(rule);
			// Only user rules are written. Names and descriptions must not contain "~" or a
			// newline, or they will split differently on load.
			if(theRule.isUserCreated()){
				fileString += theRule.getName();
				fileString += "~";
				fileString += theRule.getDescription();
				// Every saved rule except one in the last list position is followed by a newline.
				// A trailing newline left this way is discarded by split on load.
				if(rule < rules.size()-1){
					fileString += "\n";
				}
			}
		}
		WGAFileUtils.saveFile(theGlobal, getUserRuleFileName(), fileString);
	}
	
	/**
	 * Save the list of selected rule sets from the user
	 * 
	 * @param theGlobal
	 * @param theRuleSet
	 */
	public static void saveRuleSet(WGAGlobal theGlobal, ROFRuleSet theRuleSet){
		String fileString = "";
		// Saves ranks 1 to 12 in order, by name. This matches the positional read in
		// populateRuleSetFromFile, which finds each rule again by its first name match.
		for(int rank = 1; rank <= getNumberOfCardsPerSuit() - 1; rank++){
			ROFRule theRule = theRuleSet.getRule(rank);
			fileString += theRule.getName();
			fileString += "\n";
		}
		WGAFileUtils.saveFile(theGlobal, getRuleSetFileName(), fileString);
	}
	
	/**
	 * Retrieve previously saved players from file and add to the list
	 * 
	 * @param theGlobal
	 * @param thePlayerList
	 */
	public static void populatePlayers(WGAGlobal theGlobal, ArrayList<ROFPlayer> thePlayerList){
		String[] players = WGAFileUtils.getFileStringData(theGlobal, getPlayerFileName()).split("\n");
		
		for(int player = 0; player < players.length; player++){
			ROFPlayer thePlayer = new ROFPlayer();
			thePlayer.setName(players[player]);
			// Blank lines, including one left by the trailing newline, do not become players.
			if(!"".equalsIgnoreCase(thePlayer.getName().trim())){
				thePlayerList.add(thePlayer);
			}
		}
	}
	
	/**
	 * Save file to say the user has agreed to the T&C's
	 * 
	 * @param theGlobal
	 */
	public static void setUserAgreedToTermsAndConditions(WGAGlobal theGlobal){
		// The file's content is never read. Only its existence marks the agreement.
		WGAFileUtils.saveFile(theGlobal, getTermsAndConditionsFileName(), ":-)");
	}
	
	/**
	 * check if the user has agreed to the T&C's
	 * 
	 * @param theGlobal
	 * 
	 * @return the userAgreedToTandC
	 */
	public static boolean isUserAgreedToTermsAndConditions(WGAGlobal theGlobal){
		return WGAFileUtils.isFileExist(theGlobal, getTermsAndConditionsFileName());
	}
	
	/**
	 * @return the termsAndConditionsFileName
	 */
	private static String getTermsAndConditionsFileName(){
		return "termsAndConditions.txt";
	}

	/**
	 * Save users choices from the options list to memory
	 * 
	 * @param theOptions
	 */
	public static void saveOptions(WGAGlobal theGlobal, ROFOptions theOptions){
		String fileString = "";
		// Stored as "KEY~value" lines. They are looked up by key, so the line order does not
		// matter.
		fileString += "CARD_SELECTION";
		fileString += "~";
		fileString += theOptions.getCardSelectionString();
		fileString += "\n";
		fileString += "CARD_COLOUR";
		fileString += "~";
		fileString += theOptions.getCardColourString();
		fileString += "\n";
		WGAFileUtils.saveFile(theGlobal, getOptionsFileName(), fileString);
	}
	
	/**
	 * @return the optionsFileName
	 */
	private static String getOptionsFileName(){
		return "Options.txt";
	}
	
	/**
	 * Retrieve previously saved options from the file and apply to the ROFOptions object
	 * 
	 * @param theGlobal
	 * @param theOptions
	 */
	public static void populateOptions(WGAGlobal theGlobal, ROFOptions theOptions){
		String[] options = WGAFileUtils.getFileStringData(theGlobal,getOptionsFileName()).split("\n");
		theOptions.setCardSelectionWithString(getOptionValue(options, "CARD_SELECTION"));
		theOptions.setCardColourWithString(getOptionValue(options, "CARD_COLOUR"));
	}
	
	/**
	 * Loop through the list of options until the code marked as theCode
	 * 
	 * @param options
	 * @param theCode
	 * @return the optionValue
	 */
	private static String getOptionValue(String[] options, String theCode){
		// The first matching line wins, ignoring case. A line with no value after "~" is skipped,
		// so an empty value reads the same as a missing key. A missing key returns "", and that is
		// what the option setters receive.
		for(int option = 0; option < options.length; option++){
			String[] optionComponent = options[option].split("~");
			if(optionComponent.length > 1){
				String code = optionComponent[0];
				if(theCode.equalsIgnoreCase(code)){
					return optionComponent[1];
				}
			}
		}
		return "";
	}
}
