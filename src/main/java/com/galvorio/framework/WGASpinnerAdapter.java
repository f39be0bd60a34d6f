/*
 * Lets ArrayAdapter build each spinner row, then restyles it. Both the closed view and the
 * drop-down rows take the picker text colour and a text size from WGAAesthetics, and drop-down
 * rows also get a background colour. The layout resource must yield a TextView, because both
 * overrides cast the row to one.
 */
package com.galvorio.framework;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The WGAPicker adapter: its rows take the picker colours and text size from WGAAesthetics.
 */
public class WGASpinnerAdapter extends ArrayAdapter<String>
{
	private WGAGlobal global;
	
	public WGASpinnerAdapter(WGAGlobal theGlobal, int theLayoutResource, String[] theValues)
	{
		super(theGlobal.getActivity(), theLayoutResource, theValues);
		this.global = theGlobal;
	}
	
	@Override
	public View getView(int thePosition, View theConvertView, ViewGroup theParent)
	{
		return styleRow((TextView) super.getView(thePosition, theConvertView, theParent));
	}
	
	@Override
	public View getDropDownView(int thePosition, View theConvertView, ViewGroup theParent)
	{
		TextView theRow = styleRow((TextView) super.getDropDownView(thePosition, theConvertView, theParent));
		theRow.setBackgroundColor(WGAAesthetics.getPickerDropDownViewBackgroundColour());
		return theRow;
	}
	
	private TextView styleRow(TextView theRow)
	{
		theRow.setTextColor(WGAAesthetics.getPickerTextColour());
		// COMPLEX_UNIT_PX takes the size as a raw pixel count, not scaled sp.
		theRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, WGAAesthetics.getPickerTextSize(this.global));
		return theRow;
	}
}
