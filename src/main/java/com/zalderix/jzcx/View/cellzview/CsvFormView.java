/*
 * Renders a flat list of strings as a table of LinearLayout rows, cutting the list into rows of
 * weights.length cells. fill rebuilds every row each time it is called; subclasses call it with
 * their own weights and marked collections. Row colour follows a fixed order: header grey, then
 * marked red, then a stripe on even row indexes. Cells get the column weights directly as layout
 * weights, so the number of weights sets both the column count and the relative widths.
 */
package com.zalderix.jzcx.View.cellzview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Table drawn from one flat, row-major list of cells; the first row is the header. Column count
 * and widths come from setColumnWeights. Rows holding a cell found in one of the marked
 * collections (compared ignoring case) are highlighted. The Wi-Fi scan table.
 */
public class CsvFormView extends LinearLayout {

    private static final int HEADER_COLOR = Color.parseColor("#DDDDDD");
    private static final int MARKED_COLOR = Color.parseColor("#FFCDD2");
    private static final int LINE_COLOR = Color.parseColor("#EEEEEE");

    /**
     * Five equal columns until setColumnWeights replaces them.
     */
    private int[] weights = {1, 1, 1, 1, 1};

    public CsvFormView(Context context) {
        this(context, null);
    }

    public CsvFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Stores the array itself; it is read on the next fill, so changing it afterwards alters later
     * tables.
     */
    public void setColumnWeights(int[] weights) {
        this.weights = weights;
    }

    /**
     * Both lists of marks are checked against every data row; either may be null.
     */
    public void setContent(List<String> cells, List<String> checkedmacList, Set<String> checkedmacList1) {
        fill(cells, weights, true, checkedmacList, checkedmacList1);
    }

    protected int[] getColumnWeights() {
        return weights;
    }

    /**
     * Rebuilds the rows. An incomplete last row is padded with empty cells.
     */
    @SafeVarargs
    protected final void fill(List<String> cells, int[] weights, boolean header, Collection<String>... marked) {
        removeAllViews();
        // Zero columns would make the loop step never advance, so such a call returns before
        // drawing.
        int columns = weights.length;
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        if (cells == null || columns == 0) {
            return;
        }
        // With 3 columns and 7 cells the rows start at 0, 3 and 6; the last row holds one cell and
        // gets two empty ones.
        for (int start = 0; start < cells.size(); start += columns) {
            List<String> rowCells = cells.subList(start, Math.min(start + columns, cells.size()));
            // Only the first row can be the header, and only when header is true.
            boolean isHeader = header && start == 0;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            if (isHeader) {
                row.setBackgroundColor(HEADER_COLOR);
            } else if (isMarked(rowCells, marked)) {
                row.setBackgroundColor(MARKED_COLOR);
            } else if ((start / columns) % 2 == 0) {
                row.setBackgroundColor(LINE_COLOR);
            }
            for (int i = 0; i < columns; i++) {
                TextView cell = new TextView(getContext());
                cell.setText(i < rowCells.size() ? rowCells.get(i) : "");
                cell.setTextColor(Color.parseColor("#333333"));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(pad, 2 * pad, pad, 2 * pad);
                if (isHeader) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weights[i]));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A row is marked if any cell equals any non-null mark, ignoring case; null collections are
     * skipped and a null cell never matches.
     */
    private static boolean isMarked(List<String> rowCells, Collection<String>[] marked) {
        for (Collection<String> collection : marked) {
            if (collection == null) {
                continue;
            }
            for (String mark : collection) {
                for (String cell : rowCells) {
                    if (mark != null && mark.equalsIgnoreCase(cell)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Equal weights for the given number of columns.
     */
    protected static int[] equalWeights(int columns) {
        // With zero columns the array is empty and fill draws nothing.
        int[] equal = new int[columns];
        Arrays.fill(equal, 1);
        return equal;
    }
}
