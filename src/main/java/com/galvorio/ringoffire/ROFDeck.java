/*
 * Holds the undealt cards and deals them without replacement: reset fills the list, pickCard
 * removes a random entry, and isEmpty tells when nothing is left.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAGlobal;
import com.galvorio.framework.WGAUtils;

import java.util.ArrayList;

public class ROFDeck {
	private ROFRuleSet ruleSet;
	private ArrayList<ROFCard> cards;
	
	public ROFDeck()
	{
		reset();
	}
	
	/**
	 * Builds ranks 1 to getNumberOfCardsPerSuit for Hearts, Diamonds, Spades and then Clubs; with
	 * 13 per suit that is 52 cards.
	 */
	public void reset()
	{
		cards = new ArrayList<ROFCard>();
		ROFCard.TypesOfSuit suit = ROFCard.TypesOfSuit.HEARTS;
		for(int rank = 1 ; rank <= ROFUtils.getNumberOfCardsPerSuit() ; rank++)
		{
			ROFCard card = new ROFCard(rank,suit);
			cards.add(card);
		}
		suit = ROFCard.TypesOfSuit.DIAMONDS;
		for(int rank = 1 ; rank <= ROFUtils.getNumberOfCardsPerSuit()  ; rank++)
		{
			ROFCard card = new ROFCard(rank,suit);
			cards.add(card);
		}
		suit = ROFCard.TypesOfSuit.SPADES;
		for(int rank = 1 ; rank <= ROFUtils.getNumberOfCardsPerSuit()  ; rank++)
		{
			ROFCard card = new ROFCard(rank,suit);
			cards.add(card);
		}
		suit = ROFCard.TypesOfSuit.CLUBS;
		for(int rank = 1 ; rank <= ROFUtils.getNumberOfCardsPerSuit()  ; rank++)
		{
			ROFCard card = new ROFCard(rank,suit);
			cards.add(card);
		}
	}
	
	/**
	 * An empty deck would give the range 0 to -1, so check isEmpty first.
	 */
	public ROFCard pickCard(WGAGlobal global)
	{
		int randomCardLocation = WGAUtils.getRandomInt(global,0,cards.size() - 1);
		return cards.remove(randomCardLocation);
	}
	
	public boolean isEmpty()
	{
		return cards.size() == 0;
	}
}
