/*
 * Shows the game instructions, read from the raw how_to_play resource, in a read-only text area
 * that fills the page, with a Back button that closes the page.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAFileUtils;
import com.galvorio.framework.WGATextArea;

public class ROFHowToPlayPage extends WGAAbstractPage {

	
	

	/*
	 * Load and build page methods
	 */
	@Override
	protected void buildPage() {
		WGAControlContainer howToPlayControls = addControlContainer();
		howToPlayControls.setTitle("How To Play");
		howToPlayControls.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
		WGATextArea howToPlay = howToPlayControls.addTextArea();
		howToPlay.setEditable(false);
		// The text is read from the resource on each build, so changing the raw file changes what
		// is shown without code changes.
		howToPlay.setValue(WGAFileUtils.getFileStringData(getGlobal(), R.raw.how_to_play));
		howToPlay.setFillArea(true);
		
		WGAControlContainer backButtonContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
		WGAButton backButton = backButtonContainer.addButton("Back");
		// The callback is bound by name, so this string must match backButtonCallback.
		backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
	}

	public void backButtonCallback(WGAButton backButton) {
		closeSelf();
	}
	
	
	
	
}
