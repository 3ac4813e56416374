// Stand-in for the iOS-style AlertDialog (zhangphil.iosdialog): title, message and buttons that run their listener, then close it.
package zhangphil.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {
    private static final int BLUE = 0xFF037BFF;
    private static final int LINE = 0xFFDDDDDD;

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mNegative;
    private TextView mPositive;
    private View mButtonLine;

    public AlertDialog(Context context) {
        mContext = context;
    }

    /** Starts a new dialog; the setters below fill it and show() puts it on screen. */
    public AlertDialog builder() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        box.setBackground(background);
        mTitle = text(18, Color.BLACK, pad);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(mTitle);
        mMsg = text(15, 0xFF333333, pad);
        box.addView(mMsg);
        View line = new View(mContext);
        line.setBackgroundColor(LINE);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(mContext);
        mNegative = text(16, BLUE, pad * 3 / 4);
        mPositive = text(16, BLUE, pad * 3 / 4);
        mPositive.setTypeface(Typeface.DEFAULT_BOLD);
        mButtonLine = new View(mContext);
        mButtonLine.setBackgroundColor(LINE);
        mButtonLine.setVisibility(View.GONE);
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mButtonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        mMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        button(mPositive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        button(mNegative, text, listener);
        return this;
    }

    public void show() {
        // With two buttons a line parts them; one button takes the whole row.
        mButtonLine.setVisibility(mNegative.getVisibility() == View.VISIBLE && mPositive.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        // This stub fills in nothing when no title, message or button was set, so the dialog can
        // appear with no button at all. The iOS-style library's show() puts in a default title in
        // that case, and a default confirm button that closes the dialog.
        mDialog.show();
        mDialog.getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Whether the last built dialog is on screen. */
    public boolean isIsdialogshow() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Closes the last built dialog if it is on screen. */
    public void dialogcancle() {
        if (isIsdialogshow()) {
            mDialog.dismiss();
        }
    }

    private TextView text(int sp, int color, int pad) {
        TextView view = new TextView(mContext);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(View.GONE);
        return view;
    }

    private void button(TextView button, String text, View.OnClickListener listener) {
        Dialog dialog = mDialog;
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }
}
