package com.galvorio.framework;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

// WGAMessageBox Class
public class WGAMessageBox extends FrameLayout
{
	// Class Instance Variables
	private WGAGlobal global;
	
	private FrameLayout theMessageBox;
	private WGARenderData renderData;
	
	private String theMessage;
	private WGALabel theMessageLabel;
	
	private ArrayList<WGAButton> buttons;
	
	// Constructor
	public WGAMessageBox(WGAGlobal theGlobal)
	{
		// This view is the full-screen dimmed background. theMessageBox is the rounded panel drawn
		// on top of it. Both are added to and removed from the root view together.
		super(theGlobal.getActivity());
		
		this.global = theGlobal;
		
		drawBackground();
		
		this.theMessageBox = new FrameLayout(this.global.getActivity());
		
		this.renderData = new WGARenderData();
		WGASize theMessageBoxSize = WGAAesthetics.getMessageBoxSize(this.global);
		theMessageBoxSize.setHeight(this.global.getScreenSize().height); // Height will be calculated in display()
		this.renderData.setSize(theMessageBoxSize);
		
		Point thePosition = new Point();
		thePosition.x = Math.round(this.global.getScreenSize().width / 2f);
		thePosition.y = Math.round(this.global.getScreenSize().height / 2f);
		this.renderData.setPosition(thePosition);
		
		redrawMessageBoxFrame();
		
		this.theMessage = "";
		this.theMessageLabel = new WGALabel(this.global);
		this.theMessageLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.theMessageBox.addView(this.theMessageLabel.getView());
		
		// Buttons
		this.buttons = new ArrayList<WGAButton>();
	}
	
	private void drawBackground()
	{
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(this.global.getScreenSize().width, this.global.getScreenSize().height);
		
		frameParams.leftMargin = 0;
		frameParams.topMargin = 0;
		
		this.setLayoutParams(frameParams);
		
		this.setPadding(0, 0, 0, 0);
		
		this.setBackgroundColor(WGAAesthetics.getMessageBoxBackgroundColour());
		this.setAlpha(WGAAesthetics.getMessageBoxBackgroundAlpha());
	}
	
	private void redrawMessageBoxFrame()
	{
		// Set Width, Height, Position of Message Box
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(this.renderData.getSize().width, this.renderData.getSize().height);
		// The margins place the panel's top-left corner so that its centre sits at the render
		// position. For example, width 600 centred at x 540 gives a left margin of 240.
		frameParams.leftMargin = this.renderData.getPosition().x - Math.round(this.renderData.getSize().width / 2f);
		frameParams.topMargin = this.renderData.getPosition().y - Math.round(this.renderData.getSize().height / 2f);
		this.theMessageBox.setLayoutParams(frameParams);
		this.theMessageBox.setPadding(0, 0, 0, 0);
		
		// Set the Message Box Background
		GradientDrawable gd = new GradientDrawable();
		float theCornerRadius = 16f * WGAAesthetics.getDeviceScaleFactor(this.global);
		gd.setCornerRadius(theCornerRadius);
		gd.setColor(WGAAesthetics.getMessageBoxColour());
		this.theMessageBox.setBackgroundDrawable(gd);
	}
	
	public void setMessage(String theMessage)
	{
		this.theMessage = theMessage;
	}
	
	public WGAButton addButton(String theButtonText)
	{
		// Add a new button to the message box
		WGAButton theButton = new WGAButton(this.global);
		theButton.setValue(theButtonText);
		// Ensure a callback function is setup to catch all button press events so that this message box can be auto closed
		WGAMethod buttonCallbackMethod = new WGAMethod(this, "buttonCallback");
		theButton.addOnClickCallbackMethod(buttonCallbackMethod);
		// Add the button to the message box
		this.theMessageBox.addView(theButton.getView());
		// Remember the button
		this.buttons.add(theButton);
		
		return theButton;
	}
	
