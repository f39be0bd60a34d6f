/*
 * Runs one game round: it lays the card backs in a jittered ring around the page and lets players
 * take turns picking one, either by dragging it clear of every other visible card or by tapping
 * it, as ROFOptions sets. Each drawn card is shown in a child ROFCardPage. Options and players
 * must be set before the page runs, because building and loading read them. A pick turns gestures
 * off until the child page closes; childPageCloseCallback then turns them back on and rebuilds the
 * king stack, or closes the game if the card page says to stop. Turns cycle through the players
 * list from a random start.
 */
package com.galvorio.ringoffire;

import android.graphics.Point;
import android.view.MotionEvent;

import com.galvorio.framework.WGAAbstractControl;
import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAAesthetics;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAConversion;
import com.galvorio.framework.WGAImage;
import com.galvorio.framework.WGAMath;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGAUtils;

import java.util.ArrayList;

public class ROFGamePage extends WGAAbstractPage {
	
	
	
	private ROFOptions options;
	private ArrayList<ROFPlayer> players;
	private int currentPlayer;
	private WGAControlContainer gameControls;

	private ROFDeck deck;
	private WGAControlContainer cardControls;
	private WGAControlContainer exitControls;
	private WGAControlContainer kingControls;
	/**
	 * Kings drawn so far, in draw order; the fourth one brings the last-king rule and leaves the
	 * king stack display empty.
	 */
	private ArrayList<ROFCard> pickedKings;
	private boolean isLastKingPicked;
	/**
	 * Drag state shared by all card images; only one card is tracked at a time, and the first
	 * position tells a tap from a drag on release.
	 */
	private WGAImage cardBeingMoved;
	private Point firstTouchPosition;
	private Point lastTouchPosition;
	/**
	 * Bound, in degrees, for the random angle jitter; getCardAngle shows the range that results.
	 */
	private final float maxRandomAngleAdjustment = 10f;
	private boolean isGesturesEnabled;
	/**
	 * Set by the touch handler on release when the finger did not move, and read by
	 * cardClickCallback to tell a tap from a drag.
	 */
	private boolean isClicked;
	/**
	 * Still taps made in drag-only mode since the last turn change or real drag; every third one
	 * shows the how-to-pick hint.
	 */
	private int cardClickCount;
	
	
	
	
	
	/*
	 * Public methods
	 */
	public ROFGamePage() {
		super();
	}
	
	/**
	 * This method sets the options to use to run the game. These should be 
	 * set before you add the page to be run.
	 */
	public void setOptions(ROFOptions options) {
		this.options = options;
	}
	
	/**
	 * This method sets the players that will play the game. These should be 
	 * set before you add the page to be run.
	 */
	public void setPlayers(ArrayList<ROFPlayer> players) {
		this.players = players;
	}
	
	
	
	
	/*
	 * Load and build page methods
	 */
	@Override
	protected void loadPage() {
		// The start index is random, and setNextTurn advances it before the first title is set, so
		// the player after it picks first, wrapping to 0. The players list must not be empty,
		// since setNextTurn reads an entry.
		currentPlayer = WGAUtils.getRandomInt(getGlobal(), 0, players.size());
		isGesturesEnabled = true;
		isLastKingPicked = false;
		setNextTurn();
	}
	
	/**
	 * Moves to the next player, wrapping past the end to index 0, clears the tap counter and
	 * retitles the page for that player.
	 */
	private void setNextTurn() {
		cardClickCount = 0;
		currentPlayer++;
		if (currentPlayer >= players.size()) {
			currentPlayer = 0;
		}
		gameControls.setTitle(players.get(currentPlayer).getName() + ", pick a card!");
	}

	@Override
	protected void buildPage() {
		buildGameControls();
		buildCardControls();
		// The card images carry only a back image, and the deck decides which card comes out when
		// one is picked, so no image is tied to a particular card.
		deck = new ROFDeck();
		buildExitButtonContainer();
		buildKingControls();
	}

	private void buildGameControls() {
		gameControls = addControlContainer();
		gameControls.setTitle("");
	}

