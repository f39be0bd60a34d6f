/*
 * Represents one playing card as a rank number and a suit. It turns them into a display name of
 * the form rank name, "of", suit name, and into a drawable id named lowercase rank name,
 * underscore, lowercase suit; rank names come from ROFUtils.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAGlobal;
import com.galvorio.framework.WGAUtils;

public class ROFCard {
	public static enum TypesOfSuit {HEARTS,DIAMONDS,SPADES,CLUBS};
	private int rank;
	private TypesOfSuit suit;
	
	public ROFCard(int rank,TypesOfSuit suit)
	{
		this.rank = rank;
		this.suit = suit;
	}
	
	public int getRank()
	{
		return rank;
	}
	
	public String getCardDisplayName()
	{
		return getRankName() + " of " + getSuitName();
	}
	
	public int getCardImageResource(WGAGlobal global)
	{
		String resourceString = getRankName().toLowerCase() + "_" + getSuitName().toLowerCase();
		return WGAUtils.getDrawableResourceFromString(global,resourceString);
	}
	
	public String getRankName()
	{
		return ROFUtils.getRankName(rank);
	}
	
	public String getSuitName()
	{
		String retVal;
		// Each of the four suits has a case, so the default branch is not reached by any of them;
		// a null suit throws at the switch itself.
		switch(suit)
		{
			case HEARTS:
				retVal = "Hearts";
				break;
			case DIAMONDS:
				retVal = "Diamonds";
				break;
			case CLUBS:
				retVal = "Clubs";
				break;
			case SPADES:
				retVal = "Spades";
				break;
			default:
				throw(new RuntimeException("Invalid card suit '" + suit.toString() + "'"));
		}
		return retVal;
	}
}
