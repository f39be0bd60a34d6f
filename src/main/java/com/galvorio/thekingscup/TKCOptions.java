/*
 * Holds the game settings: a rule set created on construction, the card selection mode (DRAG by
 * default) and the card back colour (red by default). Each setting can be read and written as an
 * enum or boolean and also as a display string. The colour also picks the drawable used for card
 * backs.
 */
package com.galvorio.thekingscup;

import com.galvorio.framework.WGAGlobal;

public class TKCOptions {
	private TKCRuleSet ruleSet;

	public static enum TypesOfCardSelection {DRAG_OR_TAP, DRAG, TAP}
	private TypesOfCardSelection cardSelection;

	boolean isCardColourBlue;
	
	//Just deal with the defaults
	public TKCOptions(WGAGlobal global)
	{
		//Create the default rule set
		ruleSet = new TKCRuleSet(global);
		//Default selection of card
		cardSelection = TypesOfCardSelection.DRAG;
		//Other default stuff
		isCardColourBlue = false;
	}
	
	public TKCRuleSet getRuleSet() {
		return ruleSet;
	}
	
	public void setCardSelection(TypesOfCardSelection cardSelection)
	{
		this.cardSelection = cardSelection;
	}
	
	/**
	 * Matching ignores case, and any other string, null included, falls back to DRAG; for example
	 * "TAP" gives TAP, while "drag" and "Swipe" both give DRAG.
	 */
	public void setCardSelectionWithString(String cardSelectionString)
	{
		if ("Drag or Tap".equalsIgnoreCase(cardSelectionString))
			cardSelection = TypesOfCardSelection.DRAG_OR_TAP; 

		else if ("Tap".equalsIgnoreCase(cardSelectionString))
			cardSelection = TypesOfCardSelection.TAP; 
		
		else
			cardSelection = TypesOfCardSelection.DRAG; 
	}
	
	public TypesOfCardSelection getCardSelection()
	{
		return cardSelection;
	}
	
	public String getCardSelectionString()
	{
		return ((cardSelection == TypesOfCardSelection.DRAG) ? "Drag" : ((cardSelection == TypesOfCardSelection.TAP) ? "Tap" : ((cardSelection == TypesOfCardSelection.DRAG_OR_TAP) ? "Drag or Tap" : "")));
	}
	
	public void setCardColourBlue(boolean isCardColourBlue)
	{
		this.isCardColourBlue = isCardColourBlue;
	}
	
	public boolean isCardColourBlue()
	{
		return this.isCardColourBlue;
	}
	
	public String getCardColourString()
	{
		return (isCardColourBlue ? "Blue" :  "Red");
	}
	
	public void setCardColourWithString(String colourString)
	{
		// Anything other than "Blue" (ignoring case), null included, sets the colour to red.
		isCardColourBlue = "Blue".equalsIgnoreCase(colourString);
	}
	
	public int getCardBackImageResource()
	{
		return (isCardColourBlue ? R.drawable.back_of_card_blue :  R.drawable.back_of_card_red);
	}
}
