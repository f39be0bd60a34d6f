package com.galvorio.framework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

// WGAPicker Class
public class WGAPicker extends WGAAbstractControl
{
	// Class Instance Variables
	private Spinner thePicker;
	
	private ArrayList<String> theValues;
	
	private WGAMethod onChangeMethod;
	
	// Constructor
	public WGAPicker(WGAGlobal theGlobal)
	{
		super(theGlobal);
	}
	
	protected void initOnChild()
	{
		this.thePicker = new Spinner(this.global.getActivity());
		
		this.setSize(WGAAesthetics.getPickerSize(this.global));
		
		this.theValues = new ArrayList<String>();
		
		refreshPickerValues();
		
		AdapterView.OnItemSelectedListener theListener = new AdapterView.OnItemSelectedListener()
		{
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		    {
		        // Do nothing with "position"
		    	WGAPicker.this.performOnChangeCallbackMethod();
		    }

		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		        // Do nothing
		    }
		};
		
		this.thePicker.setOnItemSelectedListener(theListener);
	}
	
	public View getView()
	{
		return this.thePicker;
	}
	
	/**
	 * Matching is case-insensitive and picks the first equal row. An unknown value changes nothing
	 * and fires no callback.
	 */
	public void setValue(String theValue)
	{
		// Find the row containing the desired value
		int theRowToSelect = getRowForValue(theValue);
		
		// If value exists
		if (theRowToSelect != -1)
		{
			// A moved selection invokes the callback through the spinner's listener
			boolean isSelectionMoved = theRowToSelect != this.thePicker.getSelectedItemPosition();
			// Update the selection
			this.thePicker.setSelection(theRowToSelect);
			// Invoke the callback function for an unmoved selection
			if (!isSelectionMoved)
			{
				performOnChangeCallbackMethod();
			}
		}
	}
	
	/**
	 * Returns null when the picker holds no values.
	 */
	public String getValue()
	{
		return (String) this.thePicker.getSelectedItem();
	}
	
	/**
	 * Returns -1 when no value matches.
	 */
	private int getRowForValue(String theValue)
	{
		int theDesiredRow = -1;
		
		for (int i = 0; i < this.theValues.size(); i++)
		{
			if (this.theValues.get(i).equalsIgnoreCase(theValue))
			{
				theDesiredRow = i;
				break;
			}
		}
		
		return theDesiredRow;
	}
	
	/**
	 * Values are appended, never replaced. Duplicates are kept, and getRowForValue only ever finds
	 * the first of them.
	 */
	public void addValues(ArrayList<String> theValuesArray)
	{
		this.theValues.addAll(theValuesArray);
		refreshPickerValues();
	}
	
	public void addValue(String theValue)
	{
		this.theValues.add(theValue);
		refreshPickerValues();
	}
	
	public void setOnChangeCallbackMethod(WGAMethod theMethod)
	{
		this.onChangeMethod = theMethod;
	}
	
	private void performOnChangeCallbackMethod()
	{
		if (this.onChangeMethod != null)
		{
			this.onChangeMethod.invoke(this);
		}
	}
	
	/**
	 * Rebuilds the whole adapter from theValues on every add, since the String array given to the
	 * adapter is a snapshot of the list.
	 */
	private void refreshPickerValues()
	{
		// Converts the ArrayList of values to an array of objects
		Object[] theObjects = this.theValues.toArray();

		// Copies the objects into a String array of the same length
		String[] theArray = Arrays.copyOf(theObjects, theObjects.length, String[].class);
		
		// Setup the adapter which connects the values to the spinner
		WGASpinnerAdapter theAdapter = new WGASpinnerAdapter(this.global, android.R.layout.simple_spinner_item, theArray);
		
		// Setup (or re-setup) the pickers contents
		this.thePicker.setAdapter(theAdapter);
	}
}
