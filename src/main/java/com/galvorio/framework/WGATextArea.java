/*
 * Provides a multi-line text input control built on an EditText, with its text anchored at the top
 * left. Its height comes from the shared aesthetics for a set number of lines, one at first.
 * Pressing Enter or losing focus hides the soft keyboard. Text goes in and out through setValue
 * and getValue, and editing can be turned off.
 */
package com.galvorio.framework;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class WGATextArea extends WGAAbstractControl
{
    private EditText theTextArea;
    /**
     * Used only to pick the control's size from the aesthetics; it is not passed on to the
     * EditText.
     */
    private int numberOfLines;
    

    public WGATextArea(WGAGlobal inGlobal)
    {
        super(inGlobal);
    }
    
    @Override
    protected void initOnChild()
    {
        theTextArea = new EditText(global.getActivity());
        
        theTextArea.setGravity(Gravity.LEFT | Gravity.TOP);        
        // The size is read in pixels, so the aesthetics value is not scaled again as sp.
        theTextArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, WGAAesthetics.getTextAreaTextSize(global));
        theTextArea.setTextColor(WGAAesthetics.getTextAreaTextColour());
        setCornerRadius(WGAAesthetics.getTextFieldCornerRadius(global));
        
        numberOfLines = 1;
        setSize(WGAAesthetics.getTextAreaSize(global, numberOfLines));
        
        // Runs on each key event the EditText receives; only an Enter press is acted on.
        theTextArea.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean consumed = false;
                
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyCode == KeyEvent.KEYCODE_ENTER)
                    {
                        // Hide the keyboard
                        InputMethodManager imm = (InputMethodManager)(global.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(theTextArea.getWindowToken(), 0);
                        
                        // Returning true stops the view from handling that Enter press further, so
                        // it hides the keyboard instead of being passed on to the view.
                        consumed = true;
                    }
                }
                
                return consumed;
            }
            
        });
        
        // Checks the view's focus rather than the callback argument; the keyboard is hidden
        // whenever focus has gone.
        theTextArea.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!theTextArea.hasFocus())
                {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager)(global.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(theTextArea.getWindowToken(), 0);
                }
            }
        });
    }
    

    @Override
    public View getView()
    {
        return theTextArea;
    }

    
    @Override
    public void setValue(String inValue)
    {
        theTextArea.setText(inValue, TextView.BufferType.EDITABLE);
    }

    
    @Override
    public String getValue()
    {
        return theTextArea.getText().toString();
    }
    
    
    /**
     * Changing the count resizes the control at once from the aesthetics value for that many
     * lines.
     */
    public void setNumberOfLines(int inLines)
    {
        numberOfLines = inLines;
        setSize(WGAAesthetics.getTextAreaSize(global, numberOfLines));
    }
    
    
    public int getNumberOfLines()
    {
        return numberOfLines;
    }
    

    /**
     * Only false has an effect: removing the key listener stops typed input, and true leaves
     * things as they are.
     */
    public void setEditable(boolean isEditable)
    {
        if(!isEditable)
        {
            theTextArea.setKeyListener(null);
        }
    }
}
