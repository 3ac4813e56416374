/*
 * Binds UpLoadDataBean items as rows that show only a name and highlights the chosen row. Taps go
 * to one OnItemClick listener with both the position and the item. No row is highlighted until the
 * caller picks one.
 */
package com.zalderix.jzcx.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.jzcx.Moudle.UpLoadDataBean;
import com.zalderix.jzcx.R;

import java.util.List;

/**
 * Files offered for import, one name per row. The row set by setPosition is drawn in blue.
 */
public class UploadRecyAdapter extends RecyclerView.Adapter<UploadRecyAdapter.ViewHolder> {

    private final List<UpLoadDataBean> list;
    private final Activity context;
    /**
     * -5 matches no adapter position, so no row is highlighted until setPosition is called.
     */
    private int position = -5;
    private OnItemClick onItemClick;

    public UploadRecyAdapter(List<UpLoadDataBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Every row is redrawn so that only the new index is blue; any value outside 0..size-1 clears
     * the highlight.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_upload_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UpLoadDataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // this.position is the chosen index, while the parameter position is this row. The colour
        // is set on each bind because holders are reused.
        holder.name.setTextColor(context.getResources().getColor(
                position == this.position ? R.color.text_color_blue : R.color.text_color_333));
        // position and bean are captured now, so the listener gets the item that was bound here
        // and not a fresh lookup.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.upload_name);
        }
    }

    /**
     * Gets both the index and the bean, so the caller can highlight the row with setPosition and
     * use the file without a second lookup.
     */
    public interface OnItemClick {
        void onItemClick(int position, UpLoadDataBean item);
    }
}
