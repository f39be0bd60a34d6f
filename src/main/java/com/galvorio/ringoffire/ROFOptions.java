/*
 * Holds the game settings: the rule set, how a card is picked, and whether card backs are blue or
 * red, with drag and red as defaults. The string setters and getters convert to and from display
 * text, and getCardBackImageResource turns the colour choice into the drawable that the game page
 * lays out.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAGlobal;

public class ROFOptions {
	
	
	
	/*
	 * Public enums
	 */	
	public enum TypesOfCardSelection {
		DRAG_OR_TAP,
		DRAG,
		TAP
	}
	
	
	
	
	/*
	 * Private variables
	 */
	private ROFRuleSet ruleSet;
	private TypesOfCardSelection cardSelection;
	boolean isCardColourBlue;

	
	
	
	/*
	 * Public methods
	 */
	public ROFOptions(WGAGlobal global) {
		ruleSet = new ROFRuleSet(global);
		cardSelection = TypesOfCardSelection.DRAG;
		isCardColourBlue = false;
	}
	
	public ROFRuleSet getRuleSet() {
		return ruleSet;
	}
	
	public void setCardSelection(TypesOfCardSelection cardSelection) {
		this.cardSelection = cardSelection;
	}
	
	public void setCardSelectionWithString(String cardSelectionString) {
		// Matching ignores case; a null or unrecognised string falls back to DRAG, the default.
		if ("Drag or Tap".equalsIgnoreCase(cardSelectionString))
			cardSelection = TypesOfCardSelection.DRAG_OR_TAP;
		else if ("Tap".equalsIgnoreCase(cardSelectionString))
			cardSelection = TypesOfCardSelection.TAP;
		else
			cardSelection = TypesOfCardSelection.DRAG;
	}
	
	public TypesOfCardSelection getCardSelection() {
		return cardSelection;
	}
	
	public String getCardSelectionString() {
		// Returns the same text that setCardSelectionWithString accepts, so the two round-trip.
		return (cardSelection == TypesOfCardSelection.DRAG) ? "Drag" : (cardSelection == TypesOfCardSelection.TAP) ? "Tap" : (cardSelection == TypesOfCardSelection.DRAG_OR_TAP) ? "Drag or Tap" : "";
	}
	
	public void setCardColourBlue(boolean isCardColourBlue) {
		this.isCardColourBlue = isCardColourBlue;
	}
	
	public boolean isCardColourBlue() {
		return isCardColourBlue;
	}
	
	public String getCardColourString() {
		return (isCardColourBlue) ? "Blue" : "Red";
	}
	
	public void setCardColourWithString(String colourString) {
		// Anything other than "Blue", including null, selects red.
		if ("Blue".equalsIgnoreCase(colourString))
			isCardColourBlue = true;
		else
			isCardColourBlue = false;
	}
	
	public int getCardBackImageResource() {
		return (isCardColourBlue) ? R.drawable.back_of_card_blue : R.drawable.back_of_card_red;
	}

	
	
	
}
