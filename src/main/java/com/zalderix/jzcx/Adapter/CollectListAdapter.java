/*
 * Feeds a BaseAdapter list with WifiInfoJz records, drawing each one as two text lines behind
 * fixed labels: its MAC address and its name.
 */
package com.zalderix.jzcx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalderix.jzcx.DB.model.WifiInfoJz;
import com.zalderix.jzcx.R;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends BaseAdapter {
    private final Context ctx;

    /**
     * Holds its own copy of the records, so later changes to the caller's list show only after
     * addItems.
     */
    private final List<WifiInfoJz> list = new ArrayList<>();

    private final LayoutInflater inflater;

    public CollectListAdapter(Context ctx, List<WifiInfoJz> list) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.list.addAll(list);
    }

    /**
     * Replaces the whole content rather than appending, then redraws.
     */
    public void addItems(List<WifiInfoJz> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across addItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_collect_task_layout1,null);
        TextView mac = view.findViewById(R.id.task_name);
        TextView name = view.findViewById(R.id.name);
        WifiInfoJz wifiInfoJz = list.get(position);
        // For a record whose MAC is "aa:bb" this shows "Mac:aa:bb"; a null MAC shows as "Mac:null"
        // through string concatenation.
        String formatMac = "Mac:"+wifiInfoJz.getMac();
        mac.setText(formatMac);
        String formatName = "名称:"+wifiInfoJz.getName();
        name.setText(formatName);
        return view;
    }
}
