/*
 * Shows one drawn card: its image and name, its rule's name and description, and a single button,
 * then reports through isContinuePlaying whether play should go on. setCard, setRule,
 * setIsLastKing and setIsLastCard must all be called before buildPage, since the build steps read
 * them and the Boolean flags are unboxed in comparisons. Leaving the page, by the button or the
 * hardware back key, goes through exitPage, which may ask whether to keep playing after the last
 * king.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAImage;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGATextArea;

public class ROFCardPage extends WGAAbstractPage{
	
	private ROFCard pickedCard;
	private ROFRule pickedCardRule;
	/**
	 * Boxed flags stay null until set, and unboxing a null one throws; isContinuePlaying is set
	 * only by buildPage and the exit callbacks.
	 */
	private Boolean isContinuePlaying;
	private Boolean isLastKing;
	private Boolean isLastCard;
	
	public void setCard(ROFCard pickedCard)
	{
		this.pickedCard = pickedCard;
	}
	
	public void setRule(ROFRule pickedCardRule)
	{
		this.pickedCardRule = pickedCardRule;
	}
	
	public void setIsLastKing(Boolean isLastKing)
	{
		this.isLastKing = isLastKing;
	}
	
	public boolean isContinuePlaying()
	{
		return isContinuePlaying;
	}
	
	public void setIsLastCard(boolean isLastCard)
	{
		this.isLastCard = isLastCard;
	}
	
	@Override
	protected void buildPage() {
		isContinuePlaying = true;
		buildCardContainer();
		buildRuleContainer();
		buildButtonContainer();
	}
	
	private void buildCardContainer()
	{
		WGAControlContainer cardControls = addControlContainer();
		cardControls.setTitle(pickedCard.getCardDisplayName());
		cardControls.setHeightPercentage(50);
		WGAImage cardImage = cardControls.addImage(pickedCard.getCardImageResource(getGlobal()));
		cardImage.scaleSize(ROFUtils.getCardSizeScale() * 2);
		if(pickedCard.getRank() == ROFUtils.getKingRank())
		{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_PULSE);
		}
		else
		{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.TOP);
		}
	}
	private void buildRuleContainer()
	{
		WGAControlContainer ruleControls = addControlContainer();
		ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
		ruleControls.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_TOP_LEFT);
		ruleControls.addLabel(pickedCardRule.getName());
		WGATextArea cardDescription = ruleControls.addTextArea();
		cardDescription.setValue(pickedCardRule.getDescription());
		cardDescription.setEnabled(false);
		cardDescription.setFillArea(true);
	}
	private void buildButtonContainer()
	{
		WGAControlContainer buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		// Only the label differs: both buttons run backButtonCallback, and the strings given to
		// createMethod match the public method names below.
		if(isLastKing == true || isLastCard == true)
		{
			WGAButton exitButton = buttonControls.addButton("Exit");
			exitButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
		}
		else
		{
			WGAButton exitButton = buttonControls.addButton("Next Player");
			exitButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
		}
		setHardwareBackButtonCallbackMethod(createMethod("exitPage"));
	}
	public void backButtonCallback(WGAButton backButton)
	{
		exitPage();
	}
	public void exitPage()
	{
		// The last card of the deck ends play with no question; only a last king with cards left
		// shows the Yes/No box. Yes closes with isContinuePlaying still true, and No sets it false
		// first.
		isContinuePlaying = !isLastCard;
		if(isContinuePlaying == true && isLastKing == true)
		{
			WGAMessageBox exitMessageBox = createMessageBox("Continue playing until all cards have been picked?");
			WGAButton yesButton = exitMessageBox.addButton("Yes");
			yesButton.addOnClickCallbackMethod(createMethod("yesButtonCallback"));
			WGAButton noButton = exitMessageBox.addButton("No");
			noButton.addOnClickCallbackMethod(createMethod("noButtonCallback"));
			exitMessageBox.display();
		}
		else
		{
			closeSelf();
		}
	}
	public void yesButtonCallback(WGAButton yesButton)
	{
		closeSelf();
	}
	public void noButtonCallback(WGAButton noButton)
	{
		isContinuePlaying = false;
		closeSelf();
	}
}
