// Stand-in for XUI's XUISimpleAdapter: one text row per string, in order.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class XUISimpleAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;

    private XUISimpleAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    public static XUISimpleAdapter create(Context context, String[] items) {
        return new XUISimpleAdapter(context, items);
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        // This stub returns the row's string itself, whereas XUI's XUISimpleAdapter wraps each
        // string in an AdapterItem and returns that.
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad + pad / 2, pad, pad, pad);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
        }
        row.setText(mItems[position]);
        return row;
    }
}
