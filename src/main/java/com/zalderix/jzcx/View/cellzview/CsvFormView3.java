package com.zalderix.jzcx.View.cellzview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * The neighbour-cell table. Callers send five or six columns, so the column count is the number
 * of leading header cells (BAND, ARFCN, PCI, RSSI, SINR, RSSI/SINR, RSRP, RSRQ).
 */
public class CsvFormView3 extends CsvFormView {

    private static final List<String> HEADERS = Arrays.asList("BAND", "ARFCN", "PCI", "RSSI", "SINR", "RSSI/SINR", "RSRP", "RSRQ");

    public CsvFormView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(List<String> cells) {
        int columns = 0;
        while (columns < cells.size() && HEADERS.contains(cells.get(columns))) {
            columns++;
        }
        fill(cells, equalWeights(columns == 0 ? 1 : columns), columns > 0);
    }
}
