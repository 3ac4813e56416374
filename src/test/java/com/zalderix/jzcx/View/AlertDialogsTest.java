/*
 * Drives AlertDialogs, Utils.requestAppPermissions and the FragmentPopLac and FragmentPopLatLng
 * pages through a real AppCompatActivity under Robolectric. The tests assert on the dialogs,
 * started intents, toasts, clipboard, Sputils values and EventBus posts that result. Each test
 * gets a fresh resumed activity from openHostActivity, and closeHostActivity tears down whichever
 * activity controller holds at the end. shown() fails unless the latest dialog is still showing,
 * and intents are read from a shadow's queue, each read consuming one entry. Tests that install
 * shared state (an EventBus subscriber, a media-store provider, rxpermission's static instance)
 * set it up or undo it themselves.
 */
package com.zalderix.jzcx.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.vanniktech.rxpermission.RealRxPermission;
import com.vanniktech.rxpermission.ShadowActivity;
import com.zalderix.jzcx.DB.model.JzQBean;
import com.zalderix.jzcx.Fragment.FragmentPopLac;
import com.zalderix.jzcx.Fragment.FragmentPopLatLng;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The public dialogs of AlertDialogs as a caller opens them, Utils.requestAppPermissions, and the two unrouted query pages. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {
    private Application app;
    /**
     * Reassigned by alarmDialogShowsOnTheActivityThatRaisesIt, so teardown acts on whichever
     * activity is current at the end of a test.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void openHostActivity() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeHostActivity() {
        controller.pause().stop().destroy();
    }

    private static Dialog shown() {
        // getLatestDialog gives the most recently shown dialog; if there is none the isShowing
        // call throws NullPointerException, and if it was dismissed the assertion fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the view of the dialog that shows this text (the iOS-style dialog's buttons have no id). */
    private static void click(View view, String label) {
        // Every matching TextView is clicked, not just the first, because the loop keeps scanning
        // the remaining siblings after a click.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private Intent started() {
        // getNextStartedActivity removes the intent from the activity shadow's queue, so
        // successive calls return later intents and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap solid(int width, int height, int color) {
        // ARGB_8888 holds the exact fill colour, and PNG is lossless, so a pixel read back after a
        // round trip equals the colour given here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void checkPerConfirmOpensThisAppsSettings() {
        new AlertDialogs(activity).checkPer(activity);
        Dialog dialog = shown();
        dialog.findViewById(R.id.confirm).performClick();
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // Confirm must open the app-details settings for this package and dismiss the dialog.
        assertEquals("package:com.zalderix.jzcx", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    public static class ExitListener {
        /**
         * Event types are kept in arrival order so the test can check the stop event comes before
         * the exit event.
         */
        final List<EventBusConfig> seen = new ArrayList<>();

        @Subscribe
        public void on(EventBusModel event) {
            seen.add(event.getType());
        }
    }

    @Test
    public void exitPostsStopThenExitOnlyOnConfirm() {
        ExitListener listener = new ExitListener();
        EventBus.getDefault().register(listener);
        try {
            AlertDialogs dialogs = new AlertDialogs(activity);
            dialogs.exit();
            assertEquals("尊敬的用户程序即将退出，请您确认", text(shown(), R.id.inputPhone));
            // Cancel must post nothing; the same AlertDialogs is then opened again so confirm can
            // be tried.
            shown().findViewById(R.id.cancel).performClick();
            assertTrue(listener.seen.isEmpty());
            dialogs.exit();
            Dialog dialog = shown();
            dialog.findViewById(R.id.confirm).performClick();
            // Confirm posts exactly two events, outstopAndFinish and then EXITAPP.
            assertEquals(Arrays.asList(EventBusConfig.outstopAndFinish, EventBusConfig.EXITAPP), listener.seen);
            assertFalse(dialog.isShowing());
        } finally {
            // The default EventBus outlives this test, so the listener is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void showAllFilesAccessDialogConfirmOpensItsSettings() {
        new AlertDialogs(activity).showAllFilesAccessDialog();
        Dialog dialog = shown();
        // The buttons of this dialog carry no id, so confirm is found by its label.
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, started().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showPermissionDeniedDialogAsksForThePhonePermissionOrOpensSettingsForANamedOne() {
        // With no permission name, confirm asks for READ_PHONE_STATE under request code 1 and does
        // not open settings.
        new AlertDialogs(activity).showPermissionDeniedDialog(activity, null);
        shown().findViewById(R.id.confirm).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Naming a permission puts that name in the message and sends confirm to the app-details
        // settings.
        new AlertDialogs(activity).showPermissionDeniedDialog(activity, "定位");
        Dialog dialog = shown();
        assertTrue(text(dialog, R.id.inputPhone).contains("所需的定位权限"));
        dialog.findViewById(R.id.confirm).performClick();
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.zalderix.jzcx", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** The device's media store, as far as saving one picture goes (its streams are a file's). */
    public static class Album extends ContentProvider {
        /**
         * The one URI this provider hands out; insert always answers it, and the test registers
         * the file streams for exactly this URI.
         */
        static final Uri PICTURE = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");

        /**
         * The unchecked cast lets one helper serve both suppliers, each receiving the stream type
         * it expects; FileNotFoundException is rethrown unchecked so the lambdas at the call sites
         * need not handle it.
         */
        static <T> T open(File file, boolean write) {
            try {
                return (T) (write ? new FileOutputStream(file) : new FileInputStream(file));
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * Apart from insert, the provider changes nothing: update reports one row, delete none,
         * query returns null, and every URI is typed image/jpeg.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return PICTURE; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    @Test
    public void showIntegralDialogDialsLoadsTheCodeAndSavesItOnLongPress() throws Exception {
        // The dialog is given the path of a 180x180 solid red PNG, so the image it loads can be
        // recognised by colour.
        File png = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            solid(180, 180, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new AlertDialogs(activity).showIntegralDialog(activity, png.getAbsolutePath());
        Dialog dialog = shown();
        // The dialog opens on the phone panel, with the code panel hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.phoneLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.codeLayout).getVisibility());
        dialog.findViewById(R.id.phoneTv).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number the dialog shows, prefixed with tel:.
        assertEquals("tel:" + text(dialog, R.id.phoneTv), dial.getDataString());

        // Tapping wechat swaps the two panels.
        dialog.findViewById(R.id.wechat).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.phoneLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.codeLayout).getVisibility());
        Host.settle(1500);
        ImageView code = dialog.findViewById(R.id.codeImages);
        Bitmap loaded = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // A red centre pixel, at (90, 90), read after Host.settle(1500), shows the image came from
        // the given file.
        assertEquals(Color.RED, loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2));

        // The device's media store: the picture inserted is written to a file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is mounted and both storage permissions are granted, unlike the refused
        // case below, where the long press asks for permission instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File album = new File(app.getCacheDir(), "album.jpg");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album());
        // Writes to PICTURE land in album.jpg and reads come from it, so the saved picture can be
        // decoded from that file.
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(Album.PICTURE, () -> Album.open(album, true));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Album.PICTURE, () -> Album.open(album, false));
        View saveLayout = dialog.findViewById(R.id.saveLayout);
        dialog.findViewById(R.id.longClickLayout).performLongClick();
        Bitmap saved = BitmapFactory.decodeFile(album.getPath());
        // The saved image matches saveLayout's laid-out width and height.
        assertEquals(saveLayout.getWidth(), saved.getWidth());
        assertEquals(saveLayout.getHeight(), saved.getHeight());
        assertEquals("图片保存成功，请相册内查看分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeLongPressWithStorageRefusedAsksOnceAndTells() {
        // An empty path is enough here, because only the storage request is checked.
        new AlertDialogs(activity).showIntegralDialog(activity, "");
        shown().findViewById(R.id.longClickLayout).performLongClick();
        // Without storage permission the long press starts the utilcode permission activity;
        // building that activity from the intent lets it receive the result.
        Intent ask = shadowOf(app).getNextStartedActivity();
        Activity asker = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, ask).setup().get();
        // The queue is cleared so the final null check sees only activities started after the
        // denial.
        shadowOf(app).clearNextStartedActivities();
        // Both storage permissions come back denied under request code 1.
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请允许存储权限，以便程序运行", ShadowToast.getTextOfLatestToast());
        // After the toast nothing else is started, so the user is asked only once.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alarmDialogShowsOnTheActivityThatRaisesIt() {
        // The first alarm is raised on an activity that is destroyed straight afterwards.
        AlertDialogs.checkalarmDialog(activity, "已进入目标WIFI", "one");
        controller.pause().stop().destroy();
        // controller and activity are replaced so the second alarm has a new host and
        // closeHostActivity destroys that one.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        AlertDialogs.checkalarmDialog(activity, "已进入目标WIFI", "two");
        // The dialog's context wraps the second activity, so the dialog is not built on the
        // destroyed first one.
        assertSame(activity, ((ContextWrapper) shown().getContext()).getBaseContext());
    }

    @Test
    public void showCodeResultListsTheDecodedCode() {
        JzQBean bean = new JzQBean();
        bean.setMnc("11");
        // standard is a JSON array string and appears verbatim in the result.
        bean.setStandard("[\"4G\"]");
        bean.setDistance("300");
        bean.setAddress("人民路1号");
        bean.setLont(116.4);
        bean.setLat(39.9);
        new AlertDialogs(activity).showCodeResult(bean);
        Dialog dialog = shown();
        assertEquals("识别结果", text(dialog, R.id.tips));
        String content = text(dialog, R.id.inputPhone);
        // Lines are joined with \r\n, each label before its value: mnc "11" turns into the
        // expected operator name, distance gets the metre suffix, and lon and lat print as given;
        // startsWith allows further lines after these.
        assertTrue(content, content.startsWith("运营商:中国电信\r\n制式:[\"4G\"]\r\n范围:300米\r\n地址:人民路1号\r\n经度:116.4\r\n纬度:39.9\r\n"));
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showSmsDialogShowsNumberAndText() {
        new AlertDialogs(activity).showSmsDialog("13800000000", "查询 4660 12345");
        Dialog dialog = shown();
        // Number and text sit in separate views, each with its own prefix, and the close icon
        // dismisses the dialog.
        assertEquals("手机号码：13800000000", text(dialog, R.id.tips));
        assertEquals("短信内容：查询 4660 12345", text(dialog, R.id.content));
        dialog.findViewById(R.id.iv_alert_ad_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showCompleteCopiesTheWeChatId() {
        // true selects the WeChat panel and hides the code panel; the string is the id to copy.
        new AlertDialogs(activity).showComplete(true, "jz_service01");
        Dialog dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wechatLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.codeLayout).getVisibility());
        dialog.findViewById(R.id.copyWechat).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        // Copy puts the id on the clipboard as its first item, shows a toast and dismisses the
        // dialog.
        assertEquals("jz_service01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，请前往微信添加好友", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showCompleteShowsTheBase64CodeImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(40, 30, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        // false selects the code panel, and the string is the Base64 of a PNG, here a 40x30 blue
        // image.
        new AlertDialogs(activity).showComplete(false, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.wechatLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.codeLayout).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.code)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // A width of 40 and a blue pixel at the centre (20, 15) show the bytes were decoded at the
        // image's own size.
        assertEquals(Color.BLUE, shown.getPixel(20, 15));
    }

    @Test
    public void requestAppPermissionsOpensThePermissionDeniedDialogWhenThePhonePermissionIsDeniedElseStoresTheDeviceId() throws Exception {
        // Every permission other than READ_PHONE_STATE is granted, so the request asks for that
        // one alone.
        String[] others = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_SETTINGS};
        shadowOf(app).grantPermissions(others);
        // A known ANDROID_ID and an empty "imei" value let the test see whether the id gets
        // stored.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Sputils.put("imei", "");
        // rxpermission keeps the Application it met first, in an earlier test; this test has its own.
        Field library = RealRxPermission.class.getDeclaredField("instance");
        library.setAccessible(true);
        library.set(null, null);

        Utils.requestAppPermissions(activity);
        // The system's permission screen answers: phone state denied.
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The permissions being asked for arrive in the intent's "permissions" extra.
        String[] asked = ask.getStringArrayExtra("permissions");
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked);
        // This ShadowActivity is rxpermission's, not Robolectric's; it is built from the request
        // intent and handed the denial, with 42 as the request code.
        ShadowActivity screen = Robolectric.buildActivity(ShadowActivity.class, ask).setup().get();
        screen.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Host.settle(100);
        // The denial opens the permission-denied dialog and leaves "imei" empty.
        assertTrue(text(shown(), R.id.inputPhone).startsWith("尊敬的用户，您好，因您拒绝授予程序运行所需的权限"));
        assertEquals("", Sputils.get("imei", ""));

        // Once phone state is granted, a second call stores the ANDROID_ID value under "imei".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Utils.requestAppPermissions(activity);
        Host.settle(100);
        assertEquals("a1b2c3d4e5f60718", Sputils.get("imei", ""));
    }

    private void add(Fragment page) {
        // commitNow attaches the page immediately, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @Test
    public void fragmentPopLacShowsTheStoredLacAndPostsTypeFour() {
        List<String[]> posted = new ArrayList<>();
        // The stored "inputLac" value prefills the field when the page is added.
        Sputils.put("inputLac", "4660");
        FragmentPopLac page = new FragmentPopLac((type, lac, cid, operator) -> posted.add(new String[]{type, lac, cid, operator}));
        // As the pager of a host does: the page is the one shown.
        page.setUserVisibleHint(true);
        add(page);
        EditText lac = page.requireView().findViewById(R.id.lac_tac04);
        assertEquals("4660", lac.getText().toString());
        // Each edit is written back to "inputLac" immediately.
        lac.setText("21");
        assertEquals("21", Sputils.get("inputLac", ""));
        page.requireView().findViewById(R.id.query04).performClick();
        assertEquals(1, posted.size());
        // Query posts type "4" with the LAC, and null for cid and operator.
        assertArrayEquals(new String[]{"4", "21", null, null}, posted.get(0));

        lac.setText("0");
        // A leading 0 clears the field and shows a toast; querying the empty field then only shows
        // a toast, so there is still one post.
        assertEquals("", lac.getText().toString());
        assertEquals("不支持0开头数据类型", ShadowToast.getTextOfLatestToast());
        page.requireView().findViewById(R.id.query04).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posted.size());
    }

    @Test
    public void fragmentPopLatLngPostsTypeThreeWithLongitudeAndLatitude() {
        List<String[]> posted = new ArrayList<>();
        FragmentPopLatLng page = new FragmentPopLatLng((type, lon, lat, operator) -> posted.add(new String[]{type, lon, lat, operator}));
        add(page);
        EditText longitude = page.requireView().findViewById(R.id.lac_tac03);
        EditText latitude = page.requireView().findViewById(R.id.ci_ecgi03);
        // The two fields carry longitude and latitude hints; this page is added without
        // setUserVisibleHint.
        assertEquals("经度", longitude.getHint().toString());
        assertEquals("纬度", latitude.getHint().toString());
        longitude.setText("116.40");
        // With latitude empty, query shows a toast and posts nothing.
        page.requireView().findViewById(R.id.query03).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        latitude.setText(".5");
        // A value starting with "." is cleared with a toast, the same as one starting with 0.
        assertEquals("", latitude.getText().toString());
        assertEquals("不支持0和.开头数据类型", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
        latitude.setText("39.91");
        page.requireView().findViewById(R.id.query03).performClick();
        // With both fields filled, the page posts type "3", the longitude, the latitude and a null
        // operator.
        assertArrayEquals(new String[]{"3", "116.40", "39.91", null}, posted.get(0));
    }
}
