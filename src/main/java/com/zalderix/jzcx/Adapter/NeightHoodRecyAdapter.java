/*
 * Binds a JSONArray of neighbour cells to one TextView per row. onBindViewHolder builds each row's
 * text from fixed keys, and the operator name given at construction chooses which labels are used.
 */
package com.zalderix.jzcx.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.R;

/**
 * Neighbour cells (邻区) of a station, one line each. Like the detail dialog, "中国电信" cells read
 * SID/NID/BID from lacorsid/nid/cellorbid and others LAC/CID from lacorsid/cellorbid; pci, arfcn
 * and rsrp follow. A missing value shows "--".
 */
public class NeightHoodRecyAdapter extends RecyclerView.Adapter<NeightHoodRecyAdapter.ViewHolder> {

    private final JSONArray list;
    private final Context context;
    private final String operator;

    public NeightHoodRecyAdapter(JSONArray list, Context context, String operator) {
        this.list = list;
        this.context = context;
        this.operator = operator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_neighbour_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject cell = list.getJSONObject(position);
        String text;
        // The operator is compared exactly; any other value, null included, takes the LAC/CID
        // labels.
        if ("中国电信".equals(operator)) {
            text = "SID: " + value(cell, "lacorsid") + "  NID: " + value(cell, "nid") + "  BID: " + value(cell, "cellorbid");
        } else {
            text = "LAC: " + value(cell, "lacorsid") + "  CID: " + value(cell, "cellorbid");
        }
        // Example: a non-telecom cell {lacorsid: 4100, cellorbid: 123, pci: 7} reads "LAC: 4100
        // CID: 123  PCI: 7  频点: --  RSRP: --".
        text += "  PCI: " + value(cell, "pci") + "  频点: " + value(cell, "arfcn") + "  RSRP: " + value(cell, "rsrp");
        holder.text.setText(text);
    }

    private static String value(JSONObject cell, String key) {
        // A null cell, an absent key and an empty string all give "--".
        String value = cell == null ? null : cell.getString(key);
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.neighbour_text);
        }
    }
}
