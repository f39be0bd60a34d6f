/*
 * Holds one table cell: a FrameLayout that wraps a single label, text field or button, chosen by
 * the column type when it is built. Text, colour and size calls pass through to that inner
 * control. The cell records its column and row for WGATable to set and renumber. Button cells
 * forward clicks, with the cell itself as argument, to a method the table hands in. Setting layout
 * params restyles the border and resizes and centres the inner control.
 */
package com.galvorio.framework;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WGATableCell extends FrameLayout
{
    private WGAGlobal global;
    private WGATable.TypesOfColumn columnType;
    
    private WGAAbstractControl theControl;
    private WGAMethod cellClickMethod;
    
    
    /**
     * Set by WGATable; -1 until then, and header cells keep row -1.
     */
    private int column;
    private int row;
    
    
    public WGATableCell(WGAGlobal inGlobal, WGATable.TypesOfColumn inColumnType)
    {
        super(inGlobal.getActivity());
        global = inGlobal;
        columnType = inColumnType;
        column = -1;
        row = -1;
        cellClickMethod = null;
        
        // The inner control is built here, and its type stays fixed for the cell's life.
        if(inColumnType == WGATable.TypesOfColumn.LABEL)
        {
            theControl = new WGALabel(inGlobal);
            ((WGALabel)theControl).setTextSize(WGAAesthetics.getTableRowFontSize(inGlobal));
        }
        else if(inColumnType == WGATable.TypesOfColumn.TEXT_FIELD)
        {
            theControl = new WGATextField(inGlobal);
            ((WGATextField)theControl).setTextSize(WGAAesthetics.getTableRowFontSize(inGlobal));
        }
        else if(inColumnType == WGATable.TypesOfColumn.BUTTON)
        {
            theControl = new WGAButton(inGlobal);
            ((WGAButton)theControl).setTextSize(WGAAesthetics.getTableRowFontSize(inGlobal));
            // Only button cells forward clicks; label and text-field cells never call
            // cellClickMethod.
            theControl.addOnClickCallbackMethod(new WGAMethod(this, "cellButtonCallback"));
        }
        else
        {
            throw new RuntimeException("Column type '"+inColumnType.toString()+"' not recognised");
        }

        addView(theControl.getView());
    }
    
    
    /**
     * Passes the cell rather than the button, so the handler can ask for its column and row.
     */
    public void cellButtonCallback(WGAButton inButton)
    {
        if(cellClickMethod != null)
        {
            cellClickMethod.invoke(this);
        }
    }
    
    
    public String getValue()
    {
        return theControl.getValue();
    }
    
    
    public void setValue(String inValue)
    {
        theControl.setValue(inValue);
    }
    
    
    /**
     * WGATable sets layout params on each redraw, so border and inner size are rebuilt every time
     * the table lays out.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams inLayoutParams)
    {
        super.setLayoutParams(inLayoutParams);
        
        setPadding(0,0,0,0);
        
        GradientDrawable theDrawable = new GradientDrawable();    
        theDrawable.setColor(Color.TRANSPARENT);
        theDrawable.setStroke(WGAAesthetics.getTableCellBorderWidth(), WGAAesthetics.getTableCellBorderColour());
        setBackgroundDrawable(theDrawable);
        
        int thePadding = WGAAesthetics.getPaddingAmount(global);
        // The control fills the cell less padding on each side. Example: a 200 by 60 cell with
        // padding 5 gives 190 by 50, and the position below works out to (100, 30), the cell's
        // centre.
        theControl.setSize(new WGASize(inLayoutParams.width-(thePadding*2), inLayoutParams.height-(thePadding*2)));
        
        Point thePosition = new Point();
        thePosition.x = Math.round((float)theControl.getSize().width/2)+thePadding;
        thePosition.y = Math.round((float)theControl.getSize().height/2)+thePadding;
        theControl.setPosition(thePosition);
    }

    
    /**
     * The type fixed at construction decides which control class the colour goes to.
     */
    public void setTextColour(int inColour)
    {
        if(columnType == WGATable.TypesOfColumn.LABEL)
        {
            ((WGALabel)theControl).setTextColour(inColour);
        }
        else if(columnType == WGATable.TypesOfColumn.TEXT_FIELD)
        {
            ((WGATextField)theControl).setTextColour(inColour);
        }
        else if(columnType == WGATable.TypesOfColumn.BUTTON)
        {
            ((WGAButton)theControl).setTextColour(inColour);
        }
        else
        {
            throw new RuntimeException("Column type '"+columnType.toString()+"' not recognised");
        }
    }
    
    
    /**
     * No range check here; WGATable keeps these in step with list positions.
     */
    public void setColumnAndRow(int inColumn, int inRow)
    {
        column = inColumn;
        row = inRow;
    }
    
    
    public int getColumn()
    {
        return column;
    }
    
    
    public int getRow()
    {
        return row;
    }
    
    
    public void setCellClickMethod(WGAMethod inMethod)
    {
        cellClickMethod = inMethod;
    }
    
    
    public WGATable.TypesOfColumn getColumnType()
    {
        return columnType;
    }
}
