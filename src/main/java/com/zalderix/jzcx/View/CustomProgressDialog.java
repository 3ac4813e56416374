/*
 * Builds a rounded, dark, padded panel in code, with an image of the given drawable resource above
 * a white message line. The image's drawable starts animating when the dialog starts and stops
 * when it stops, so the animation runs only while the dialog is showing.
 */
package com.zalderix.jzcx.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Animatable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Progress dialog: the frame animation given by resource id runs above a message, which
 * setContent replaces with progress text.
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView image;
    private final TextView message;

    public CustomProgressDialog(Context context, String content, int animId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and converted to pixels; at density 2.0 the padding is 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The leading E6 in the colour is its alpha, so the panel is mostly opaque.
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        image = new ImageView(context);
        // animId is expected to name a drawable; only one that implements Animatable will move.
        image.setImageResource(animId);
        // A 64 dp square, so 128 by 128 px at density 2.0.
        int size = (int) (64 * density);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        // Half the panel padding separates the text from the image, 20 px at density 2.0.
        message.setPadding(0, padding / 2, 0, 0);
        message.setText(content);
        layout.addView(message);

        setContentView(layout);
    }

    public void setContent(String content) {
        message.setText(content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A drawable that is not Animatable is shown as a still image and nothing is started.
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onStop() {
        // Stops the animation before the dialog stops, so it does not keep running after being
        // hidden.
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        super.onStop();
    }
}
