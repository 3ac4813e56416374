/*
 * Builds and shows the app's modal dialogs: permission and settings prompts, an exit confirmation,
 * a remark editor, coordinate and region query forms, contact and QR displays, export and import
 * pickers, and alarm popups. Most instance methods follow one pattern. They inflate a layout into
 * a new Dialog held in the shared dialog field and wire its buttons, then make the window
 * full-width, centred and content-high before showing it. Results leave mainly as EventBus posts
 * of an EventBusModel keyed by an EventBusConfig constant, or as Intents to system settings or to
 * activities in the package named by the app_police string. upDataNotice is the only network path,
 * and the two static methods manage library AlertDialog popups apart from the instance field.
 */
package com.zalderix.jzcx.View;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.qihoo360.replugin.base.IPC;
import com.zalderix.jzcx.Adapter.UploadRecyAdapter;
import com.zalderix.jzcx.DB.model.JzQBean;
import com.zalderix.jzcx.Moudle.UpLoadDataBean;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Aes;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Rsautils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.okhttp.Constant;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * Holds one Context and at most one tracked Dialog per instance. The show methods inflate views
 * and open windows, so they belong on the UI thread.
 */
@SuppressLint("MissingPermission")
public class AlertDialogs {

    /**
     * The dialog this instance last built. Button lambdas read this field when clicked, not when
     * built, so a dismiss button in an older dialog closes whichever dialog was assigned here most
     * recently. Methods that start with the isShowing check dismiss the current one before
     * replacing it; the others just overwrite the reference.
     */
    private Dialog dialog;
    /**
     * Used by every method that takes no context argument. showPermissionDeniedDialog,
     * showIntegralDialog and exportFileDialog also build their Dialog on this context rather than
     * on the Activity they receive.
     */
    private final Context context;

    /**
     * permissionsdialog casts this context to Activity, so pass an Activity when that method will
     * be used.
     */
    public AlertDialogs(Context context) {
        this.context = context;
    }

