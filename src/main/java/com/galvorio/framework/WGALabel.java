/*
 * Wraps a centred, disabled TextView as a control, with its pixel text size and colour taken from
 * WGAAesthetics. Each text or text-size change recomputes the control's size from the measured
 * text, fitted to the parent's padded layout once the label has a parent.
 */
package com.galvorio.framework;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// WGALabel Class
public class WGALabel extends WGAAbstractControl
{
	// Class Instance Variables
	private TextView theLabel;
	
	// Constructor
	public WGALabel(WGAGlobal theGlobal)
	{
		super(theGlobal);
	}
	
	protected void initOnChild()
	{
		this.theLabel = new TextView(this.global.getActivity());
		this.theLabel.setGravity(Gravity.CENTER);
		this.theLabel.setEnabled(false);
		this.theLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, WGAAesthetics.getLabelTextSize(this.global));
		this.theLabel.setTextColor(WGAAesthetics.getLabelTextColour());
	}
	
	public void setTextColour(int theColor)
	{
		this.theLabel.setTextColor(theColor);
	}
	
	public void setTextSize(float theSize)
	{
		this.theLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, theSize);
		reEvaluateSize();
	}
	
	private void reEvaluateSize()
	{
		TextPaint theTextPaint = this.theLabel.getPaint();
		
		// Height is one line of text plus the inner padding; for example, 40px text with 10px
		// padding gives 50.
		int theHeight = Math.round(this.theLabel.getTextSize()) + WGAAesthetics.getLabelInnerPaddingAmount(this.global);
		
		// Width is the text measured as a single unbroken line.
		int theWidth = Math.round(theTextPaint.measureText(getValue()));
		
		WGASize theNewSize = new WGASize();
		theNewSize.setWidth(theWidth);
		theNewSize.setHeight(theHeight);
		
		// Before the label is added to a view there is no layout to fit against, so the raw
		// measured size is used.
		if (this.theLabel.getParent() != null)
		{
			theNewSize = WGAUtils.getTextControlSizeAdjustedToLayout(theNewSize, WGAAesthetics.getPaddedLayout(this.global, (ViewGroup) this.theLabel.getParent()));
		}
		
		this.setSize(theNewSize);
	}
	
	public View getView()
	{
		return this.theLabel;
	}
	
	public void setValue(String theValue)
	{
		this.theLabel.setText(theValue);
		reEvaluateSize();
	}
	
	public String getValue()
	{
		// The cast expects the TextView to hold a plain String.
		return (String) this.theLabel.getText();
	}
	
	public void setGravity(int theGravitySetting)
	{
		this.theLabel.setGravity(theGravitySetting);
	}
}
