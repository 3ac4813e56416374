package com.zalderix.jzcx.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.jzcx.R;

/**
 * Title bar: a back button at the left, the title (android:text in XML, or setTitle) in the
 * middle and action buttons added by addAction at the right. Back finishes the host activity
 * unless setLeftClickListener gives it another listener.
 */
public class MyTitleBar extends LinearLayout {

    private final TextView back;
    private final TextView title;
    private final LinearLayout actions;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = array.getText(0);
        array.recycle();

        back = button("返回");
        back.setOnClickListener(view -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(text);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        // As wide as the back button at least, so the title stays centred.
        actions.setMinimumWidth(dp(56));
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /**
     * Adds a text button at the right end; the returned view can serve as a popup anchor.
     */
    public View addAction(String text, View.OnClickListener listener) {
        TextView action = button(text);
        action.setOnClickListener(listener);
        actions.addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return action;
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(dp(56));
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
