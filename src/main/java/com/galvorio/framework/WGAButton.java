/*
 * Wraps an Android Button as a framework control. The widget is built only in initOnChild, using
 * the activity from WGAGlobal and the shared WGAAesthetics values, so the other methods need that
 * step to have run first. After that, changing the text or the text size resizes the control to
 * fit, while changing the colour does not.
 */
package com.galvorio.framework;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.galvorio.ringoffire.R;

public class WGAButton extends WGAAbstractControl {

	private Button theButton;
	
	public WGAButton(WGAGlobal global) {
		
		super(global);
	}
	
	@Override
	protected void initOnChild() {
		
		theButton = new Button(global.getActivity());
		theButton.setGravity(Gravity.CENTER);
		
		setBackgroundImage(R.drawable.button);
		
		setCornerRadius(WGAAesthetics.getButtonCornerRadius(global));
		
		theButton.setTextColor(WGAAesthetics.getButtonTextColour());
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, WGAAesthetics.getButtonTextSize(global));
	}
	
	public void setTextColour(int theColour) {
		
		theButton.setTextColor(theColour);
	}
	
	public void setTextSize(float theSize) {
		
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, theSize);
		
		reEvaluateSize();
	}
	
	// Sizes the button to fit its text plus inner padding
	private void reEvaluateSize() {
		
		TextPaint textPaint = theButton.getPaint();
		// Height is the text size alone and width is the measured width of the current text; the
		// inner padding then adds 20 pixels to each at scale 1, so the height becomes 45 + 20 =
		// 65.
		int height = Math.round(theButton.getTextSize());
		int width = Math.round(textPaint.measureText(getValue()));
		
		WGASize buttonSize = new WGASize();
		buttonSize.setWidth(WGAAesthetics.getButtonInnerPaddingAmount(global) + width);
		buttonSize.setHeight(WGAAesthetics.getButtonInnerPaddingAmount(global) + height);
		setSize(buttonSize);
	}
	
	@Override
	public View getView() {

		return theButton;
	}

	@Override
	public void setValue(String theValue) {
		
		theButton.setText(theValue);
		
		reEvaluateSize();
	}

	@Override
	public String getValue() {

		return theButton.getText().toString();
	}

}