    /**
     * Shows a notice that cannot be cancelled. Its confirm button opens this app's page in system
     * settings, and its cancel button only closes it.
     */
    public void checkPer(Context mContext) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.AddDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_checkper_notice1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView confirm = inflate.findViewById(R.id.confirm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Intent localIntent = new Intent();
            // NEW_TASK lets startActivity succeed even when mContext is an application context
            // rather than an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // API 9 and newer use the standard app-details action with a package URI built from
            // the package name. The else-if branch covers API 8 and older, which name a settings
            // activity directly and pass the package as an extra, so every API level gets one of
            // the two forms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
            }
            mContext.startActivity(localIntent);
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        // The window is adjusted after setContentView. MATCH_PARENT width and WRAP_CONTENT height
        // give a full-width card centred on screen, and the fullscreen flag hides the status bar
        // while the dialog is up.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // With both outside touches and the back key ignored, only the two buttons can close this
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Confirms leaving the app. The dialog does not finish anything itself; it only broadcasts the
     * request.
     */
    public void exit() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.AddDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_app1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView message = inflate.findViewById(R.id.inputPhone);
        // Text set here replaces whatever the shared layout defines for this view.
        message.setText("尊敬的用户程序即将退出，请您确认");
        TextView confirm = inflate.findViewById(R.id.confirm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Two events are posted in this order, first outstopAndFinish and then EXITAPP, both
            // with the value 1. Subscribers to those keys do the actual stopping and exiting.
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.outstopAndFinish, 1));
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.EXITAPP, 1));
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Uses the library AlertDialog builder instead of the dialog field, so other methods in this
     * class neither track nor dismiss this prompt.
     */
    public void showAllFilesAccessDialog() {
         new AlertDialog(context).builder()
                .setTitle("温馨提示")
                .setMsg("导出数据需要您允许访问根目录文件权限，请授权后再操作。")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // This settings action exists from API 30. The intent carries no NEW_TASK
                        // flag, so context must be an Activity for startActivity to succeed.
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * With a null name, the message is generic and confirm requests a runtime permission. With a
     * name, that name is highlighted inside the message and confirm opens system settings.
     */
    public void showPermissionDeniedDialog(Activity activity, String name) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The Dialog is built on the stored context. The activity argument is used only for the
        // runtime permission request.
        dialog = new Dialog(context, R.style.AddDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_checkper_notice1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView confirm = inflate.findViewById(R.id.confirm);
        TextView tips = inflate.findViewById(R.id.tips1);
        TextView inputPhone = inflate.findViewById(R.id.inputPhone);
        // The text for the null case is plain. The styled branch below builds the same sentence
        // with the permission name inserted.
        if (name == null) {
            inputPhone.setText("尊敬的用户，您好，因您拒绝授予程序运行所需的权限，部分功能可能不能正常使用，给您带来的不便，我们深表歉意，您可以点击确定，授予程序必要权限，以便功能正常使用.");
        } else {
            // In SpanUtils each style call applies to the segment appended just before it, so the
            // name alone gets blue and bold while the text around it stays grey. create() writes
            // the combined span into inputPhone.
            SpanUtils.with(inputPhone)
                    .append("尊敬的用户，您好，因您拒绝授予程序运行所需的")
                    .setForegroundColor(context.getColor(R.color.text_color_666))
                    .append(name)
                    .setForegroundColor(ResUtils.getResources().getColor(R.color.actionsheet_blue))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append("权限，部分功能可能不能正常使用，给您带来的不便，我们深表歉意，您可以点击确定，授予程序必要权限，以便功能正常使用.")
                    .setForegroundColor(context.getColor(R.color.text_color_666))
                    .create();
        }
        tips.setText("程序缺少必要运行权限，请您设置");
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // A null name asks at runtime for READ_PHONE_STATE, with request code 1, delivered to
            // activity. Any other name opens this app's system details page.
            if (name == null) {
                String[] permission = {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(activity, permission, 1);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The package name comes from IPC.getPackageName() here, not from
                    // context.getPackageName() as in checkPer.
                    intent.setData(Uri.parse("package:" + IPC.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", IPC.getPackageName(), null));
                    context.startActivity(localIntent);
                }
            }
            // Dismissal happens after either branch, so after a runtime request the dialog is
            // already gone when the system permission prompt appears.
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Shows the daily-quota notice with content in grey. Close and cancel only dismiss; confirm
     * opens a membership page in another package.
     */
    public void showJzLimitDialog(Activity mActivity, String content) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(mActivity, R.style.AddDialog);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_show_add1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        ImageView close = inflate.findViewById(R.id.closeImage);
        // The close icon is switched on here, so this method shows three ways out: close, cancel
        // and confirm.
        close.setVisibility(View.VISIBLE);
        TextView confirm = inflate.findViewById(R.id.confirm);
        TextView tips = inflate.findViewById(R.id.tips1);
        TextView inputPhone = inflate.findViewById(R.id.inputPhone);
        close.setOnClickListener(v -> dialog.dismiss());
        cancel.setText("取消");
        confirm.setText("开通会员");
        tips.setText("您今日免费查询次数超限");
        SpanUtils.with(inputPhone)
                .append(content)
                .setForegroundColor(mActivity.getColor(R.color.text_color_666))
                .create();
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Both stored values default to "", so a missing openid or phone still builds the URL,
            // e.g. VIPINFO + "?wxid=&phone=".
            String wxid = Sputils.get("openid", "");
            String phone = Sputils.get("phone", "");
            Intent intent = new Intent();
            // The target package is read from the app_police string resource and the activity
            // class is fixed. The page URL and title travel as the extras key_url and key_name.
            intent.setComponent(new ComponentName(mActivity.getString(R.string.app_police), "com.zalderix.police.Webview.TBSH5Activity"));
            intent.putExtra("key_url", Constant.VIPINFO + "?wxid=" + wxid + "&phone=" + phone);
            intent.putExtra("key_name", "开通会员");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            dialog.dismiss();
        });

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Edits the remark attached to the record cgi. A non-empty remark opens in edit mode, where an
     * empty submit is allowed and the tip says it deletes the remark. An empty remark opens in add
     * mode, where a non-empty text is required.
     */
    public void addNotice(Context context, String cgi, String remark) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.AddDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_add_notice1, null, false);
        EditText input = inflate.findViewById(R.id.inputPhone);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView words = inflate.findViewById(R.id.words);
        TextView tips = inflate.findViewById(R.id.tips1);
        TextView confirm = inflate.findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(remark)) {
            tips.setText("您可编辑修改备注，为空提交则删除备注");
        } else {
            tips.setText("您可添加备注，以便快速了解信息");
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        // Edit mode pre-fills the field, puts the cursor at the end, opens the keyboard and seeds
        // the counter, e.g. a 12-character remark shows 12/40. Add mode leaves the counter as the
        // layout sets it until the first keystroke.
        if (!TextUtils.isEmpty(remark)) {
            input.setText(remark);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.setSelection(remark.length());
            input.requestFocus();
            KeyboardUtils.showSoftInput();
            words.setText(remark.length() + "/40");
        }
        confirm.setOnClickListener(v -> {
            // Trimming happens before the checks, so text made only of spaces counts as empty.
            String text = input.getText().toString().trim();
            // In edit mode any text, even an empty one, is sent. In add mode an empty text only
            // shows a toast and keeps the dialog open.
            if (!TextUtils.isEmpty(remark)) {
                // The dialog closes as soon as the request is queued. The outcome arrives later as
                // a NOTICE_DATA event or a toast from upDataNotice.
                upDataNotice(cgi, text, context);
                dialog.dismiss();
            } else {
                if (!TextUtils.isEmpty(text)) {
                    upDataNotice(cgi, text, context);
                    dialog.dismiss();
                } else {
                    Xtoastutils.info("请输入备注信息");
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pasting 45 characters leaves the first 40. The setText call runs this watcher
                // again, and that nested pass sees 40 characters, takes the else branch and writes
                // 40/40. After it returns, the cursor moves to the end. Length counts UTF-16
                // units.
                if (editable.length() > 40) {
                    Xtoastutils.info("备注最多40个字");
                    input.setText(editable.subSequence(0, 40));
                    words.setText("40/40");
                    input.setSelection(40);
                } else {
                    words.setText(editable.length() + "/40");
                }
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Collects a coordinate pair and a coordinate system tag, then posts JDDATA. Range
     * checks run as the user types.
     */
    public void convertLatLon(Context mContext) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.AddDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_convert_latlon1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        RadioButton wgsBtn = inflate.findViewById(R.id.WGS);
        RadioButton marsBtn = inflate.findViewById(R.id.Mars);
        RadioGroup radiosGroup = inflate.findViewById(R.id.radiosGroup);
        RadioButton baiduBtn = inflate.findViewById(R.id.baidu);
        EditText longitude = inflate.findViewById(R.id.longitude);
        EditText latitude = inflate.findViewById(R.id.ci_ecgi);
        ImageView clearLongitude = inflate.findViewById(R.id.clear_input);
        ImageView clearLatitude = inflate.findViewById(R.id.clear_ci);
        TextView confirm = inflate.findViewById(R.id.confirm);
        wgsBtn.setChecked(true);
        // A one-element array lets the listener lambda change the tag, since captured locals must
        // be effectively final. The default matches the WGS button checked just above. That check
        // runs before the listener is attached, so it triggers no callback.
        String[] coord = {"wgs84Ⅱ"};
        radiosGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Any id other than WGS or Mars, including the third button, selects the third tag.
            if (i == R.id.WGS) {
                coord[0] = "wgs84Ⅱ";
            } else if (i == R.id.Mars) {
                coord[0] = "gcj02Ⅱ";
            } else {
                coord[0] = "bd09Ⅱ";
            }
        });

        // Each coordinate field gets the range watcher first and, below, the clear-icon watcher.
        // Watchers run in the order they were added.
        judgeInput(longitude);
        judgeInput(latitude);

        cancel.setOnClickListener(view -> dialog.dismiss());
        // Each input is paired with its clear icon by view id: latitude with clear_ci
        // and longitude with clear_input.
        addTextWatcher(latitude, clearLatitude);
        addTextWatcher(longitude, clearLongitude);
        clearContent(clearLatitude, latitude);
        clearContent(clearLongitude, longitude);

        confirm.setOnClickListener(view -> {
            // The event gets longitude first, then latitude, then the coordinate tag.
            String longitudeText = longitude.getText().toString().trim();
            String latitudeText = latitude.getText().toString().trim();
            // Longitude is checked first, so when both fields are empty only the longitude toast
            // appears.
            if (TextUtils.isEmpty(longitudeText)) {
                Xtoastutils.info("请输入查询经度");
                return;
            }
            if (TextUtils.isEmpty(latitudeText)) {
                Xtoastutils.info("请输入查询纬度");
                return;
            }
            // The trimmed strings are posted as typed. Nothing here parses them into numbers.
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.JDDATA, longitudeText, latitudeText, coord[0]));
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Checks each edit of a coordinate field. The field with id longitude is limited to 180 and
     * any other field to 90. Typing 1, 18, 181 passes twice and then, at 181, shows a toast and
     * empties the field. Text starting with "." is rejected at once.
     */
    private void judgeInput(EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field through setText("") runs this watcher again, and this guard
                // ends that second pass without a toast.
                if (!TextUtils.isEmpty(editable)) {
                    String text = editable.toString();
                    if (!text.startsWith(".")) {
                        double value = Double.parseDouble(text);
                        // The limit is chosen by view id, so the latitude field, whose id is
                        // ci_ecgi, falls into the 90 branch.
                        if (input.getId() == R.id.longitude) {
                            if (value > 180) {
                                Xtoastutils.info("超出查询范围，请重新输入");
                                input.setText("");
                            }
                        } else {
                            if (value > 90) {
                                Xtoastutils.info("超出查询范围，请重新输入");
                                input.setText("");
                            }
                        }
                    } else {
                        Xtoastutils.error("请输入数字开头查询条件");
                        input.setText("");
                    }
                }
            }
        });
    }

    /**
     * Collects a region parameter, operator and network generation, then posts AREADATA.
     */
    public void regionalCharacterization(Context mContext) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.AddDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_ground1, null, false);
        TextView cancel = inflate.findViewById(R.id.cancel);
        EditText input = inflate.findViewById(R.id.longitude);
        ImageView inputClear = inflate.findViewById(R.id.clear_input);
        TextView confirm = inflate.findViewById(R.id.confirm);
        RadioGroup typeRadio = inflate.findViewById(R.id.radiosGroup);
        RadioGroup baseTypeGroup = inflate.findViewById(R.id.baseType);

        cancel.setOnClickListener(view -> dialog.dismiss());

        // One-element holders let the listeners change the value. The network generation posted is
        // "2G" until the group reports a change; which button starts checked depends on the
        // layout.
        String[] baseType = {"2G"};
        baseTypeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Switching on R.id values needs them to be compile-time constants. An id not listed
            // leaves the current value unchanged.
            switch (i) {
                case R.id.g2:
                    baseType[0] = "2G";
                    break;
                case R.id.g3:
                    baseType[0] = "3G";
                    break;
                case R.id.g4:
                    baseType[0] = "4G";
                    break;
                case R.id.g5:
                    baseType[0] = "5G";
                    break;

            }
        });

        // The operator label posted with AREADATA defaults to the first option until the group
        // reports a change.
        String[] operator = {"移动"};
        typeRadio.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.mobile:
                    operator[0] = "移动";
                    break;
                case R.id.unicome:
                    operator[0] = "联通";
                    break;
                case R.id.dianxin:
                    operator[0] = "电信";
                    break;
                case R.id.television:
                    operator[0] = "广电";
                    break;
            }
        });
        addTextWatcher(input, inputClear);
        clearContent(inputClear, input);
        confirm.setOnClickListener(view -> {
            String inputString = input.getText().toString().trim();
            if (TextUtils.isEmpty(inputString)) {
                Xtoastutils.info("请输入查询的大区参数");
                return;
            }
            // Fields are posted in the order input text, operator label, generation label.
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.AREADATA, inputString, operator[0], baseType[0]));
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Keeps the clear icon visible only while the field has text, and rejects a lone "0" as the
     * whole content.
     */
    private void addTextWatcher(EditText input, ImageView inputClear) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the input's width stays
                // the same.
                if (editable.toString().length() == 0) {
                    inputClear.setVisibility(View.INVISIBLE);
                } else {
                    inputClear.setVisibility(View.VISIBLE);
                }
                String text = editable.toString();
                // Only a field containing exactly "0" is caught. Typing 0 is cleared with a toast,
                // so 05 cannot be typed, while 10 is kept because its length is 2 when the 0
                // arrives.
                if ((editable.toString().length() == 1) && (text.equals("0"))) {
                    // clear() runs the watchers again with empty text, which hides the clear icon.
                    editable.clear();
                    Xtoastutils.info("不支持0开头数据类型");
                }
            }
        });
    }

    private void clearContent(ImageView clearBtn, EditText mEtContent) {
        // setText("") runs every watcher on the field, so the clear icon hides itself through
        // addTextWatcher.
        clearBtn.setOnClickListener(v -> mEtContent.setText(""));
    }

    /**
     * Shows a two-tab contact card. The phone tab dials a number on tap, and the code tab shows an
     * image loaded from url that can be saved with a long press. The close icon is the only
     * dismiss path.
     */
    public void showIntegralDialog(Activity activity, String url) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // This uses the CustomDialog style and, unlike the AddDialog methods, does not set the
        // fullscreen flag.
        dialog = new Dialog(context, R.style.CustomDialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_pop_inter1, null, false);
        TextView phone = inflate.findViewById(R.id.phone);
        TextView wechat = inflate.findViewById(R.id.wechat);
        TextView phoneNum = inflate.findViewById(R.id.code);
        TextView phoneNumber = inflate.findViewById(R.id.phoneTv);
        View phoneView = inflate.findViewById(R.id.phoneView);
        LinearLayout saveLayout = inflate.findViewById(R.id.saveLayout);
        View wechatView = inflate.findViewById(R.id.wechatView);
        LinearLayout phoneLayout = inflate.findViewById(R.id.phoneLayout);
        LinearLayout longclickLayout = inflate.findViewById(R.id.longClickLayout);
        LinearLayout codeLayout = inflate.findViewById(R.id.codeLayout);
        ImageView closeImage = inflate.findViewById(R.id.close);
        ImageView image = inflate.findViewById(R.id.codeImages);
        // 默认显示电话页
        setTabVisibility(phone, wechat, phoneView, wechatView, phoneLayout, codeLayout, true, false, View.VISIBLE, View.GONE);
        phoneNum.setOnClickListener(v -> {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            // Both tap targets read the number from phoneTv, including the code view.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber.getText().toString());
            intent.setData(data);
            context.startActivity(intent);
        });
        phoneNumber.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber.getText().toString());
            intent.setData(data);
            context.startActivity(intent);
        });
        // A failed or pending load shows the error icon. Glide.with(context) ties the request to
        // that context's lifecycle.
        Glide.with(context).load(url).placeholder(R.mipmap.icon_image_error).into(image);
        // The long press captures the whole saveLayout, not only the code image. Returning true
        // consumes the event, so no click follows.
        longclickLayout.setOnLongClickListener(v -> {
            checkPermission(saveLayout);
            return true;
        });
        phone.setOnClickListener(v -> setTabVisibility(phone, wechat, phoneView, wechatView, phoneLayout, codeLayout, true, false, View.VISIBLE, View.GONE));
        wechat.setOnClickListener(v -> setTabVisibility(phone, wechat, phoneView, wechatView, phoneLayout, codeLayout, false, true, View.GONE, View.VISIBLE));

        closeImage.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * This switches between the phone tab and the QR-code tab. Callers always pass opposite
     * values, so exactly one side is visible.
     */
    private void setTabVisibility(TextView phoneTab, TextView codeTab, View phoneLine, View codeLine, LinearLayout phoneLayout, LinearLayout codeLayout, boolean phoneSelected, boolean codeSelected, int phoneVisibility, int codeVisibility) {
        phoneTab.setSelected(phoneSelected);
        codeTab.setSelected(codeSelected);
        phoneLine.setVisibility(phoneVisibility);
        codeLine.setVisibility(codeVisibility);
        phoneLayout.setVisibility(phoneVisibility);
        codeLayout.setVisibility(codeVisibility);
    }

    // 检查或者动态申请权限
    private void checkPermission(View view) {
        // "STORAGE" is the group name PermissionUtils understands. When the group is granted the
        // snapshot is saved at once; otherwise it is saved only from the granted callback.
        if (PermissionUtils.isGranted("STORAGE")) {
            saveImage(view);
        } else {
            PermissionUtils.permission("STORAGE")
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            //权限请求成功
                            saveImage(view);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            //权限请求失败
                            Xtoastutils.error("请允许存储权限，以便程序运行");
                        }
                    }).request();
        }
    }

    /**
     * Draws the view as it is currently laid out into a bitmap and saves it as JPEG to the
     * gallery. The success toast follows the save call directly.
     */
    private void saveImage(View view) {
        Bitmap bitmap = DrawableUtils.createBitmapFromView(view);
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
        Xtoastutils.success("图片保存成功，请相册内查看分享");
    }

    /**
     * Shows the decoded details as label and value lines, labels in 333 grey and values in 666
     * grey. Values are appended as the bean returns them, so a null field prints as "null".
     */
    @SuppressLint("StringFormatMatches")
    public void showCodeResult(JzQBean jzQueryCode) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_show_add21, null, false);
        TextView content = inflate.findViewById(R.id.inputPhone);
        TextView serviceTips = inflate.findViewById(R.id.tips);
        // The view with id cancel serves as the confirm button here; it only closes the dialog.
        TextView confirm = inflate.findViewById(R.id.cancel);
        confirm.setText("确定");
        serviceTips.setText("识别结果");
        dialog.setContentView(inflate);
        SpanUtils.with(content)
                .append("运营商:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(operatorName(jzQueryCode.getMnc()) + "\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("制式:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(jzQueryCode.getStandard() + "\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("范围:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(jzQueryCode.getDistance() + "米\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("地址:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(jzQueryCode.getAddress() + "\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("经度:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(jzQueryCode.getLont() + "\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("纬度:").setForegroundColor(context.getResources().getColor(R.color.text_color_333))
                .append(jzQueryCode.getLat() + "\r\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .append("\r\n以上为二维码原始内容，您可以更换完整信息二维码，体验快速识别查询功能\n").setForegroundColor(context.getResources().getColor(R.color.text_color_666))
                .create();
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // An outside tap closes this dialog but the back key does not.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps the codes "0", "1", "11" and "15" to four operator labels, and any other code to "--".
     * For example "11" gives the third label. mnc must be non-null, because a switch on a null
     * String throws.
     */
    private CharSequence operatorName(String mnc) {
        String type = "--";
        switch (mnc) {
            case "0":
                type = "中国移动";
                break;
            case "1":
                type = "中国联通";
                break;
            case "11":
                type = "中国电信";
                break;
            case "15":
                type = "中国广电";
                break;
        }
        return type;
    }

    /**
     * Picks the title, text and button target from the status code stored under requestCode. 204
     * leads to the first verification step, 205 to other verification options, and 206 to the
     * failure details. Any other code, including the default 0, keeps the layout's texts and
     * leaves the button without a listener. A non-empty msg replaces the default tip.
     */
    public void showJzCerDialog(Context context1, String msg) {
        dialog = new Dialog(context1, R.style.CustomDialog);
        View inflate = LayoutInflater.from(context1).inflate(R.layout.layout_cer_dialog1, null, false);
        TextView title = inflate.findViewById(R.id.title);
        TextView tips = inflate.findViewById(R.id.tips);
        TextView input = inflate.findViewById(R.id.tips1);
        Button contact = inflate.findViewById(R.id.contact);
        ImageView close = inflate.findViewById(R.id.iv_alert_ad_close);
        // Reads the same key that the caller is expected to have written before calling; a value
        // that was never stored gives 0.
        Integer status = Sputils.get("requestCode", Integer.valueOf(0));
        switch (status) {
            case 204:
                title.setText("查询次数不足");
                contact.setText("点我去认证");
                tips.setText(TextUtils.isEmpty(msg) ? "完成身份认证后即可正常使用" : msg);
                contact.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context1.getString(R.string.app_police), "com.zalderix.police.Activity.CertificationStep1Activity"));
                    context1.startActivity(intent);
                    dialog.dismiss();
                });
                break;
            case 205:
                title.setText("查询次数不足");
                tips.setText(TextUtils.isEmpty(msg) ? "完成身份认证后即可正常使用" : msg);
                input.setVisibility(View.VISIBLE);
                input.setText("您的认证还在审核中，可查看更多认证方式");
                contact.setText("更多认证方式");
                contact.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context1.getString(R.string.app_police), "com.zalderix.police.Activity.CertificationCompleteActivity"));
                    context1.startActivity(intent);
                    dialog.dismiss();
                });
                break;
            case 206:
                title.setText("查询次数不足");
                tips.setText(TextUtils.isEmpty(msg) ? "完成身份认证后即可正常使用" : msg);
                input.setVisibility(View.VISIBLE);
                input.setText("您的认证审核失败了");
                contact.setText("查看失败原因");

                contact.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context1.getString(R.string.app_police), "com.zalderix.police.Activity.InviteCerActivity"));
                    // status is a boxed Integer, so Java picks the Serializable overload of
                    // putExtra here.
                    intent.putExtra("cerStatus", status);
                    context1.startActivity(intent);
                    dialog.dismiss();
                });
                break;
        }
        // Outside taps, the back key and the close icon all close this dialog.
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Sends the remark and log id encoded as form fields "a" and "b". A 200 reply posts NOTICE_DATA
     * carrying the remark.
     */
    private void upDataNotice(String cgi, String remark, Context mContext) {
        // Each call creates its own client and sends one asynchronous request.
        OkHttpClient client = new OkHttpClient();
        JSONObject object = new JSONObject();
        object.put("remark", remark);
        object.put("logId", cgi);
        // Utils.commitDataEncode turns the JSON text into a list. Element 1 is sent as field "a"
        // and element 0 as field "b".
        List<String> commitDataEncode = Utils.commitDataEncode(mContext, object.toJSONString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("a", commitDataEncode.get(1).replaceAll(System.getProperty("line.separator"), ""));
        builder.add("b", commitDataEncode.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody formBody = builder.build();
        Request request = new Request.Builder().url(Constant.jzQueryNotice).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // This callback runs on OkHttp's thread, so the toast goes through runOnUiThread.
                // If mContext is not an Activity, the cast throws, the catch swallows it and
                // nothing is shown.
                try {
                    ((Activity) mContext).runOnUiThread(() -> Xtoastutils.info("操作失败，稍后重试"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // string() reads and closes the whole body, so it can only be called once per
                    // response.
                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);
                    // The reply mirrors the request: "a" holds the key, decrypted with
                    // Rsautils.decryptByPublicKey, and "b" holds data that Aes.desEncrypt turns
                    // into JSON text using that key.
                    String encryptedKey = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String encryptedData = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");
                    final String key = Rsautils.decryptByPublicKey(encryptedKey);
                    final String reply = Aes.desEncrypt(encryptedData, key).trim();
                    LogUtils.eTag("sasasdfsrgsrd", reply);
                    // An empty decrypted reply produces no event and no toast.
                    if (!TextUtils.isEmpty(reply)) {
                        final JSONObject replyJson = JSON.parseObject(reply);
                        Integer code = replyJson.getInteger("code");
                        // This callback runs on OkHttp's background thread, so NOTICE_DATA is posted
                        // from that thread. A missing "code" fails unboxing here, and the catch
                        // below tells the user that it failed.
                        if (code == 200) {
                            // On another code the server's msg is toasted; a missing msg becomes
                            // the text "null".
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.NOTICE_DATA, remark));
                        } else {
                            ((Activity) mContext).runOnUiThread(() -> Xtoastutils.info("" + replyJson.get("msg")));
                        }
                    }
                } catch (Exception exception) {
                    ((Activity) mContext).runOnUiThread(() -> Xtoastutils.info("操作失败，稍后重试"));
                }
            }
        });
    }

    /**
     * Shows a phone number and a message text as labelled lines. The close icon, an outside tap
     * and the back key all dismiss it.
     */
    @SuppressLint("StringFormatMatches")
    public void showSmsDialog(String phone, String smsContent) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sms_dialog11, null, false);
        TextView title = inflate.findViewById(R.id.title);
        TextView tips = inflate.findViewById(R.id.tips);
        TextView input = inflate.findViewById(R.id.content);
        ImageView close = inflate.findViewById(R.id.iv_alert_ad_close);
        tips.setText("手机号码：" + phone);
        input.setText("短信内容：" + smsContent);

        dialog.setContentView(inflate);
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * code 5689 selects notification-settings mode; any other code opens location settings. code
     * is also the request code for startActivityForResult, so the activity's result callback
     * receives it back.
     */
    public void showGpsPopWindow(Activity activity, int code) {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_exit1, null, false);
        TextView tips = inflate.findViewById(R.id.tips1);
        TextView content = inflate.findViewById(R.id.inputPhone);
        TextView close = inflate.findViewById(R.id.cancel);
        TextView confirm = inflate.findViewById(R.id.confirm);
        TextView btn = inflate.findViewById(R.id.restart);
        // Only the restart button is shown. INVISIBLE keeps the space of the other two buttons in
        // the layout.
        confirm.setVisibility(View.INVISIBLE);
        close.setVisibility(View.INVISIBLE);
        btn.setVisibility(View.VISIBLE);
        btn.setText("点我去开启");
        tips.setText("程序缺少必要权限，请您开启");
        content.setText(code == 5689 ? "尊敬的用户你好，请您在设置页面打开消息通知权限，便于及时接收探结测果通知" : "尊敬的用户，请您确保打开GPS位置开关，允许位置权限，以便程序正常运行");
        btn.setOnClickListener(v -> {
            if (code == 5689) {
                try {
                    Intent intent = new Intent();
                    // Opens the app notification settings page, which exists from API 26, with
                    // several extras that identify the package and uid.
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, IPC.getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                    intent.putExtra("app_package", IPC.getPackageName());
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    activity.startActivityForResult(intent, code);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", IPC.getPackageName(), null));
                    activity.startActivityForResult(localIntent, code);
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, code);
            }
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so the single button is the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * isWeiXin chooses between two panels: an ID text with a copy button, or an image decoded from
     * Base64 in msg. Close, an outside tap or the back key dismisses it.
     */
    public void showComplete(boolean isWeiXin, String msg) {

        dialog = new Dialog(context, R.style.CustomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_show1, null, false);
        LinearLayout wechatLayout = inflate.findViewById(R.id.wechatLayout);
        LinearLayout codeLayout = inflate.findViewById(R.id.codeLayout);
        //微信号
        TextView wechatNumber = inflate.findViewById(R.id.wechatNumber);
        Button copyWechat = inflate.findViewById(R.id.copyWechat);
        //二维码
        ImageView code = inflate.findViewById(R.id.code);
        ImageView closeQ = inflate.findViewById(R.id.iv_alert_ad_close);

        wechatLayout.setVisibility(isWeiXin ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(isWeiXin ? View.GONE : View.VISIBLE);

        // The ID text is set in both modes, even when its panel is hidden, and the copy button
        // reads it back from this view.
        wechatNumber.setText(msg);
        if (!isWeiXin) {
            // Adding a data-URI prefix and splitting on "," gives, for a plain Base64 msg such as
            // "iVBOR", split[1] equal to msg. If msg already starts with such a prefix, split[1]
            // is only that prefix's type text, since splitting stops at each comma.
            String[] split = ("data:image/jpeg;base64," + msg).split(",");
            byte[] asBytes = Base64.decode(split[1], Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
            // leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(asBytes, 0, asBytes.length);
            code.setImageBitmap(bitmap);
        }
        copyWechat.setOnClickListener(v -> {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(wechatNumber.getText());
            Xtoastutils.success("复制成功，请前往微信添加好友");
            dialog.dismiss();

        });
        closeQ.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks for a file name and an export type, then posts CREATEEXCEL with "all", "jz" or "wifi"
     * and the name.
     */
    public void exportFileDialog(Activity mActivity) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_export_file1, null, false);
        EditText fileName = inflate.findViewById(R.id.saveFile);
        TextView close = inflate.findViewById(R.id.close);
        TextView open = inflate.findViewById(R.id.openFile);
        TextView save = inflate.findViewById(R.id.confirm);

        RadioGroup type = inflate.findViewById(R.id.type);
        RadioButton all = inflate.findViewById(R.id.all);
        RadioButton phoneFile = inflate.findViewById(R.id.phoneData);
        all.setChecked(true);
        RadioButton wifiFile = inflate.findViewById(R.id.wifiData);
        SpanUtils.with(open)
                .append("文件将保存在").setForegroundColor(context.getColor(R.color.text_color_666))
                .append("手机根目录/Documents/yjzs/data").setForegroundColor(context.getColor(R.color.textColor))
                .append("文件夹下").setForegroundColor(context.getColor(R.color.text_color_666))
                .create();
        // The listener only re-checks the button the group already reports as checked. The type
        // sent on save is read from isChecked at that moment.
        type.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.all:
                    all.setChecked(true);
                    break;
                case R.id.phoneData:
                    phoneFile.setChecked(true);
                    break;
                case R.id.wifiData:
                    wifiFile.setChecked(true);
                    break;
            }
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        save.setOnClickListener(v -> {
            // Every space is removed, not only the ones at the ends, so " my data " becomes
            // "mydata". A name that is only spaces counts as empty.
            String file = fileName.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(file)) {
                Xtoastutils.info("请输入文件名称");
                return;
            }
            // The dialog closes before the event is posted, and the event's subscriber does the
            // export.
            dialog.dismiss();
            if (all.isChecked()) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.CREATEEXCEL, "all", file));
            } else if (phoneFile.isChecked()) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.CREATEEXCEL, "jz", file));
            } else {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.CREATEEXCEL, "wifi", file));
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Lets the user pick a file from list. isText is passed through untouched in the IMPORTFILE event.
     */
    public void upLoadDialog(Activity activity, List<UpLoadDataBean> list, boolean isText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.CustomDialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_police_file1, null, false);
        RecyclerView recyclerView = customView.findViewById(R.id.policeType);
        TextView openFile = customView.findViewById(R.id.openFile);
        TextView title = customView.findViewById(R.id.title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With an empty list the method returns after the toast. The Dialog created above stays in
        // the field without content and is never shown.
        if (list.isEmpty()) {
            Xtoastutils.info("目录下无文件");
            return;
        }
        title.setText("选择文件");
        openFile.setText("请点击条目确定选择的文件");
        UploadRecyAdapter recyclerViewAdapter = new UploadRecyAdapter(list, activity);
        recyclerView.setAdapter(recyclerViewAdapter);
        // The tapped row is marked through setPosition, and the dialog closes 200 ms later. The
        // event is posted right away, before the dialog closes.
        recyclerViewAdapter.setOnItemClick((position, item) -> {
            recyclerViewAdapter.setPosition(position);
            String name = list.get(position).getName();
            String path = list.get(position).getPath();
            // new Handler() binds to the calling thread's looper, which is the main thread inside
            // a click callback.
            new Handler().postDelayed(() -> dialog.dismiss(), 200);
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.IMPORTFILE, name, path, isText));
        });
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows the permission dialog on a new instance, so this instance's dialog field does not
     * track it. context must be an Activity or the cast throws.
     */
    public void permissionsdialog(String permissionName) {
        AlertDialogs dialogs = new AlertDialogs(context);
        dialogs.showPermissionDeniedDialog((Activity) context, permissionName);
    }

    /**
     * Re-encodes as JPEG until the size in whole KB is at most maxSize, then decodes the bytes
     * into a new bitmap. With maxSize 100 and 300 KB at quality 100, the loop encodes at 100
     * again, then at 90, 80 and so on. Integer division makes 102399 bytes count as 99 KB.
     */
    private Bitmap compressBitmap(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // 把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断压缩后图片是否超过限制大小
        while (baos.toByteArray().length / 1024 > maxSize) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // The quality is lowered after each encode, so each pass uses the value the previous
            // pass left.
            options -= 10;
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * Built anew on each call, on the Activity passed in.
     */
    public static AlertDialog alarmRuleDialog;

    /**
     * Keeps at most one alarm popup in the static field. While the app is in the background, any
     * existing popup is cancelled and nothing is shown. In the foreground, a showing popup is
     * cancelled and replaced.
     */
    public static void checkalarmDialog(Activity mActivity, String title, String content) {
        if (Utils.isApplicationInBackground(mActivity)) {
            if (alarmRuleDialog != null) {
                alarmRuleDialog.dialogcancle();
            }
            return;
        }
        if (alarmRuleDialog != null && alarmRuleDialog.isIsdialogshow()) {
            alarmRuleDialog.dialogcancle();
        }
        alarmRuleDialog = new AlertDialog(mActivity);
        alarmRuleDialog.builder()
                .setTitle(title)
                .setMsg(content)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the static field at click time, so once a newer popup has
                        // replaced this one, the button cancels the newer popup.
                        alarmRuleDialog.dialogcancle();
                    }
                })
                .show();
    }

    /**
     * Each call builds its own popup that nothing else tracks, so repeated calls can stack
     * several. In the background the new popup is cancelled before it is built and the method
     * returns.
     */
    public static void overcheckalarmDialog(Activity mActivity, String title, String content) {
        AlertDialog overAlarmDialog = new AlertDialog(mActivity);
        if (Utils.isApplicationInBackground(mActivity)) {
            overAlarmDialog.dialogcancle();
            return;
        }
        overAlarmDialog.builder()
                .setTitle(title)
                .setMsg(content)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lambda captures the local popup, so the button closes only the popup
                        // it belongs to.
                        overAlarmDialog.dialogcancle();
                    }
                })
                .show();
    }
}
