package com.zalderix.jzcx.View.cellzview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The LAN neighbour table: three equal columns (IP, MAC, device), header row first.
 */
public class CsvFormView2 extends CsvFormView {

    public CsvFormView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnWeights(new int[]{2, 2, 3});
    }

    public void setContent(List<String> cells) {
        fill(cells, getColumnWeights(), true);
    }
}
