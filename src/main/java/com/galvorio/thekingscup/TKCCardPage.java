/*
 * Shows one drawn card's image and title, its rule name and description, and a single button to
 * leave. The caller sets the card, rule, last-king and last-card flags before the page builds, and
 * reads isContinuePlaying after the page closes. Both the on-screen button and the hardware back
 * button run exitPage. exitPage ends play after the last card, asks whether to go on after the
 * last king while cards remain, and otherwise just closes.
 */
package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAImage;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGATextArea;

public class TKCCardPage extends WGAAbstractPage {

	private TKCCard pickedCard;
	private TKCRule pickedCardRule;
	/**
	 * These Boolean wrappers start as null and are unboxed in buildButtonContainer and exitPage,
	 * so their setters must be called before the page builds.
	 */
	private Boolean isLastKing;
	private Boolean isContinuePlaying;
	private Boolean isLastCard;
	
	/**
	 * @param theCard the pickedCard to set
	 */
	public void setCard(TKCCard theCard) {
		pickedCard = theCard;
	}

	/**
	 * @param theRule the pickedCardRule to set
	 */
	public void setRule(TKCRule theRule){
		pickedCardRule = theRule;
	}
	
	/**
	 * @param isLastKing the isLastKing to set
	 */
	public void setIsLastKing(Boolean isLastKing) {
		this.isLastKing = isLastKing;
	}
	
	/**
	 * @return true if more cards need picking in this game
	 */
	public boolean isContinuePlaying(){
		// Only meaningful once the page has closed, since exitPage and the message box callbacks
		// decide it.
		return isContinuePlaying;
	}

	/**
	 * @param isLastCard the isLastCard to set
	 */
	public void setIsLastCard(boolean isLastCard) {
		this.isLastCard = isLastCard;
	}

	protected void buildPage() {
		// Set to true on every build, so a later read reflects only how this page was left.
		isContinuePlaying = true;
		buildCardContainer();
		buildRuleContainer();
		buildButtonContainer();
	}
	
	private void buildCardContainer(){
		WGAControlContainer cardControls = addControlContainer();
		cardControls.setTitle(pickedCard.getCardDisplayName());
		cardControls.setHeightPercentage(50.0F);
		
		WGAImage cardImage = cardControls.addImage(pickedCard.getCardImageResource(getGlobal()));
		// The card is shown at twice the shared card scale; with a scale of 0.36 the image is
		// drawn at 0.72.
		cardImage.scaleSize(TKCUtils.getCardSizeScale() * 2.0F);
		
		// A King gets a double pulse when it loads, and any other rank slides in from the top.
		if(pickedCard.getRank() == TKCUtils.getKingRank()){
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.DOUBLE_PULSE);
		}else{
			cardControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.TOP);
		}
	}

	private void buildRuleContainer(){
		WGAControlContainer ruleControls = addControlContainer();
		ruleControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
		ruleControls.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_TOP_LEFT);
		
		ruleControls.addLabel(pickedCardRule.getName());
		
		WGATextArea cardDescription = ruleControls.addTextArea();
		cardDescription.setValue(pickedCardRule.getDescription());
		cardDescription.setEnabled(false);
		cardDescription.setFillArea(true);
	}
	
	private void buildButtonContainer(){
		WGAControlContainer buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		WGAButton exitButton = null;
		// Both branches register the same callback and differ only in the label: "Exit" after the
		// last king or last card, and "Next Player" otherwise.
		if(isLastKing||isLastCard){
			exitButton = buttonControls.addButton("Exit");
			exitButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
		}else{
			exitButton = buttonControls.addButton("Next Player");
			exitButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
		}
		
		
		// Hardware back skips the button callback and goes straight to exitPage, so the two paths
		// end the same way.
		setHardwareBackButtonCallbackMethod(createMethod("exitPage"));
	}
	
	/**
	 * @param button 
	 * 
	 */
	public void backButtonCallback(WGAButton button){
		exitPage();
	}
	
	public void exitPage(){
		// After the last card, play always ends without a prompt, even if it is also the last
		// king. After the last king with cards left, the user is asked whether to continue. In any
		// other case the page just closes.
		isContinuePlaying = !isLastCard;
		if(isContinuePlaying && isLastKing){
			WGAMessageBox exitMessageBox = createMessageBox("Continue playing until all cards have been picked?");
			WGAButton yesButton = exitMessageBox.addButton("Yes");
			yesButton.addOnClickCallbackMethod(createMethod("yesButtonCallback"));
			WGAButton noButton = exitMessageBox.addButton("No");
			noButton.addOnClickCallbackMethod(createMethod("noButtonCallback"));
			exitMessageBox.display();	
		}else{
			closeSelf();
		}
	}
	
	/**
	 * @param yesButton 
	 */
	public void yesButtonCallback(WGAButton yesButton){
		// "Yes" leaves isContinuePlaying true, so the caller keeps drawing until the deck is
		// empty.
		closeSelf();
	}
	
	/**
	 * @param noButton 
	 * 
	 */
	public void noButtonCallback(WGAButton noButton){
		// "No" ends the game early even though cards remain.
		isContinuePlaying = false;
		closeSelf();
	}
}
