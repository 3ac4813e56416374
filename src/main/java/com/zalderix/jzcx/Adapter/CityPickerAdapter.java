/*
 * Shows a RecyclerView of city names taken from a fastjson array, one TextView per row, and
 * reports row taps to an optional listener by position. The caller owns the selection: it passes a
 * position to setmPosition, which redraws every row so that only the matching row is drawn in the
 * blue text color and the rest in the 333 one.
 */
package com.zalderix.jzcx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.R;

public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.ViewHolder> {

    private final Context context;
    private final JSONArray mList;
    /**
     * Starts at -5, which no row position can equal, so no row is highlighted until setmPosition
     * is called.
     */
    private int mPosition = -5;


    public CityPickerAdapter(Context context, JSONArray mList) {
        this.context = context;
        this.mList = mList;
    }

    public OnCityClickListener onCityClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each element must be a JSONObject with a "name" entry; any other element type fails this
        // cast.
        final JSONObject object = (JSONObject) mList.get(position);
        holder.itemName.setText(object.getString("name"));

        holder.itemName.setOnClickListener(view -> {
            if (onCityClickListener != null) {
                // Reports the position captured at bind time; a tap does not change the highlight
                // by itself, the caller must pass it back through setmPosition.
                onCityClickListener.onCityClickListener(position);
            }
        });

        if (mPosition == position) {
            holder.itemName.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        } else {
            holder.itemName.setTextColor(context.getResources().getColor(R.color.text_color_333));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemName)
        TextView itemName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCityClickListener {
        void onCityClickListener(int position);
    }
}