	private void buildCardControls() {
		cardControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
		
		// Choose a random load animation for the cards
		int animation = WGAUtils.getRandomInt(getGlobal(), 0, 2);
		if (animation == 0) {
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ZOOM);
			cardControls.setAnimationIntervalTime(10);
		} else if (animation == 1) {
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
			cardControls.setAnimationIntervalTime(25);
		} else {
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.BOTTOM);
			cardControls.setAnimationIntervalTime(25);
		}

		// Place the cards in the right places around the deck
		int startDealingPosition = WGAUtils.getRandomInt(getGlobal(), 0, ROFUtils.getNumberOfCardsPerDeck());
		for (int cardCount = 0; cardCount < ROFUtils.getNumberOfCardsPerDeck(); cardCount++) {
			WGAImage cardImage = cardControls.addImage(options.getCardBackImageResource());
			setImagePositionAndAngle(cardImage, startDealingPosition + cardCount);
			setCardTouchResponses(cardImage);
		}
	}
	
	private void setImagePositionAndAngle(WGAImage cardImage, int cardCount) {
		Point position = new Point();
		position.x = Math.round(getCardXPosition(cardCount));
		position.y = Math.round(getCardYPosition(cardCount));
		cardImage.setPosition(position);
		cardImage.setRotation(getCardAngle(cardCount));
	}
	
	/**
	 * Angle 0 is the top of the ring and angles grow clockwise on screen. At 0 degrees x is the
	 * centre and y is centre minus radius; at 90 degrees x is centre plus radius and y is the
	 * centre.
	 */
	private float getCardXPosition(int cardCount) {
		float theta = getCardAngle(cardCount);
		float sinTheta = (float) Math.sin(WGAConversion.degreesToRadians(theta));
		float xDistanceFromCentre = getRadius() * sinTheta;
		return getCircleCentreX() + xDistanceFromCentre;
	}
	
	private float getCardYPosition(int cardCount) {
		float theta = getCardAngle(cardCount);
		float cosTheta = (float) Math.cos(WGAConversion.degreesToRadians(theta));
		float yDistanceFromCentre = getRadius() * cosTheta;
		return getCircleCentreY() - yDistanceFromCentre;
	}

	/**
	 * Returns the slot's even share of a full circle plus a random jitter. A draw between 0 and 20
	 * is negated when above 5 and then halved, so 4 gives +2 degrees and 12 gives -6, keeping the
	 * jitter between -10 and +2.5. Each call draws anew, so one card's x, y and rotation each use
	 * a separately jittered angle.
	 */
	float getCardAngle(int cardCount) {
		float angle = WGAUtils.getRandomFloat(getGlobal(), 0f, maxRandomAngleAdjustment * 2);
		if (angle > maxRandomAngleAdjustment / 2)
			angle = 0-angle;
		angle = angle / 2f;
		return (WGAMath.getDegreesInCircle() / ROFUtils.getNumberOfCardsPerDeck()) * cardCount + angle;
	}

	private float getRadius() {
		// Ties the ring size to the page width; a 1080-pixel-wide page gives a radius of about 348
		// pixels.
		return getPageSize().width / 3.1f;
	}

	private float getCircleCentreX() {
		return getPageCentre().x;
	}

	private float getCircleCentreY() {
		// Raises the centre by half the ad height, centring the ring in the space above the ad
		// strip, which the king stack also stays clear of.
		return getPageCentre().y - (getGlobal().getAdSize().height / 2f);
	}
	
	private void setCardTouchResponses(WGAImage cardImage) {
		// These reset shared fields for every card added, so after building they hold the values
		// set for the last card; all cards share one drag state.
		cardBeingMoved = null;
		firstTouchPosition = new Point();
		lastTouchPosition = new Point();
		// Callbacks are bound by name, so these strings must match the public method names below.
		cardImage.addOnClickCallbackMethod(createMethod("cardClickCallback"));
		cardImage.addOnTouchCallbackMethod(createMethod("cardTouchCallback"));
	}

	private void buildExitButtonContainer() {
		exitControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		WGAButton exitButton = exitControls.addButton("Exit");
		exitButton.addOnClickCallbackMethod(createMethod("exitButtonCallback"));
		// The hardware back button leads to the same confirmation as the Exit button.
		setHardwareBackButtonCallbackMethod(createMethod("exitGame"));
	}
	
	public void exitButtonCallback(WGAButton exitButton) {
		exitGame();
	}

	public void exitGame() {
		WGAMessageBox exitMessageBox = createMessageBox("Are you sure you want to exit this game?");
		WGAButton yesButton = exitMessageBox.addButton("Yes");
		yesButton.addOnClickCallbackMethod(createMethod("yesExitCallback"));
		// No has no callback attached, so it does nothing on this page.
		exitMessageBox.addButton("No");
		exitMessageBox.display();
	}
	
	public void yesExitCallback(WGAButton theButton) {
		closeSelf();
	}

	private void buildKingControls() {
		pickedKings = new ArrayList<ROFCard>();
		kingControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
		// The container's contents come from buildKingControlsMethod, which runs again on each
		// reBuildContainer after a card page closes.
		kingControls.setBuildMethod(createMethod("buildKingControlsMethod"));
	}
	
	/**
	 * Builds the images of the kings picked so far, stacked at the bottom right of the page.
	 */
	public void buildKingControlsMethod(WGAControlContainer kingControls) {
		// Once the fourth king is out, the container is rebuilt with nothing in it, which clears
		// the stack.
		if (!isLastKingPicked) {
			for (int i = 0; i < pickedKings.size(); i++) {
				ROFCard pickedKing = pickedKings.get(i);
				
				WGAImage kingImage = kingControls.addImage(pickedKing.getCardImageResource(getGlobal()));
				kingImage.scaleSize(ROFUtils.getCardSizeScale());
				
				Point position = new Point();
				// Each king's centre sits one third of a card width left of the one before, so
				// they overlap; for a 90-pixel-wide image the second king is 30 pixels left of the
				// first. Sending each to the back keeps earlier kings drawn over later ones.
				position.x = Math.round(getPageSize().width - WGAAesthetics.getPaddingAmount(getGlobal()) - (kingImage.getSize().width/ 2f) - ((kingImage.getSize().width/3f) * i));
				position.y = Math.round(getPageSize().height - getGlobal().getAdSize().height - WGAAesthetics.getPaddingAmount(getGlobal()) - (kingImage.getSize().height / 2f));
				kingImage.setPosition(position);
				sendControlToBack(kingImage);
			}
		}
	}

	
	
	
	/*
	 * Card picking responses
	 */
	public void cardTouchCallback(WGAImage theCard, MotionEvent motionEvent) {
		// Only the drag modes react to touch; in TAP mode isClicked is never set here and
		// cardClickCallback handles taps on its own.
		if (isGesturesEnabled && (options.getCardSelection() == ROFOptions.TypesOfCardSelection.DRAG || options.getCardSelection() == ROFOptions.TypesOfCardSelection.DRAG_OR_TAP)) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// Raw screen coordinates keep the deltas free of the moving card's own position.
				firstTouchPosition.x = Math.round(motionEvent.getRawX());
				firstTouchPosition.y = Math.round(motionEvent.getRawY());
				lastTouchPosition.x = Math.round(motionEvent.getRawX());
				lastTouchPosition.y = Math.round(motionEvent.getRawY());
				cardBeingMoved = theCard;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if (cardBeingMoved != null && cardBeingMoved == theCard) {
					Point newTouchPosition = new Point();
					newTouchPosition.x = Math.round(motionEvent.getRawX());
					newTouchPosition.y = Math.round(motionEvent.getRawY());
					// Moves the card by the change since the previous event, not since the first
					// touch. The pick check runs on every move, so the card is taken mid-drag
					// without waiting for release.
					int xDistance = newTouchPosition.x - lastTouchPosition.x;
					int yDistance = newTouchPosition.y - lastTouchPosition.y;
					Point newCardPosition = new Point();
					newCardPosition.x = theCard.getPosition().x + xDistance;
					newCardPosition.y = theCard.getPosition().y + yDistance;
					theCard.setPosition(newCardPosition);
					lastTouchPosition = newTouchPosition;
					if (isCardPicked(cardBeingMoved)) {
						pickCard(cardBeingMoved);
					}
				} 
			} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				if (cardBeingMoved != null) {
					Point newTouchPosition = new Point();
					newTouchPosition.x = Math.round(motionEvent.getRawX());
					newTouchPosition.y = Math.round(motionEvent.getRawY());
					// Net movement since the first touch tells a tap from a drag: zero on both
					// axes counts as a tap for cardClickCallback, and any movement resets the hint
					// counter.
					int xDistance = newTouchPosition.x - firstTouchPosition.x;
					int yDistance = newTouchPosition.y - firstTouchPosition.y;
					if (xDistance == 0 && yDistance == 0) {
						isClicked = true;
					} else {
						cardClickCount = 0;
						isClicked = false;
					}
					cardBeingMoved = null;
				}
			} 	
		}
	}
	
	private boolean isCardPicked(WGAImage theCard) {
		// A card is picked once it no longer touches any other visible card
		ArrayList<WGAAbstractControl> controls = cardControls.getControls();
		int controlCount = controls.size();
		for (int i = 0; i < controlCount; i++) {
			WGAAbstractControl control = controls.get(i);
			if (theCard != control && control.isVisible() && WGAUtils.isControlsIntersecting(theCard, control))
				return false;
		}
		return true;
	}

	public void cardClickCallback(WGAImage theCard) {
		if (isGesturesEnabled) {
			// TAP picks on any click, and DRAG_OR_TAP only when the touch handler saw no movement.
			// In DRAG mode a still tap only counts toward the hint, shown on the 3rd, 6th and so
			// on.
			if (options.getCardSelection() == ROFOptions.TypesOfCardSelection.TAP || (options.getCardSelection() == ROFOptions.TypesOfCardSelection.DRAG_OR_TAP && isClicked) ) {
				pickCard(theCard);
			} else if (isClicked) {
				cardClickCount++;
				if (cardClickCount % 3 == 0) {
					String message = "Pick a card by placing a finger on the card and dragging the card away from the deck until it is no longer touching any other cards. The method for picking a card can be changed via 'Options' on the main screen.";
					showMessage(message);
				}
			}
		}
	}

	private void pickCard(WGAAbstractControl theCard) {
		// Gestures stay off until the card page closes, so no second card can be picked meanwhile.
		isGesturesEnabled = false;
		theCard.setVisible(false);
		// The card comes from the deck, not from the touched image, which is only hidden.
		ROFCard pickedCard = deck.pickCard(getGlobal());
		ROFRule pickedCardRule = options.getRuleSet().getRule(pickedCard.getRank());
		ROFCardPage cardPage = new ROFCardPage();
		cardPage.setCard(pickedCard);
		cardPage.setRule(pickedCardRule);
		cardPage.setIsLastKing(false);
		if (pickedCard.getRank() == ROFUtils.getKingRank()) {
			// Setting the pulse here makes the next rebuild of the king stack animate the new
			// king.
			kingControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_PULSE);
			pickedKings.add(pickedCard);
			// The fourth king swaps the rank's rule for the last-king rule.
			if (pickedKings.size() == 4) {
				isLastKingPicked = true;
				cardPage.setRule(options.getRuleSet().getLastKingRule());
				cardPage.setIsLastKing(true);
			}
		}
		// Checked after drawing, so it is true when this was the deck's final card.
		cardPage.setIsLastCard(deck.isEmpty());
		addAbstractPageToSelf(cardPage);
		// The title moves to the next player while the card page is still open.
		setNextTurn();
	}

	@Override
	protected void childPageCloseCallback(WGAAbstractPage thePage) {
		// With load animations off, the cards and exit button do not replay their entrance when
		// this page shows again.
		cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
		exitControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
		// ROFCardPage is the only child page this page adds, so the cast holds.
		ROFCardPage theCardPage = (ROFCardPage) thePage;
		if (theCardPage.isContinuePlaying()) {
			isGesturesEnabled = true;
			// The rebuild animates with DOUBLE_PULSE only if pickCard just set it; resetting to
			// none afterwards stops later rebuilds from pulsing.
			kingControls.reBuildContainer();
			kingControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
		} else {
			closeSelf();
		}
	}
	

	
	
}
