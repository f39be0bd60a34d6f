/*
 * Builds a read-only help screen: a titled container that slides in from the left, whose text area
 * is filled from the raw how_to_play resource, plus a separate button container whose Back button
 * closes the page.
 */
package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAFileUtils;
import com.galvorio.framework.WGATextArea;

public class TKCHowToPlayPage extends WGAAbstractPage {

	@Override
	protected void buildPage() {
		WGAControlContainer howToPlayControls = addControlContainer();
		howToPlayControls.setTitle("How To Play");
		howToPlayControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
		WGATextArea howToPlay = howToPlayControls.addTextArea();
		howToPlay.setEditable(false);
		howToPlay.setValue(WGAFileUtils.getFileStringData(getGlobal(), R.raw.how_to_play));
		howToPlay.setFillArea(true);
		
		WGAControlContainer backButtonContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		WGAButton backButton = backButtonContainer.addButton("Back");
		backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
	}

	/**
	 * The string passed to createMethod in buildPage names this method, so renaming it means
	 * changing that string too.
	 */
	public void backButtonCallback(WGAButton backButton) {
		closeSelf();
	}

}
