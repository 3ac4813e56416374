// Stand-in for XUI's LoadingDialog: a modal dialog with a spinning icon and a message under it.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    /** Size of the dialog's box in dp; the icon takes the set share of it. */
    private static final int SIZE_DP = 100;

    private final float mDensity;
    private final ImageView mIcon;
    private final TextView mMessage;
    private int mSpeed = 5;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDensity = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * mDensity);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (SIZE_DP * mDensity));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * mDensity);
        box.setBackground(background);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        box.addView(mIcon);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(0, pad / 2, 0, 0);
        box.addView(mMessage);
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setIconScale(0.5f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    public LoadingDialog setIconScale(float scale) {
        int size = (int) (SIZE_DP * scale * mDensity);
        mIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return this;
    }

    /** A higher speed turns the icon faster: one turn takes 8000 / speed ms. */
    public LoadingDialog setLoadingSpeed(int speed) {
        mSpeed = speed;
        return this;
    }

    public void updateMessage(String message) {
        mMessage.setText(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RotateAnimation spin = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(8000L / mSpeed);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        mIcon.startAnimation(spin);
    }

    @Override
    protected void onStop() {
        mIcon.clearAnimation();
        super.onStop();
    }
}
