/*
 * Binds map-search PoiInfo results to rows of name and address, highlights one row by index, and
 * reports taps to one OnPoiClickListener by position. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.zalderix.jzcx.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalderix.jzcx.R;

import java.util.List;

/**
 * POI search results under the address box: name and address per row. The row at
 * currentPosition is drawn in blue and the others in the 333 text color.
 */
public class PoiSearchRecyAdapter extends RecyclerView.Adapter<PoiSearchRecyAdapter.ViewHolder> {

    private final List<PoiInfo> list;
    private final Activity context;
    /**
     * -5 matches no adapter position, so no row is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -5;
    private OnPoiClickListener onItemClickListener;

    public PoiSearchRecyAdapter(List<PoiInfo> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnPoiClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every row is rebound, so the old highlighted row goes back to 333 and the new one turns
     * blue.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poi_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PoiInfo poiInfo = list.get(position);
        holder.name.setText(poiInfo.getName());
        holder.address.setText(poiInfo.getAddress());
        // The colour is set on every bind, in both cases, because a recycled holder keeps the
        // colour of the row it last showed.
        holder.name.setTextColor(context.getResources().getColor(
                position == currentPosition ? R.color.text_color_blue : R.color.text_color_333));
        // The position is captured at bind time, so rows must be rebound after the list changes
        // for a tap to report the right index.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView address;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.poi_name);
            address = view.findViewById(R.id.poi_address);
        }
    }

    /**
     * Receives only the tapped row's position; the caller looks the PoiInfo up in its own list.
     */
    public interface OnPoiClickListener {
        void onItemClick(int position);
    }
}
