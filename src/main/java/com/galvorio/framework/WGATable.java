/*
 * Lays out a scrollable grid of label, text-field or button cells with an optional row of column
 * headers. A FrameLayout holds the header cells, positioned by margins, and a ScrollView that
 * wraps a TableLayout of rows. Cell data is kept per column in theCells, while tableRows holds the
 * row views, so each column can have a different length. setColumnCount must be called first,
 * since every add, set and type call rejects a column index at or above columnCount, and
 * columnCount starts at zero. Every add triggers redrawChildComponents, which resizes headers,
 * scroll area, rows and cells from the control's size.
 */
package com.galvorio.framework;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

public class WGATable extends WGAAbstractControl
{
    public enum TypesOfColumn {LABEL, TEXT_FIELD, BUTTON};
    
    FrameLayout frameLayout;
    ScrollView scrollView;
    /**
     * Bounds for every column index check, and the divisor for column width.
     */
    int columnCount;
    
    /**
     * Header cells sit directly in frameLayout above the scroll view, not inside the table.
     */
    ArrayList<WGATableCell> columnHeaders;
    /**
     * Becomes true the first time any header is given text, and then reserves one row height at
     * the top.
     */
    boolean isHeadersVisible;
    /**
     * The type read when a new cell is created, so a type change affects only cells added after
     * it.
     */
    ArrayList<TypesOfColumn> columnTypes;
    
    /**
     * Row views in display order, and the same order as theTable's children, which removeRow
     * relies on.
     */
    ArrayList<TableRow> tableRows;
    /**
     * Indexed by column and then row; each column list grows on its own, so one column can be
     * longer than another.
     */
    ArrayList<ArrayList<WGATableCell>> theCells;
    TableLayout theTable;
    
    /**
     * Handed to each cell as it is created; null leaves new cells with no click handler.
     */
    WGAMethod cellClickMethod;
    
    
    public WGATable(WGAGlobal inGlobal)
    {
        super(inGlobal);
    }
    
    @Override
    protected void initOnChild()
    {
        frameLayout = new FrameLayout(global.getActivity());
        scrollView = new ScrollView(global.getActivity());
        frameLayout.addView(scrollView);
        theTable = new TableLayout(global.getActivity());
        scrollView.addView(theTable);
        
        columnCount = 0;
        columnHeaders = new ArrayList<WGATableCell>();
        isHeadersVisible = false;
        columnTypes = new ArrayList<TypesOfColumn>();
        
        tableRows = new ArrayList<TableRow>();
        theCells = new ArrayList<ArrayList<WGATableCell>>();
        
        // The size comes from the shared aesthetics, and setting it is expected to run the redraw
        // that lays out the children.
        setSize(WGAAesthetics.getTableSize(global));
        
        cellClickMethod = null;
    }

    
    /**
     * Resets the whole table, so column types and headers must be set again after calling this.
     */
    public void setColumnCount(int inCount)
    {
        // The old headers and rows go with the old columns.
        for(WGATableCell theHeaderCell : columnHeaders)
        {
            frameLayout.removeView(theHeaderCell);
        }
        // Removing every row view drops all existing cells, since they live inside the rows.
        theTable.removeAllViews();
        tableRows = new ArrayList<TableRow>();
        
        columnCount = inCount;
        columnHeaders = new ArrayList<WGATableCell>();
        columnTypes = new ArrayList<TypesOfColumn>();
        theCells = new ArrayList<ArrayList<WGATableCell>>();
        
        // Each column starts as LABEL with an empty cell list; header cells take row -1 to tell
        // them apart from data cells.
        for(int columnI = 0; columnI < columnCount; columnI++)
        {
            WGATableCell theCell = new WGATableCell(global, TypesOfColumn.LABEL);
            theCell.setColumnAndRow(columnI, -1);
            theCell.setTextColour(WGAAesthetics.getTableHeaderTextColour());
            frameLayout.addView(theCell);
            columnHeaders.add(theCell);
            columnTypes.add(TypesOfColumn.LABEL);
            theCells.add(new ArrayList<WGATableCell>());
        }
    }
    
    
    /**
     * Returns the column's values from top row to bottom; an empty column gives an empty list.
     */
    public ArrayList<String> getValuesForColumn(int inColumn)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            ArrayList<WGATableCell> theColumn = theCells.get(inColumn);
            ArrayList<String> theValues = new ArrayList<String>();
            
            for(WGATableCell theCell : theColumn)
            {
                theValues.add(theCell.getValue());
            }
            
