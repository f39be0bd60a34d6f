/*
 * Provides the base for screens that each own a full-screen FrameLayout, a background image and
 * control containers stacked top to bottom. init must be called first, then buildAbstractPage,
 * which sizes the page, sets the background, runs the subclass's buildPage to add containers, lays
 * them out, then calls loadPage and the containers' load animations. Pages form a parent chain: a
 * child page is added inside its parent's view and deactivates it, and closing a child hands
 * control back through the parent's callback, while closing a page with no parent exits the app.
 * The hardware back button reaches only an active page.
 */
package com.galvorio.framework;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class WGAAbstractPage {
	
	private FrameLayout pageViewGroup;
	private ArrayList<WGAControlContainer> controlContainers;
	private WGAImage backgroundImage;
	private WGAAbstractPage parentPage;
	private WGAGlobal global;
	private WGAMethod hardwareBackButtonCallbackMethod;
	private boolean isActive;
	
	public ViewGroup getPageViewGroup() {
		
		return pageViewGroup;
		
	}
	
	/**
	 * Creates all page state; any other call before this meets null fields.
	 */
	public void init(WGAGlobal global) {
		
		this.global = global;
		
		pageViewGroup = new FrameLayout(global.getActivity());
		
		controlContainers = new ArrayList<WGAControlContainer>();
		
		backgroundImage = new WGAImage(global);
		
		isActive = true;
		
		hardwareBackButtonCallbackMethod = null;
		
	}
	
	public WGAGlobal getGlobal() {
		
		return global;
		
	}
	
	/**
	 * Layout params come first because getPageSize and getPageCentre read them for the background.
	 */
	public void buildAbstractPage() {
		
		setPageLayoutParams();
		
		setBackgroundImage(global.getDefaultBackgroundImage());
		
		buildPage();
		
		constructPage();
		
		loadPage();
		
		animateContainers();
		
	}
	
	private void setPageLayoutParams() {
		
		WGASize screenSize = global.getScreenSize();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenSize.width, screenSize.height);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		pageViewGroup.setLayoutParams(layoutParams);
		pageViewGroup.setPadding(0, 0, 0, 0);
		
	}
	
	public void setBackgroundImage(int imageResource) {
		
		// Passes the resource id as decimal text, and adds the image view on each call.
		backgroundImage.setValue("" + imageResource);
		
		backgroundImage.setSize(getPageSize());

		backgroundImage.setPosition(getPageCentre());
		
		pageViewGroup.addView(backgroundImage.getView());
		
	}
	
	/**
	 * Reads the layout params, so it holds only after setPageLayoutParams has run.
	 */
	public WGASize getPageSize() {
		
		WGASize pageSize = new WGASize();
		pageSize.width = pageViewGroup.getLayoutParams().width;
		pageSize.height = pageViewGroup.getLayoutParams().height;
		return pageSize;
		
	}

	public Point getPageCentre() {
		
		Point pageCentre = new Point();
		pageCentre.x = Math.round(pageViewGroup.getLayoutParams().width / 2.0f);
		pageCentre.y = Math.round(pageViewGroup.getLayoutParams().height / 2.0f);

		return pageCentre;
		
	}

	protected abstract void buildPage();
	
	protected void loadPage() {

		//Allows override of how a page loads and animates.
		
	};
	
	protected void childPageCloseCallback(WGAAbstractPage childPage) {
		
		//Allows subclasses to react when a child page closes.
		
	}
	
	public WGAControlContainer addControlContainer() {
		
		WGAControlContainer theControlContainer = new WGAControlContainer(global, pageViewGroup);
		controlContainers.add(theControlContainer);

		return theControlContainer;
		
	}
	
	public WGAControlContainer addControlContainer(WGAControlContainer.TypesOfControlContainer containerType) {
		
		WGAControlContainer theControlContainer = new WGAControlContainer(global, pageViewGroup);
		controlContainers.add(theControlContainer);
		theControlContainer.setContainerType(containerType);
		
		return theControlContainer;
		
	}
	
	/**
	 * All build methods run before the height split so every fixed percentage is known; each
	 * container then starts at the previous one's bottom.
	 */
	private void constructPage() {

		for(WGAControlContainer container : controlContainers) {

			container.performBuildMethod();

		}

		float heightPercentagePerContainer = getHeightPercentagePerContainer();

		float nextContainerY = pageViewGroup.getY();

		for(WGAControlContainer controlContainer : controlContainers) {

			if(!controlContainer.isHeightPercentageSet()){

				controlContainer.setHeightPercentage(heightPercentagePerContainer);

			}

			controlContainer.setYPosition(nextContainerY);
			controlContainer.drawContainer();
			nextContainerY = controlContainer.getBottomYPosition();

		}

	}
	
	/**
	 * Splits what is left after the ad and fixed containers evenly, e.g. 8% ad, one fixed 30% and
	 * two unset gives (100 - 8 - 30) / 2 = 31 each.
	 */
	private float getHeightPercentagePerContainer() {
		
		int numberOfContainersWithoutHeightPercentageSet = 0;
		float remainingHeightPercentage = 100.0f - getAdPagePercentage();
		
		for(WGAControlContainer controlContainer : controlContainers) {
			
			if(controlContainer.isHeightPercentageSet()) {

				remainingHeightPercentage -= controlContainer.getContainerHeightPercentage();
				
			}
			else {
				
				numberOfContainersWithoutHeightPercentageSet++;
				
			}
			
		}
		
		float heightPercentagePerContainer = 0;
		if(numberOfContainersWithoutHeightPercentageSet > 0) {
			
			// Rounds to a whole percent, so 62 over three gives 21 each, 63 in total.
			heightPercentagePerContainer = Math.round(remainingHeightPercentage / numberOfContainersWithoutHeightPercentageSet);
			
		}
		
		return heightPercentagePerContainer;
		
	}
	
	/**
	 * Example: an ad 100 pixels high on a 2000-pixel page gives 5%; 0 when ads are off.
	 */
	public float getAdPagePercentage() {
		
		return  global.isAdEnabled() ? ((float)global.getAdSize().height / getPageSize().height) * 100.0f : 0;
		
	}
	
	/**
	 * The child's view goes inside this page's group, above its containers, and this page stays
	 * inactive until the child closes.
	 */
	public void addAbstractPageToSelf(WGAAbstractPage childPage) {
		
		setActive(false);
		childPage.init(global);
		childPage.setParentPage(this);
		childPage.buildAbstractPage();
		pageViewGroup.addView(childPage.getPageViewGroup());
		global.setCurrentPage(childPage);
		
	}
	
	/**
	 * Needs a parent page, as the replacement is added to the parent's group before this page's
	 * view is removed; the parent's close callback is not called.
	 */
	public void replaceSelf(WGAAbstractPage replacementPage) {
		
		replacementPage.init(global);
		replacementPage.setParentPage(parentPage);
		replacementPage.buildAbstractPage();
		parentPage.getPageViewGroup().addView(replacementPage.getPageViewGroup());	
		parentPage.getPageViewGroup().removeView(pageViewGroup);
		global.setCurrentPage(replacementPage);
		
	}
	
	private void setParentPage(WGAAbstractPage parentPage) {
		
		this.parentPage = parentPage;
		
	}
	
	/**
	 * The root page, having no parent, exits the app instead.
	 */
	protected void closeSelf() {
		
		pageViewGroup.removeAllViews();

		if(parentPage != null) {
			
			parentPage.childPageCloseCallbackAbstract(this);

		}
		else {
			
			WGAUtils.exitApp(getGlobal());
			
		}
		
	}
	
	/**
	 * Order matters: remove the child view, make this page current, run the subclass hook, replay
	 * load animations, then reactivate controls.
	 */
	private void childPageCloseCallbackAbstract(WGAAbstractPage childPage) {
		
		pageViewGroup.removeView(childPage.getPageViewGroup());
		global.setCurrentPage(this);
		childPageCloseCallback(childPage);
		animateContainers();
		setActive(true);
		
	}
	
	private void animateContainers() {
		
		for(WGAControlContainer controlContainer : controlContainers) {

			controlContainer.performLoadAnimation();

		}
		
	}
	
	public WGAMethod createMethod(String methodName) {
		
		return new WGAMethod(this, methodName);
		
	}
	
	/**
	 * The background is moved to index 0 after the control so it stays behind everything.
	 */
	public void sendControlToBack(WGAAbstractControl theControl) {
		
		pageViewGroup.removeView(theControl.getView());
		pageViewGroup.addView(theControl.getView(), 0);
		
		if(backgroundImage!=null) {

			pageViewGroup.removeView(backgroundImage.getView());
			pageViewGroup.addView(backgroundImage.getView(), 0);

		}
		
	}
	
	/**
	 * The ad is raised again afterwards so no control covers it.
	 */
	public void bringControlToFront(WGAAbstractControl theControl) {
		
		pageViewGroup.bringChildToFront(theControl.getView());
		global.bringAdToFront();
		
	}
	
	public WGAMessageBox createMessageBox(String theMessage) {
		
		WGAMessageBox messageBox = new WGAMessageBox(global);
		messageBox.setMessage(theMessage);
		return messageBox;
		
	}
	
	public void setActive(boolean isActive) {
		
		this.isActive = isActive;
		
		for(WGAControlContainer controlContainer : controlContainers) {

			controlContainer.setActive(isActive);

		}
		
	}
	
	protected void showMessage(String message) {
		
		getGlobal().showMessage(message);
		
	}
	
	public void setHardwareBackButtonCallbackMethod(WGAMethod hardwareBackButtonCallbackMethod) {
		
		this.hardwareBackButtonCallbackMethod = hardwareBackButtonCallbackMethod;
		
	}
	
	/**
	 * Ignored while inactive, such as when a child page is open; without a callback the page
	 * closes itself.
	 */
	public void invokeHardwareBackButtonCallbackMethod() {

		if(isActive) {
			
			if(hardwareBackButtonCallbackMethod == null) {

				closeSelf();

			}
			else {

				hardwareBackButtonCallbackMethod.invoke();
				
			}
			
		}
		
	}

}
