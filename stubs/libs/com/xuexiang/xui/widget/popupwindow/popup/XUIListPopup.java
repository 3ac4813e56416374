// Stand-in for XUI's XUIListPopup: a PopupWindow listing an adapter's rows at an anchor view.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class XUIListPopup {
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int DIRECTION_TOP = 0;

    private final Context mContext;
    private final BaseAdapter mAdapter;
    private final PopupWindow mWindow;
    private ListView mList;
    private int mDirection = 1;

    public XUIListPopup(Context context, BaseAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        mWindow = new PopupWindow(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        mWindow.setBackgroundDrawable(background);
        mWindow.setElevation(8 * context.getResources().getDisplayMetrics().density);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    /** Builds the list: width and maximum height in pixels; a tap reports the row's position. */
    public XUIListPopup create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        mList = new ListView(mContext);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(onItemClickListener);
        mList.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        mWindow.setContentView(mList);
        mWindow.setWidth(width);
        mWindow.setHeight(mList.getMeasuredHeight());
        return this;
    }

    public XUIListPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
        return this;
    }

    public void setAnimStyle(int animStyle) {
        // Only ANIM_GROW_FROM_CENTER is told apart here, and it uses the platform's dialog
        // animation; every other value gets the PopupWindow's default animation. XUI's popup
        // instead has its own grow-from-left, grow-from-right and automatic styles.
        mWindow.setAnimationStyle(animStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
    }

    /** DIRECTION_TOP shows the list above the anchor; otherwise below it. */
    public XUIListPopup setPreferredDirection(int direction) {
        mDirection = direction;
        return this;
    }

    public final void show(View anchor) {
        // This stub always shows the list on the requested side, even when that side has no room.
        // XUI's popup treats the direction as a preference only and moves the list to the other
        // side of the anchor when it does not fit.
        if (mDirection == DIRECTION_TOP) {
            mWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + mWindow.getHeight()));
        } else {
            mWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
