/*
 * Lists query history grouped by day: each element is a fastjson object with checkTime, weekDay
 * and a "data" field of that day's records, and each row shows a date header above a nested
 * JdHistoryItemRecyAdapter. Go-to-map clicks pass straight up to this adapter's
 * OnItemClickListener, and batch mode is handed down to every nested adapter. Deleting a day's
 * last record removes the day from the shared array.
 */
package com.zalderix.jzcx.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;

import org.greenrobot.eventbus.EventBus;

//经度查询历史记录Adapter
public class JdRecyAdapter extends RecyclerView.Adapter<JdRecyAdapter.ViewHolder> {

    private final Activity context;
    private final JSONArray list;
    private OnItemClickListener onItemClickListener;
    /**
     * Copied into each nested adapter when its day is bound; setBatchClick redraws every day so
     * all nested adapters get the new value.
     */
    private Boolean isBatchClick = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setBatchClick(Boolean batchClick) {
        isBatchClick = batchClick;
        notifyDataSetChanged();
    }

    public JdRecyAdapter(Activity context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recy_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = (JSONObject) list.get(position);
        if (object != null) {
            // The two fields are joined with two spaces; a missing field is written as "null" by
            // string concatenation.
            String date = object.getString("checkTime") + "  " + object.getString("weekDay");
            // On later binds "data" holds the array put back below, so getString yields its JSON
            // text and it is parsed again into a fresh array.
            String json = object.getString("data");
            holder.date.setText(date);
            holder.date.setVisibility(View.VISIBLE);
            // A null or empty "data", or one that parses to an empty array, leaves the nested
            // RecyclerView without rows.
            holder.recyclerView.setAdapter(null);
            if (json != null && !TextUtils.isEmpty(json)) {
                JSONArray itemList = JSONArray.parseArray(json);
                // The day keeps the rows shown, so a deleted row stays deleted when the list is bound again.
                object.put("data", itemList);
                if (itemList != null && itemList.size() > 0) {
                    //开始加载Item
                    JdHistoryItemRecyAdapter itemRecyAdapter = new JdHistoryItemRecyAdapter(context);
                    // setList comes before setAdapter because the nested adapter's getItemCount
                    // reads the list without a null check.
                    itemRecyAdapter.setList(itemList);
                    // Caches as many row views as the day has records, so detached rows can come
                    // back without being bound again.
                    holder.recyclerView.setItemViewCacheSize(itemList.size());
                    holder.recyclerView.setAdapter(itemRecyAdapter);
                    // setBatchClick stores the flag and notifies, so rows bind with the current
                    // mode.
                    itemRecyAdapter.setBatchClick(isBatchClick);
                    itemRecyAdapter.notifyDataSetChanged();

                    itemRecyAdapter.setOnGoMapClickListener((item, action) -> {
                        // Forwards the record and action unchanged; with no listener set the click
                        // is dropped.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(item, action);
                        }
                    });

                    itemRecyAdapter.setOnDeleteItemListener(() -> {
                        // When a day's last record is deleted, its date header is hidden and the day
                        // leaves the list. HINDSHOW is posted once no day is left.
                        holder.date.setVisibility(View.GONE);
                        list.remove(object);
                        notifyDataSetChanged();
                        if (list.size() == 0) {
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.HINDSHOW));
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each nested list gets its own vertical LinearLayoutManager once, when the holder is
            // created, and keeps it across rebinds.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
