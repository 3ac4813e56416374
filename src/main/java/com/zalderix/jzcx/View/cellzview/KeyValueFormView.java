package com.zalderix.jzcx.View.cellzview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Key/value table without a header row: the flat list holds key, value, key, value... Column
 * widths come from setColumnWeights (two columns).
 */
public class KeyValueFormView extends CsvFormView {

    public KeyValueFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnWeights(new int[]{1, 2});
    }

    public void setContent(List<String> cells) {
        fill(cells, getColumnWeights(), false);
    }
}
