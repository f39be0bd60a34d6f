package com.galvorio.thekingscup;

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

/**
 * Lays out one card back per deck card in a circle and lets players take turns picking one, by
 * drag or tap. Each pick opens a TKCCardPage with the drawn card's rule. Drawn kings are stacked
 * in a row, and the fourth king gets the rule set's last-king rule.
 */
public class TKCGamePage extends WGAAbstractPage {
	
	private TKCOptions options;
	private ArrayList<TKCPlayer> players;
	private int currentPlayer;
	private WGAControlContainer cardControls;
	private WGAControlContainer exitControls;
	private WGAControlContainer kingControls;
	private WGAControlContainer gameControls;
	private TKCDeck deck;
	private boolean isGesturesEnabled;
	private WGAImage cardBeingMoved;
	private Point firstTouchPosition;
	private Point lastTouchPosition;
	private boolean isClicked;
	private int cardClickCount;
	private boolean isLastKingPicked;
	private ArrayList<TKCCard> pickedKings;
	/**
	 * Bounds the random tilt drawn in getCardAngle, in degrees.
	 */
	private final float maxRandomAngleAdjustment = 10;
	
	public TKCGamePage()
	{
	}
	
	public void setOptions(TKCOptions options)
	{
		this.options = options;
	}
	
	public void setPlayers(ArrayList<TKCPlayer> players)
	{
		this.players = players;
	}
	
	@Override
	protected void loadPage() {
		//Choose which player to start the game, randomly
		currentPlayer = WGAUtils.getRandomInt(getGlobal(), 0, players.size());
		
		// setNextTurn below writes into gameControls, so buildPage must already have created it.
		// It also advances once, so the first player is the one after the random pick, wrapping to
		// 0.
		isGesturesEnabled = true;
		
		isLastKingPicked = false;
		
		//Setup turn management
		setNextTurn();
	}
	
	private void setNextTurn()
	{
		// Taps in DRAG mode are counted per turn, so the help message restarts its count for each
		// player.
		cardClickCount = 0;
		
		//Increment turn
		currentPlayer++;
		
		//If we've reached the end of the rotation, start again
		if (currentPlayer >= (players.size()))
			currentPlayer = 0;
		
		//Tell the current player its their turn
		gameControls.setTitle(players.get(currentPlayer).getName() + ", pick a card!");
	}

	@Override
	protected void buildPage() {
		//Create game "title" to tell the current player its their turn
		buildGameControls();

		//Create cards
		buildCardControls();

		//Create the deck
		deck = new TKCDeck();
			
		//Create the Exit Button
		buildExitButtonContainer();
		
		//Create the "kings"
		buildKingControls();
	}
	
	private void buildGameControls()
	{
		//Create game title
		gameControls = addControlContainer();
		gameControls.setTitle("");
	}
	
