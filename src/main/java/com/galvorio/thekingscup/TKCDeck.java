package com.galvorio.thekingscup;

import com.galvorio.framework.WGAGlobal;
import com.galvorio.framework.WGAUtils;

import java.util.ArrayList;

/**
 * Collection of cards representative of a deck of poker cards
 */
public class TKCDeck {
	private ArrayList<TKCCard> cards;
	private TKCRuleSet ruleSet;
	
	/**
	 * Default constructor builds fresh deck of cards
	 */
	public TKCDeck(){
		reset();
	}
	
	/**
	 * Fill deck with cards
	 */
	public void reset(){
		// reset replaces the list rather than refilling it. Four suits x 13 ranks give 52 cards,
		// in order Hearts, Diamonds, Spades, Clubs, each from Ace (1) to King (13).
		cards  = new ArrayList<TKCCard>();
		TKCCard card;
		TKCCard.TypesOfSuit suit = TKCCard.TypesOfSuit.HEARTS;
		for(int i = 1; i <= TKCUtils.getNumberOfCardsPerSuit(); i++){
			card = new TKCCard(i, suit);
			cards.add(card);
		}
		suit = TKCCard.TypesOfSuit.DIAMONDS;
		for(int i = 1; i <= TKCUtils.getNumberOfCardsPerSuit(); i++){
			card = new TKCCard(i, suit);
			cards.add(card);
		}
		suit = TKCCard.TypesOfSuit.SPADES;
		for(int i = 1; i <= TKCUtils.getNumberOfCardsPerSuit(); i++){
			card = new TKCCard(i, suit);
			cards.add(card);
		}
		suit = TKCCard.TypesOfSuit.CLUBS;
		for(int i = 1; i <= TKCUtils.getNumberOfCardsPerSuit(); i++){
			card = new TKCCard(i, suit);
			cards.add(card);
		}
	}
	
	/**
	 * Remove a card from deck and return it
	 * 
	 * @param theGlobal
	 * @return the pickedCard
	 */
	public TKCCard pickCard(WGAGlobal theGlobal){
		// Check isEmpty before calling. With no cards the upper bound is -1 and remove has no
		// valid index.
		int randomCardLocation = WGAUtils.getRandomInt(theGlobal, 0, cards.size() - 1);
		// Removing the card means it cannot be drawn again until reset.
		return cards.remove(randomCardLocation);
	}

	/**
	 * @return true if the deck contains no cards
	 */
	public boolean isEmpty() {
		return cards.size() == 0;
	}
}
