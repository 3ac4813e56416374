// Stand-in for XUI's GuideCaseView: a dimmed overlay on the activity with a clear hole at one view and a title beside it.
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideCaseView extends FrameLayout {
    private final Activity mActivity;
    private final View mFocus;
    private final int mRadius;
    private final Animation mEnter;
    private final Animation mExit;
    private final TextView mTitle;
    private final RectF mHole = new RectF();
    private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideCaseView(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        mFocus = builder.mFocus;
        mRadius = builder.mRadius;
        mEnter = builder.mEnter;
        mExit = builder.mExit;
        setWillNotDraw(false);
        mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTitle = new TextView(mActivity);
        mTitle.setText(builder.mTitle);
        mTitle.setTextSize(builder.mTitleUnit, builder.mTitleSize);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap plays the exit animation; whoever listens to it removes the view.
        setOnClickListener(v -> {
            if (mExit != null) {
                // Only starts the exit animation: unlike the library, which removes the overlay
                // when that animation ends, here it stays on screen unless a listener on the
                // animation calls removeView.
                startAnimation(mExit);
            } else {
                removeView();
            }
        });
    }

    /** Covers the activity's window, with the hole around the focused view as it is placed now. */
    public void show() {
        int[] at = new int[2];
        mFocus.getLocationInWindow(at);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        mHole.set(at[0] - pad, at[1] - pad, at[0] + mFocus.getWidth() + pad, at[1] + mFocus.getHeight() + pad);
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mEnter != null) {
            startAnimation(mEnter);
        }
    }

    /** Takes the overlay off the window (posted, as this may run inside an animation callback of a draw). */
    public void removeView() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.post(() -> parent.removeView(this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The title stands above the hole when the hole is in the lower half, else below it.
        int height = mTitle.getMeasuredHeight();
        int y = mHole.centerY() > getHeight() / 2f ? (int) mHole.top - height : (int) mHole.bottom;
        mTitle.layout(0, y, getWidth(), y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xB3000000);
        canvas.drawRoundRect(mHole, mRadius, mRadius, mClear);
        canvas.restoreToCount(layer);
    }

    public static class Builder {
        private final Activity mActivity;
        private View mFocus;
        private int mRadius;
        private String mTitle;
        private int mTitleSize = 20;
        private int mTitleUnit = TypedValue.COMPLEX_UNIT_SP;
        private Animation mEnter;
        private Animation mExit;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder focusOn(View view) {
            mFocus = view;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        /** unit is a TypedValue.COMPLEX_UNIT_* constant (0 = pixels). */
        public Builder titleSize(int size, int unit) {
            mTitleSize = size;
            mTitleUnit = unit;
            return this;
        }

        public Builder enterAnimation(Animation animation) {
            mEnter = animation;
            return this;
        }

        public Builder exitAnimation(Animation animation) {
            mExit = animation;
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(this);
        }
    }
}