	public void buttonCallback(WGAButton theButton)
	{
		closeSelf();
	}
	
	/**
	 * Removes both the background and the panel, then re-enables the page that display()
	 * deactivated.
	 */
	private void closeSelf()
	{
		this.global.getRootView().removeView(this);
		this.global.getRootView().removeView(theMessageBox);
		
		this.global.setCurrentPageActive(true);
	}
	
	/**
	 * The views are attached before the label text is set, so the label has a parent and is fitted
	 * to the panel's layout. The height is then measured from that label size.
	 */
	public void display()
	{
		// Deactivate the current page while the message box is shown
		this.global.setCurrentPageActive(false);
		
		// Add this message box's background and the message box itself to the root view
		this.global.getRootView().addView(this);
		this.global.getRootView().addView(this.theMessageBox);
		
		// Set the Message Label Text
		this.theMessageLabel.setValue(this.theMessage);
		
		// Reset Everything to Desired Size
		int theDesiredHeight = getHeightRequired();
		// The panel never shrinks below the default message box height; it only grows when the
		// content needs more.
		if (theDesiredHeight > WGAAesthetics.getMessageBoxSize(this.global).height)
		{
			this.renderData.setSize(new WGASize(this.renderData.getSize().width, theDesiredHeight));
		} else {
			this.renderData.setSize(WGAAesthetics.getMessageBoxSize(this.global));
		}
		redrawMessageBoxFrame();
		
		// Set the Message Label Position
		setMessageLabelSizeAndPosition();
		
		// Set the Button Size and Position
		setButtonSizeAndPositions();
		
		animateMessageBox();
	}
	
	private void setMessageLabelSizeAndPosition()
	{
		// Set the 2D position of the label's position
		int thePadding = WGAAesthetics.getPaddingAmount(this.global);
		
		Point thePosition = new Point();
		thePosition.x = Math.round(this.theMessageLabel.getSize().width / 2f) + thePadding;
		thePosition.y = Math.round(this.theMessageLabel.getSize().height / 2f) + thePadding;
		
		this.theMessageLabel.setPosition(thePosition);
	}
	
	private void setButtonSizeAndPositions()
	{
		// Set the position (and, for stacked buttons, the size) of each button
		// ** - ASSUMES MESSAGEBOX SIZE SET CORRECTLY (INCLUDING HEIGHT), AND MESSAGEBOX POSITION SET CORRECTLY
		int thePadding = WGAAesthetics.getPaddingAmount(this.global);
		
		// Arrange up to two Buttons side by side in one row (below the shared message label)
		if (this.buttons.size() <= 2)
		{
			for (int i = 0; i < this.buttons.size(); i++)
			{
				// Get reference to the button of concern
				WGAButton theCurrentButton = this.buttons.get(i);
				// Size and shape should have already been setup at the desired size
				// ** - ASSUMES ALL BUTTONS ARE THE SAME SIZE!!!!
				
				// Set the 2D position of the button
				Point thePosition = new Point();
				// With two buttons, the centres sit at a quarter and at three quarters of the
				// width, e.g. 150 and 450 for a 600 px box.
				if (this.buttons.size() <= 1)
				{
					// Centre a single button horizontally in the message box
					thePosition.x = Math.round(this.renderData.getSize().width / 2f);
				} else {
					// Allocate equal room for each button (in between the message box's edges), and then 
					// centre each button within its allocated half
					if (i == 0)
					{
						// Left button in the left half of the message box
						thePosition.x = Math.round(((this.renderData.getSize().width / 4f) * 1f));
					}else {
						// Right button in the right half of the message box
						thePosition.x = Math.round(((this.renderData.getSize().width / 4f) * 3f));
					}
				}
				// The button's bottom edge sits one padding above the box's bottom edge.
				thePosition.y = (this.renderData.getSize().height) - thePadding - Math.round(theCurrentButton.getSize().height / 2f);
				theCurrentButton.setPosition(thePosition);
			}
		} else {
			// Arrange Buttons in As Many Rows as Required
			for (int i = 0; i < this.buttons.size(); i++)
			{
				// Get reference to the button of concern
				WGAButton theCurrentButton = this.buttons.get(i);
				
				// Set the size of the button
				WGASize theSize = new WGASize();
				theSize.width = this.renderData.getSize().width - thePadding - thePadding;
				// Stacked buttons are enlarged by 1.8. getHeightRequired uses the same factor, so
				// the two must change together.
				theSize.height = Math.round(theCurrentButton.getSize().height * 1.8f);
				theCurrentButton.setSize(theSize);
				
				// Set the 2D position of the button
				Point thePosition = new Point();
				thePosition.x = thePadding + Math.round(theCurrentButton.getSize().width / 2f);
				thePosition.y = (this.renderData.getSize().getHeight()) - thePadding - Math.round(theCurrentButton.getSize().height / 2f);
				// Each button moves up by one button height plus one padding for every button
				// below it, so the last button sits at the bottom. With three buttons, the first
				// moves up two slots.
				thePosition.y -= ((this.buttons.size() - i - 1) * thePadding);
				thePosition.y -= ((this.buttons.size() - i - 1) * theCurrentButton.getSize().height);
				theCurrentButton.setPosition(thePosition);
			}
		}
	}
	
