package com.galvorio.thekingscup;

import com.galvorio.framework.WGAGlobal;
import com.galvorio.framework.WGAUtils;

/**
 * Object representation of a card
 */
public class TKCCard {

	/**
	 * Basic types of suit for the cards
	 */
	public enum TypesOfSuit{HEARTS, DIAMONDS, SPADES, CLUBS};
	
	private int rank;
	private TKCCard.TypesOfSuit suit;
	
	/**
	 * Create basic object
	 * 
	 * @param theRank
	 * @param theSuit
	 */
	public TKCCard(int theRank, TKCCard.TypesOfSuit theSuit){
		// The rank is not checked here. An out-of-range rank only fails when its name is looked
		// up.
		rank = theRank;
		suit = theSuit;
	}

	/**
	 * Key to determine rule from set
	 * 
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}
	
	/**
	 * @return the cardDisplayName
	 */
	public String getCardDisplayName(){
		return getRankName() + " of " + getSuitName();
	}
	
	public int getCardImageResource(WGAGlobal global){
		// The drawable name is the rank name and suit name, lowercased and joined by "_". A
		// drawable with that name must exist for every rank and suit pair.
		String resourceString = getRankName().toLowerCase() + "_" + getSuitName().toLowerCase();
		return WGAUtils.getDrawableResourceFromString(global, resourceString);
	}
	
	/**
	 * @return the rankName
	 */
	public String getRankName() {
		return TKCUtils.getRankName(rank);
	}

	/**
	 * @return the suitName
	 */
	public String getSuitName(){
		String suitName;
		// A null suit throws NullPointerException at the switch, before reaching default.
		switch (suit) {
			case HEARTS: suitName = "Hearts"; break;
			case DIAMONDS: suitName = "Diamonds"; break;
			case CLUBS: suitName = "Clubs"; break;
			case SPADES: suitName = "Spades"; break;
			default: throw new RuntimeException("Invalid card suit '" + suit.toString() + "'");
		}
		return suitName;
	}
}