            return theValues;
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }
    
    
    /**
     * Shortcut that appends the whole list to column 0, one row per value.
     */
    public void addValues(ArrayList<String> inValues)
    {
        addValuesToColumn(inValues, 0);
    }
    
    
    public void addValuesToColumn(ArrayList<String> inValues, int inColumn)
    {
        for(String theString : inValues)
        {
            addValueToColumn(theString, inColumn);
        }
    }
    
    
    public void addValue(String inValue)
    {
        addValueToColumn(inValue, 0);
    }
    
    
    /**
     * Appends one cell at the bottom of the given column, creating a new row view when this column
     * becomes the longest.
     */
    public void addValueToColumn(String inValue, int inColumn)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            ArrayList<WGATableCell> theColumn = theCells.get(inColumn);
            // The new row index is the column's current length, so a column with 2 cells gets its
            // new cell in row 2.
            WGATableCell theCell = createCellForColumnAndRow(inColumn, theColumn.size());
            theColumn.add(theCell);
            
            TableRow theRow = getTableRow(theColumn.size()-1);
            // The cell goes after the cells of earlier columns that reach this row, so the row
            // keeps column order whichever column is filled first.
            int cellIndex = 0;
            // Example: with column 0 holding 3 cells, column 1 holding 1, and column 2 just grown
            // to 2 cells, only column 0 reaches row 1, so the new cell goes in at position 1.
            for(int columnI = 0; columnI < inColumn; columnI++)
            {
                if(theCells.get(columnI).size() >= theColumn.size())
                {
                    cellIndex++;
                }
            }
            theRow.addView(theCell, cellIndex);
            // Set once the cell is in its row: a label sizes itself to its cell's layout.
            theCell.setValue(inValue);
            
            redrawChildComponents();
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }
    
    
    /**
     * Returns the row at the index, or appends a new row to both the table and tableRows when the
     * index is past the end. Callers pass at most tableRows.size(), so rows stay contiguous.
     */
    private TableRow getTableRow(int inIndex)
    {
        TableRow theRow = null;
        
        if(inIndex >= tableRows.size())
        {
            theRow = new TableRow(global.getActivity());
            theTable.addView(theRow);
            tableRows.add(theRow);
        }
        else
        {
            theRow = tableRows.get(inIndex);
        }
        
        return theRow;
    }
    
    
    /**
     * Builds a cell of the column's current type and passes on the table's click method, if one
     * has been set.
     */
    private WGATableCell createCellForColumnAndRow(int inColumn, int inRow)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            WGATableCell theCell = new WGATableCell(global, columnTypes.get(inColumn));
            theCell.setColumnAndRow(inColumn, inRow);
            
            if(cellClickMethod != null)
            {
                theCell.setCellClickMethod(cellClickMethod);
            }

            return theCell;
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }
    
    
    /**
     * Replaces the text of an existing cell; it never adds rows, so a row past the column's length
     * throws.
     */
    public void setValueForColumnAndRow(String inValue, int inColumn, int inRow)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            ArrayList<WGATableCell> theColumn = theCells.get(inColumn);
            
            if(inRow < theColumn.size() && inRow >= 0)
            {
                WGATableCell theCell = theColumn.get(inRow);
                theCell.setValue(inValue);
            }
            else
            {
                throw new RuntimeException("Row index out of bounds");
            }
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }
    
    
    /**
     * Deletes the row view and its cells; cells in the rows below move up one place and are
     * renumbered.
     */
    public void removeRow(int inRow)
    {
        if(inRow < tableRows.size() && inRow >= 0)
        {
            // Table children and tableRows share one order, so the same index removes the matching
            // view.
            theTable.removeViewAt(inRow);
            
            TableRow theRow = tableRows.get(inRow);
            theRow.removeAllViews();
            tableRows.remove(inRow);
            
            // Remove from the columns
            for(int columnI = 0; columnI < columnCount; columnI++)
            {
                ArrayList<WGATableCell> theColumn = theCells.get(columnI);
                
                // Shorter columns may not reach this row, so only columns long enough lose a cell.
                if(theColumn.size() > inRow)
                {
                    theColumn.remove(inRow);
                }
            }
            
            // Redo all the cells
            setCellColumnAndRowValues();
        }
        else
        {
            throw new RuntimeException("Row index out of bounds");
        }
    }


    /**
     * Brings every cell's stored column and row back in line with its list position, which click
     * handlers read through getColumn and getRow.
     */
    private void setCellColumnAndRowValues()
    {
        for(int columnI = 0; columnI < columnCount; columnI++)
        {
            ArrayList<WGATableCell> theColumn = theCells.get(columnI);
            
            for(int rowI = 0; rowI < theColumn.size(); rowI++)
            {
                theColumn.get(rowI).setColumnAndRow(columnI, rowI);
            }
        }
    }


    /**
     * Order matters: headers and scroll area first, then rows, then cells, each sized from the
     * current control size.
     */
    @Override
    protected void redrawChildComponents()
    {
        redrawHeaderCells();
        redrawTable();
        redrawRows();
        redrawCells();
    }


    /**
     * Does nothing until some header has text. Example: a width of 600 with 3 columns gives
     * headers 200 wide at left margins 0, 200 and 400.
     */
    private void redrawHeaderCells()
    {
        if(isHeadersVisible)
        {
            int colWidth = Math.round((float)getSize().width / columnCount);
            
            for(int columnI = 0; columnI < columnCount; columnI++)
            {
                // Layout params
                WGATableCell theHeaderCell = columnHeaders.get(columnI);
                FrameLayout.LayoutParams theLP = new FrameLayout.LayoutParams(colWidth, WGAAesthetics.getTableRowHeight(global));
                theLP.leftMargin = columnI * colWidth;
                theLP.topMargin = 0;
                theHeaderCell.setLayoutParams(theLP);
                
                theHeaderCell.setPadding(0,0,0,0);
            }
        }
    }


    /**
     * When headers show, the scroll view is pushed down by one row height and made that much
     * shorter, so headers never cover rows.
     */
    private void redrawTable()
    {
        // Layout params
        FrameLayout.LayoutParams theLP = new FrameLayout.LayoutParams(getSize().width, getSize().height-getHeaderHeight());
        theLP.leftMargin = 0;
        theLP.topMargin = getHeaderHeight();
        scrollView.setLayoutParams(theLP);
        scrollView.setPadding(0,0,0,0);
        
        theLP = new FrameLayout.LayoutParams(getSize().width, getSize().height-getHeaderHeight());
        theLP.leftMargin = 0;
        theLP.topMargin = 0;
        theTable.setLayoutParams(theLP);
        theTable.setPadding(0,0,0,0);
    }
    

    /**
     * Every row gets the table's full width and one fixed row height, and a transparent fill with
     * a 1-pixel white stroke.
     */
    private void redrawRows()
    {
        int theHeight = WGAAesthetics.getTableRowHeight(global);
        
        for(int rowI = 0; rowI < tableRows.size(); rowI++)
        {
            TableRow theRow = tableRows.get(rowI);
            
            // Layout params
            TableRow.LayoutParams theLP = new TableRow.LayoutParams(getSize().width, theHeight);
            theLP.leftMargin = 0;
            theLP.topMargin = 0;
            theRow.setLayoutParams(theLP);
            theRow.setPadding(0,0,0,0);
            
            // Drawable
            GradientDrawable theDrawable = new GradientDrawable();    
            theDrawable.setColor(Color.TRANSPARENT);
            theDrawable.setStroke(1, Color.WHITE);
            theRow.setBackgroundDrawable(theDrawable);
        }
    }
    

    /**
     * Each cell gets an equal share of the width, rounded, so 500 across 3 columns gives 167 each.
     */
    private void redrawCells()
    {
        int colWidth = Math.round((float)getSize().width / columnCount);
        int theHeight = WGAAesthetics.getTableRowHeight(global);
        
        for(int columnI = 0; columnI < theCells.size(); columnI++)
        {
            ArrayList<WGATableCell> theColumn = theCells.get(columnI);
            
            for(int rowI = 0; rowI < theColumn.size(); rowI++)
            {
                WGATableCell theCell = theColumn.get(rowI);
                
                // Layout params
                TableRow.LayoutParams theLP = new TableRow.LayoutParams(colWidth, theHeight);
                theLP.leftMargin = 0;
                theLP.topMargin = 0;
                // A row that an earlier column doesn't reach still puts the cell under its column.
                theLP.column = columnI;
                theCell.setLayoutParams(theLP);
            }
        }
    }

    
    /**
     * Cells already in the column keep their old type; only cells added later use the new one.
     */
    public void setColumnTypeForColumn(TypesOfColumn inType, int inColumn)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            columnTypes.set(inColumn, inType);
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }
    
    
    /**
     * Setting any one header makes the whole header row visible, including columns whose headers
     * have no text.
     */
    public void setHeaderForColumn(String inValue, int inColumn)
    {
        if(inColumn < columnCount && inColumn >= 0)
        {
            WGATableCell theHeaderCell = columnHeaders.get(inColumn);
            theHeaderCell.setValue(inValue);
            isHeadersVisible = true;
        }
        else
        {
            throw new RuntimeException("Column index out of bounds");
        }
    }

    
    /**
     * One row height while headers are visible, otherwise zero, so the scroll area takes the full
     * height.
     */
    private int getHeaderHeight()
    {
        return isHeadersVisible?WGAAesthetics.getTableRowHeight(global):0;
    }
    
    
    /**
     * Affects only cells created after this call; existing cells keep whatever method they were
     * given.
     */
    public void setCellClickMethod(WGAMethod inMethod)
    {
        cellClickMethod = inMethod;
    }


    @Override
    public View getView()
    {
        return frameLayout;
    }

    
    /**
     * The table holds no value of its own; cell values go through the column and row methods.
     */
    @Override
    public void setValue(String inValue)
    {
        // Do nothing
    }

    
    @Override
    public String getValue()
    {
        return "";
    }

}
