/*
 * Supplies the look-and-feel values for the framework's controls: fixed colours, an alpha and an
 * animation time, plus sizes that scale with the device. Each scaled value goes through
 * getDeviceScaleFactor, which compares the screen width from WGAGlobal with a 768-pixel reference.
 * A dimension written for a 768-wide screen is therefore multiplied in proportion. Padding comes
 * from that factor, and several sizes subtract twice the padding from the screen size to leave a
 * margin on each side.
 */
package com.galvorio.framework;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WGAAesthetics {
	
	public static int getMainColourLight() {
		
		return Color.parseColor("#FF363A");
	}
	
	public static int getMainColourDark() {
		
		return Color.parseColor("#FF363A");
	}
	
	/**
	 * Ten reference pixels, scaled and rounded; on a 1536-wide screen the factor is 2 and the
	 * padding is 20.
	 */
	public static int getPaddingAmount(WGAGlobal global) {
		
		return Math.round(10 * getDeviceScaleFactor(global));
	}
	
	public static float getDeviceScaleFactor(WGAGlobal global) {
		
		// Float division keeps the fraction, so a 1080-wide screen gives 1080 / 768 = 1.40625.
		return global.getScreenSize().width / 768f;
	}
	
	public static int getButtonTextColour() {
		
		return Color.WHITE;
	}
	
	public static float getButtonTextSize(WGAGlobal global) {
		
		return 45 * getDeviceScaleFactor(global);
	}
		
	public static int getButtonCornerRadius(WGAGlobal global) {
		
		return Math.round(16 * getDeviceScaleFactor(global));
	}

	public static int getTextFieldCornerRadius(WGAGlobal global) {
		
		return Math.round(16 * getDeviceScaleFactor(global));
	}
	
	public static int getLabelTextColour() {
		
		return Color.WHITE;
	}
	
	public static float getLabelTextSize(WGAGlobal global) {
		
		return 40 * getDeviceScaleFactor(global);
	}
	
	public static int getTextFieldTextColour() {
		
		return Color.WHITE;
	}
	
	public static float getTextFieldTextSize(WGAGlobal global) {
		
		return 40 * getDeviceScaleFactor(global);
	}
	
	public static ViewGroup.LayoutParams getPaddedLayout(WGAGlobal global, ViewGroup viewGroup) {
		
		// The view group must already have layout params, since their width and height are read
		// directly.
		ViewGroup.LayoutParams oldLayout = viewGroup.getLayoutParams();
		
		// A new FrameLayout params object is built and shrunk by one padding on each side, and the
		// view group's own params are left as they were.
		FrameLayout.LayoutParams newLayout = new FrameLayout.LayoutParams(oldLayout.width, oldLayout.height);
		newLayout.width -= getPaddingAmount(global) * 2;
		newLayout.height -= getPaddingAmount(global) * 2;
	
		return newLayout;
		
	}
	
	public static int getButtonInnerPaddingAmount(WGAGlobal global) {
		
		return getPaddingAmount(global) * 2;
	}
	
	public static int getLabelInnerPaddingAmount(WGAGlobal global) {
		
		return getPaddingAmount(global) * 2;
	}
	
	public static WGASize getTextFieldSize(WGAGlobal global) {
		
		WGASize theSize = getScreenSizeIncludingPadding(global);
		// Width comes from the padded screen size, and height is replaced by the rounded text
		// size, so the field is one text line tall.
		theSize.height = Math.round(getTextFieldTextSize(global));

		return theSize;
	}
	
	public static int getTextAreaTextSize(WGAGlobal global) {

		return Math.round(32 * getDeviceScaleFactor(global));
	}
	
	public static int getTextAreaTextColour() {

		return Color.WHITE;
	}
	
	public static int getTextAreaNumberOfLines() {
		
		return 6;
	}
	
	public static WGASize getTextAreaSize(WGAGlobal global, int numberOfLines) {
		
		float theWidth = getScreenSizeIncludingPadding(global).width;
		float theHeight = getTextAreaTextSize(global);
		// Height is the rounded text-area text size times numberOfLines; at scale 1 with the
		// default 6 lines that is 32 * 6 = 192 pixels.
		theHeight *= numberOfLines;
		
		return new WGASize(Math.round(theWidth), Math.round(theHeight));
	}
	
	public static WGASize getScreenSizeIncludingPadding(WGAGlobal global) {
		
		WGASize screenSizeIncludingPadding = global.getScreenSize();
		// Width and height of the size returned by WGAGlobal are each reduced by twice the
		// padding; at 768 wide and scale 1 the width becomes 748.
		screenSizeIncludingPadding.width -= getPaddingAmount(global) * 2;
		screenSizeIncludingPadding.height -= getPaddingAmount(global) * 2;
		
		return screenSizeIncludingPadding;
	}
	
	public static float getTableRowFontSize(WGAGlobal global) {
		
		return 40 * WGAAesthetics.getDeviceScaleFactor(global);
	}
	
	public static int getTableRowHeight(WGAGlobal global) {
		
		// Font size plus six paddings; at scale 1 this is 40 + 60 = 100 pixels.
		return Math.round(getTableRowFontSize(global) + 6 * WGAAesthetics.getPaddingAmount(global));
	}

	public static WGASize getTableSize(WGAGlobal global) {
		
		WGASize tableSize = new WGASize();
		tableSize.width = getScreenSizeIncludingPadding(global).width;
		tableSize.height = Math.round(216 * WGAAesthetics.getDeviceScaleFactor(global));

		return tableSize;
	}
	
	public static int getTableCellBorderWidth() {
		
		return 1;
	}
	
	public static int getTableCellBorderColour() {
		
		return WGAAesthetics.getMainColourDark();
	}
	
	public static int getTableHeaderTextColour() {
		
		return WGAAesthetics.getMainColourLight();
	}

	public static WGASize getMessageBoxSize(WGAGlobal global) {
		
		WGASize theSize = new WGASize();
		// Three quarters of the full screen width rather than the padded width, so 768 gives 576.
		theSize.width = Math.round(global.getScreenSize().width * 0.75f);
		theSize.height = Math.round(216 * WGAAesthetics.getDeviceScaleFactor(global));

		return theSize;
	}
	
	public static int getMessageBoxColour() {
		
		return Color.BLACK;
	}
	public static int getMessageBoxBackgroundColour() {
		
		return Color.GRAY;
	}
	public static float getMessageBoxBackgroundAlpha() {
		
		return 0.5f;
	}
	public static long getMessageBoxAnimationTime() {
		
		return 200;
	}
	
	public static int getPickerTextColour() {
		
		return Color.WHITE;
	}
	
	public static float getPickerTextSize(WGAGlobal global) {
		
		return 40 * getDeviceScaleFactor(global);
	}
	
	public static WGASize getPickerSize(WGAGlobal global) {
		
		WGASize theSize = new WGASize();
		theSize.width = global.getScreenSize().width - getPaddingAmount(global) * 2;
		// One line of picker text plus a padding above and below; at scale 1 that is 40 + 20 = 60.
		theSize.height = Math.round(getPickerTextSize(global)) + getPaddingAmount(global) * 2;

		return theSize;
	}
	
	public static int getPickerDropDownViewBackgroundColour() {
		
		return Color.BLACK;
	}
}