	private void buildCardControls()
	{
		//Notice how we are building the deck of cards when the page is built, thereby allowing us to determine the animation of the cards
		cardControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
		//Choose a random load animation
		int animation = WGAUtils.getRandomInt(getGlobal(), 0, 2);
		// Any value other than 0 or 1 falls through to BOTTOM.
		if (animation==0)
		{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ZOOM);
			cardControls.setAnimationIntervalTime(10);
		}
		else if (animation==1)
		{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
			cardControls.setAnimationIntervalTime(25);
		}
		else
		{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.BOTTOM);
			cardControls.setAnimationIntervalTime(25);
		}
		
		//Create the general shape of the deck of cards as a circle
		//Get a starting point on the circle, to allow for different positioning of cards on the circle
		int startDealingPosition = WGAUtils.getRandomInt(getGlobal(), 0, TKCUtils.getNumberOfCardsPerDeck());
		// Adding this offset to every card's index turns the whole ring. An index past the card
		// count gives an angle over a full circle, which sin and cos treat as wrapping round.
		int cardCount = 0;
		//For each card, set the image, position and angle
		while(cardCount<TKCUtils.getNumberOfCardsPerDeck())
		{
			//Add image
			WGAImage cardImage = cardControls.addImage(options.getCardBackImageResource());
			//Set position and angle
			setImagePositionAndAngle(cardImage, startDealingPosition + cardCount);
			//Set touch responses
			setCardTouchResponses(cardImage);
			//next card
			cardCount++;
		}
	}
	
	//A card angle is random in that it doesn't always point exactly where we want it to point
	private void setImagePositionAndAngle(WGAImage cardImage, int cardCount)
	{
		// getCardAngle draws a fresh random adjustment on every call, so the x, y and rotation
		// below each get their own small jitter.
		Point position = new Point();
		position.x = Math.round(getCardXPosition(cardCount));
		position.y = Math.round(getCardYPosition(cardCount));
		cardImage.setPosition(position);
		cardImage.setRotation(getCardAngle(cardCount));
	}
	
	/**
	 * Angle 0 is the top of the circle and angles grow clockwise. At 90 degrees sin is 1, so the
	 * card sits one radius right of the centre.
	 */
	private float getCardXPosition(int cardCount)
	{
		float theta = getCardAngle(cardCount);
		float sinTheta = (float)Math.sin(WGAConversion.degreesToRadians(theta));
		float xDistanceFromCentre = getRadius() * sinTheta;
		return getCircleCentreX() + xDistanceFromCentre;
	}
	
	/**
	 * Screen y grows downward, so cos is subtracted. At 0 degrees the card sits one radius above
	 * the centre, at 180 one radius below.
	 */
	private float getCardYPosition(int cardCount)
	{
		float theta = getCardAngle(cardCount);
		float cosTheta = (float)Math.cos(WGAConversion.degreesToRadians(theta));
		float yDistanceFromCentre = getRadius() * cosTheta;
		return getCircleCentreY() - yDistanceFromCentre;
	}
	
	float getCardAngle(int cardCount)
	{
		//Get a random amount of rotation
		float randomAngleAdjustment = WGAUtils.getRandomFloat(getGlobal(), 0, maxRandomAngleAdjustment * 2);
		// For example, a draw of 3 stays positive and halves to +1.5, while a draw of 12 is
		// negated and halves to -6.
		if (randomAngleAdjustment>(maxRandomAngleAdjustment / 2))
			randomAngleAdjustment = 0 - randomAngleAdjustment;
		randomAngleAdjustment = randomAngleAdjustment / 2;
		//Got the card angle
		// Cards are spread evenly: index k sits at k times (degrees in a circle / card count),
		// plus the adjustment.
		return (WGAMath.getDegreesInCircle() / TKCUtils.getNumberOfCardsPerDeck()) * cardCount + randomAngleAdjustment;
	}

	private float getRadius() {
		// A page 620 wide gives a radius of 200, so the ring spans about two thirds of the width.
		return getPageSize().width / 3.1f;
	}
	
	private float getCircleCentreX() {
		return getPageCentre().x;
	}
	
	private float getCircleCentreY() {
		// Raised by half the ad height, the same band the kings row is kept above.
		return getPageCentre().y - (getGlobal().getAdSize().height / 2f);
	}
	
	private void setCardTouchResponses(WGAImage cardImage) {
		//Reset the touch tracking and register the click and touch callbacks for the card
		cardBeingMoved = null;
		// Touch-down writes into these points, so they must exist before the first touch. All
		// cards share this one tracking state.
		firstTouchPosition = new Point();
		lastTouchPosition = new Point();
		// Callbacks are named by string, so public methods with exactly these names must stay.
		cardImage.addOnClickCallbackMethod(createMethod("cardClickCallback"));
		cardImage.addOnTouchCallbackMethod(createMethod("cardTouchCallback"));
	}

	private void buildExitButtonContainer() {
		exitControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		WGAButton mainMenuButton = exitControls.addButton("Exit");
		mainMenuButton.addOnClickCallbackMethod(createMethod("exitButtonCallback"));
		
		//Capture the hardware back button
		setHardwareBackButtonCallbackMethod(createMethod("exitGame"));
	}
	
	public void exitButtonCallback(WGAButton theButton)
	{
		exitGame();
	}
	
	public void exitGame()
	{
		//Ask the user to confirm exiting the game
		WGAMessageBox messageBox = createMessageBox("Are you sure you want to exit this game?");
		//Add yes button
		WGAButton yesButton = messageBox.addButton("Yes");
		yesButton.addOnClickCallbackMethod(createMethod("yesExitCallback"));
		//Add no button
		messageBox.addButton("No");
		//Display the message now that the buttons have been added
		messageBox.display();
	}
	
	public void yesExitCallback(WGAButton theButton)
	{
		closeSelf();
	}

	private void buildKingControls() {
		pickedKings = new ArrayList<TKCCard>();
		kingControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.DUMMY_CONTAINER);
		// buildKingControlsMethod is named by string and runs again whenever
		// childPageCloseCallback rebuilds the container.
		kingControls.setBuildMethod(createMethod("buildKingControlsMethod"));
	}

	public void buildKingControlsMethod(WGAControlContainer kingControls) {
		// After the fourth king nothing is drawn, so the kings row is left empty.
		if (!isLastKingPicked)
		{
			//Add each "picked" king, one on top of the next
			int kingCount = 0;
			while (kingCount<pickedKings.size()) {
				TKCCard pickedKing = pickedKings.get(kingCount);
				WGAImage kingImage = kingControls.addImage(pickedKing.getCardImageResource(getGlobal()));
				kingImage.scaleSize(TKCUtils.getCardSizeScale());
				Point position = new Point();
				// Each king steps a third of its width further left of the right-hand padding.
				// With 90-wide images, the centres land 30 apart.
				position.x = Math.round(getPageSize().width - WGAAesthetics.getPaddingAmount(getGlobal()) - (kingImage.getSize().width / 2.0f) - ((kingImage.getSize().width / 3.0f) * kingCount));
				position.y = Math.round(getPageSize().height - getGlobal().getAdSize().height - WGAAesthetics.getPaddingAmount(getGlobal()) - (kingImage.getSize().height / 2.0f));
				kingImage.setPosition(position);
				sendControlToBack(kingImage);
				//next king
				kingCount++;
			}
		}
	}
	
	public void cardTouchCallback(WGAImage theCard, MotionEvent motionEvent)
	{
		// False from pickCard until a card page closes with continue playing, so no card reacts
		// while a card is shown.
		if (isGesturesEnabled)
		{
			//If this card is eligible for two types of touch responses and the first response has already been triggered, we may get touch events crossing over with click events so just ignore the touch event
			if (options.getCardSelection()==TKCOptions.TypesOfCardSelection.DRAG || options.getCardSelection()==TKCOptions.TypesOfCardSelection.DRAG_OR_TAP)
			{
				if (motionEvent.getAction()==MotionEvent.ACTION_DOWN)
				{
					firstTouchPosition.x = Math.round(motionEvent.getRawX());
					firstTouchPosition.y = Math.round(motionEvent.getRawY());
					lastTouchPosition.x = Math.round(motionEvent.getRawX());
					lastTouchPosition.y = Math.round(motionEvent.getRawY());
					// Only the card the finger went down on can be dragged by the move events that
					// follow.
					cardBeingMoved = theCard;
				}
				else if (motionEvent.getAction()==MotionEvent.ACTION_MOVE)
				{
					if (cardBeingMoved!=null)
					{
						//Only move the top card
						if (cardBeingMoved==theCard)
						{
							Point touchPosition = new Point();
							touchPosition.x = Math.round(motionEvent.getRawX());
							touchPosition.y = Math.round(motionEvent.getRawY());
							
							// Measured from the previous move event rather than the touch-down, so
							// the card follows the finger step by step.
							int xDistance = touchPosition.x - lastTouchPosition.x;
							int yDistance = touchPosition.y - lastTouchPosition.y;
							
							//Move the card, as the user moves their finger
							Point newCardPosition = new Point();
							newCardPosition.x = theCard.getPosition().x + xDistance;
							newCardPosition.y = theCard.getPosition().y + yDistance;
							theCard.setPosition(newCardPosition);
							
							//Finished with this touch event
							lastTouchPosition = touchPosition;
							
							//Check to see if we have dragged the card far enough away; if so, then pick the card
							if (isCardPicked(cardBeingMoved))
								pickCard(cardBeingMoved);
						}
					}
				}
				else if (motionEvent.getAction()==MotionEvent.ACTION_UP)
				{
					if (cardBeingMoved!=null)
					{
						Point touchPosition = new Point();
						touchPosition.x = Math.round(motionEvent.getRawX());
						touchPosition.y = Math.round(motionEvent.getRawY());
						
						// Measured from the touch-down, so any movement at all counts as a drag
						// rather than a tap.
						int xDistance = touchPosition.x - firstTouchPosition.x;
						int yDistance = touchPosition.y - firstTouchPosition.y;
						
						// cardClickCallback reads isClicked for DRAG_OR_TAP and for the help
						// count. A drag also resets that count.
						if (xDistance==0 && yDistance==0)
							isClicked = true;
						else
						{
							isClicked = false;
							cardClickCount = 0;
						}
						
						//Finished with this touch event
						cardBeingMoved = null;
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when the card overlaps no other visible card. Picked cards are hidden, so
	 * they never block, and with one card left the first move picks it.
	 */
	private boolean isCardPicked(WGAImage theCard)
	{
		boolean isPicked = true;
		
		ArrayList<WGAAbstractControl> controls = cardControls.getControls();
		int controlCount = controls.size();		
		int i = 0;
		while (i<controlCount)
		{
			WGAAbstractControl control = controls.get(i);
			
			//We only need to check visible controls and also ignore intersecting with ourself
			if (theCard!=control)
			{
				if (control.isVisible())
				{
					if (WGAUtils.isControlsIntersecting(theCard, control))
					{
						isPicked = false;
						break;
					}
				}
			}
			
			//next control
			i++;
		}		
	
		return isPicked;
	}

	public void cardClickCallback(WGAImage theCard)
	{
		if (isGesturesEnabled)
		{
			//If this card is eligible for two types of touch responses and the first response has already been triggered, we may get touch events crossing over with click events so just ignore the click event
			if (options.getCardSelection()==TKCOptions.TypesOfCardSelection.TAP || (options.getCardSelection()==TKCOptions.TypesOfCardSelection.DRAG_OR_TAP && isClicked))
			{
				//All good - this card is ready to be visually picked
				pickCard(theCard);
			}
			else if (isClicked)
			{
				// Reached only in DRAG mode after a stationary tap. The help shows on the 3rd,
				// 6th, 9th tap of a turn.
				cardClickCount++;
				//If the user has tried (tapped) on the same card three times, then show them the help msg . . . 
				if ((cardClickCount % 3)==0)
				{
					String message = "Pick a card by placing a finger on the card and dragging the card away from the deck until it is no longer touching any other cards. The method for picking a card can be changed via 'Options' on the main screen.";
					showMessage(message);
				}
			}
		}
	}
	
	/**
	 * The hidden back is only a token: which card comes up is decided by deck.pickCard, not by
	 * which back was moved.
	 */
	private void pickCard(WGAAbstractControl theCard)
	{
		//Disable gestures while the card is being shown
		isGesturesEnabled = false;
		
		//Set the card to invisible
		theCard.setVisible(false);
		
		//Pick a random card
		TKCCard pickedCard = deck.pickCard(getGlobal());
		
		//Find the rule for the picked card
		TKCRule pickedCardRule = options.getRuleSet().getRule(pickedCard.getRank());
		
		//Create a card page
		TKCCardPage cardPage = new TKCCardPage();
		cardPage.setCard(pickedCard);
		cardPage.setRule(pickedCardRule);
		cardPage.setIsLastKing(false);
		
		//Animate the "kings"
		if (pickedCard.getRank()==TKCUtils.getKingRank())
		{
			// Set only when a king is drawn. childPageCloseCallback resets it to NO_ANIMATION
			// after rebuilding the row.
			kingControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_PULSE);
			pickedKings.add(pickedCard);
			// The fourth king replaces the rank's rule with the last-king rule and stops the kings
			// row being drawn.
			if (pickedKings.size()==4)
			{
				isLastKingPicked = true;
				cardPage.setRule(options.getRuleSet().getLastKingRule());
				cardPage.setIsLastKing(true);
			}
		}
		
		//Set whether this card is the last card
		cardPage.setIsLastCard(deck.isEmpty());
		
		//Add the child card page to self
		addAbstractPageToSelf(cardPage);

		//Set the next turn
		setNextTurn();
	}

	/**
	 * pickCard only adds TKCCardPage children, which the cast below relies on.
	 */
	@Override
	protected void childPageCloseCallback(WGAAbstractPage thePage) {		
		//Don't animate the cards when the user returns
		cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
		
		//Don't animate 'exit' when the user returns
		exitControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);
		
		//Check to see if we need to continue (from a pop-up card page)
		TKCCardPage theCardPage = (TKCCardPage)thePage;
		// Gestures are re-enabled only here. Not continuing closes this game page too.
		if (theCardPage.isContinuePlaying())
		{
			isGesturesEnabled = true;
			
			//Re-build the kings control container
			kingControls.reBuildContainer();
			
			//Don't animate the kings when the user returns
			kingControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.NO_ANIMATION);			
		}
		else
			closeSelf();
	}
}