	private void animateMessageBox()
	{
		// Animate in using 'grow'
		
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", 0.0f, 1.0f);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(this.theMessageBox, scaleX, scaleY);
 
        scaleAnimation.setDuration(WGAAesthetics.getMessageBoxAnimationTime());
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
 
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}

			@Override
			public void onAnimationStart(Animator animation) 
			{
				// The pivot is at the panel's centre in its own coordinates, so the panel grows
				// outward from the middle rather than from its top-left corner.
				WGAMessageBox.this.theMessageBox.setPivotX(WGAMessageBox.this.renderData.getSize().width / 2f);
	            WGAMessageBox.this.theMessageBox.setPivotY(WGAMessageBox.this.renderData.getSize().height / 2f);
			}
        };
        
        scaleAnimation.addListener(animatorListener);
 
        scaleAnimation.start();
	}
	
	/**
	 * Must run before setButtonSizeAndPositions, because it reads the first button's unstacked
	 * height and applies the 1.8 stacking factor itself. E.g. padding 20, a label of 100 and two
	 * 60 px buttons give 20+100+20+60+20 = 220. Three such buttons give 140 + 3×108 + 3×20 = 524.
	 */
	private int getHeightRequired()
	{
		int theHeightRequired = 0;
		
		int thePadding = WGAAesthetics.getPaddingAmount(this.global);
		
		// Top Padding
		theHeightRequired += thePadding;
		// Label Height Amount
		theHeightRequired += this.theMessageLabel.getSize().height;
		// Label Bottom Padding
		theHeightRequired += thePadding;
		// Button spacing (might add one padding height or many paddings heights)
		int theButtonHeight = 0;
		if (this.buttons.size() > 0) { theButtonHeight = this.buttons.get(0).getSize().height; 
			if (this.buttons.size() >= 3)
			{
				// More than two buttons will be stacked on each other, and therefore their height will be adjusted
				theButtonHeight = Math.round(theButtonHeight * 1.8f);
			}
		}
		if (this.buttons.size() <= 2)
		{
			// Bottom Button Spacing (single button height plus single padding size)
			theHeightRequired += theButtonHeight;
			theHeightRequired += thePadding;
		} else {
			// Buttons will be stacked, so we need to size to allow for multiple buttons and paddings
			
			// Button Heights
			theHeightRequired += (buttons.size() * theButtonHeight);
			// Padding Heights
			theHeightRequired += (buttons.size() * thePadding);
		}
		
		return theHeightRequired;
	}
}
