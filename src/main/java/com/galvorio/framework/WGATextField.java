/*
 * Provides a single-line text input control built on an EditText, with its text centred both ways
 * and its size, colour and corner radius taken from the shared aesthetics. Pressing Enter or
 * losing focus hides the soft keyboard. Table cells use it through setTextSize, setTextColour,
 * setValue and getValue. Gravity and editability can be changed after it is built.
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

public class WGATextField extends WGAAbstractControl
{
    private EditText theTextField;
    

    public WGATextField(WGAGlobal inGlobal)
    {
        super(inGlobal);
    }
    
    @Override
    protected void initOnChild()
    {
        theTextField = new EditText(global.getActivity());
        
        theTextField.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // One line only, so the field's fixed height from the aesthetics fits its text.
        theTextField.setSingleLine();
        theTextField.setTextSize(TypedValue.COMPLEX_UNIT_PX, WGAAesthetics.getTextFieldTextSize(global));
        theTextField.setTextColor(WGAAesthetics.getTextFieldTextColour());
        setCornerRadius(WGAAesthetics.getTextFieldCornerRadius(global));
        setSize(WGAAesthetics.getTextFieldSize(global));
        
        // Enter is taken over to close the keyboard; other keys go on to the EditText as normal.
        theTextField.setOnKeyListener(new View.OnKeyListener()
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
                        imm.hideSoftInputFromWindow(theTextField.getWindowToken(), 0);
                        
                        // Reporting the press as consumed keeps the EditText from also handling
                        // that Enter press.
                        consumed = true;
                    }
                }
                
                return consumed;
            }
        });
        
        // Hides the keyboard whenever the field is left without focus, for example when another
        // control takes it.
        theTextField.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!theTextField.hasFocus())
                {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager)(global.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(theTextField.getWindowToken(), 0);
                }
            }
        });
    }
    
    
    public void setTextColour(int inColour)
    {
        theTextField.setTextColor(inColour);
    }
    
    
    /**
     * The size is in pixels, matching the unit used when the field is built.
     */
    public void setTextSize(float inSize)
    {
        theTextField.setTextSize(TypedValue.COMPLEX_UNIT_PX, inSize);
    }
    

    @Override
    public View getView()
    {
        return theTextField;
    }

    
    @Override
    public void setValue(String inValue)
    {
        // The buffer type is EDITABLE, so the text can still be edited after it is set.
        theTextField.setText(inValue, TextView.BufferType.EDITABLE);
    }

    
    @Override
    public String getValue()
    {
        return theTextField.getText().toString();
    }
    
    
    /**
     * Replaces the centred gravity set at build time; the value is a Gravity flag combination.
     */
    public void setGravity(int inGravity)
    {
        theTextField.setGravity(inGravity);
    }

    
    /**
     * Only false has an effect: with no key listener, typing no longer changes the text.
     */
    public void setEditable(boolean isEditable)
    {
        if(!isEditable)
        {
            theTextField.setKeyListener(null);
        }
    }
}
