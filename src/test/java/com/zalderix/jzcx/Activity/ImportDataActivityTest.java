/*
 * Drives the import screen through Robolectric. Each test grants the storage permissions it needs,
 * opens the screen with Host.open("import") and writes files into the Import folder that the
 * screen creates. It then clicks through the pickers, uploads and template downloads and checks
 * toasts, dialogs and result views. The helpers share the activity field a, which is set by open
 * and closed after each test. Main-looper time is advanced with Host.settle or later so that
 * delayed posts, the fast-click guard and dismissals take effect before the next assertion.
 */
package com.zalderix.jzcx.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.rxpermission.RealRxPermission;
import com.vanniktech.rxpermission.ShadowActivity;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.FileUtils;
import com.zalderix.jzcx.View.CustomProgressDialog;
import com.zalderix.jzcx.host.Host;
import com.zalderix.jzcx.okhttp.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The parameter import screen (工参导入) as the host opens it: pick files from
 * Documents/JZData/Import/, clear them, upload them to the server stand-in, download a template.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportDataActivityTest {
    /**
     * Two comma-separated rows, so a successful upload of this text reports 2 rows read.
     */
    private static final String ROWS = "0,4G,9528,119432193,,113.3245,23.1365,350,天河路\n"
            + "1,2G,4301,20321,,113.3260,23.1330,600,天河北路\n";
    /**
     * The screen under test. It is assigned by open, or directly in backLeavesTheScreen, and
     * closed in close.
     */
    private Activity a;

    /**
     * RxPermission keeps one instance bound to the first Application it saw; each test has a new
     * one, as a new start of the app would.
     */
    @Before
    public void freshPermissionRequester() throws Exception {
        // Clearing the static singleton through reflection makes the next permission request build
        // a new instance on this test's Application.
        Field instance = RealRxPermission.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void close() {
        Host.close(a);
    }

    /** Lets the main looper's clock run on, so delayed posts land. */
    private static void later(long millis) {
        // Runs every main-looper task that falls due within the window, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first activity started since the last call whose action is that one, or null. */
    private Intent started(String action) {
        // Drains the queue of started activities. Intents with other actions are consumed and
        // lost, so a second call sees only activities started after this one.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private File folder(String name) {
        // Only valid after open, because opening the screen is what creates the Import and
        // DownLoad folders.
        return new File(FileUtils.getsdcardpath() + "/JZData/" + name + "/");
    }

    private File importFile(String name, byte[] bytes) throws Exception {
        File file = new File(folder("Import"), name);
        // Overwrites any file of that name. It fails if open has not yet created the folder.
        Files.write(file.toPath(), bytes);
        return file;
    }

    private void open(String... granted) {
        // Permissions are granted before the activity exists, so the checks made at open see them;
        // calling open() with no arguments grants none.
        shadowOf(app()).grantPermissions(granted);
        a = Host.open("import");
    }

    private TextView text(int id) {
        return a.findViewById(id);
    }

    /** Clicks a picker button once the fast-click guard's 500 ms have passed. */
    private void clickPicker(int id) {
        // 550 ms clears the 500 ms guard. The 50 ms afterwards lets the click's posted work, such
        // as the list dialog or a toast, appear.
        Host.settle(550);
        text(id).performClick();
        Host.settle(50);
    }

    /** The rows of the file list dialog last shown. */
    private RecyclerView fileList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.policeType);
        // A RecyclerView in a dialog is not laid out by Robolectric. Measuring and laying it out
        // here creates the view holders that findViewHolderForAdapterPosition needs; without this
        // it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        // Throws NullPointerException if that position was not laid out, so it only suits lists
        // that fit in the 1200-pixel height above.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.upload_name)).getText().toString();
    }

    /** Picks the file of that name from the list the picker button opens. */
    private void pick(int button, String name) {
        clickPicker(button);
        RecyclerView list = fileList();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i).equals(name)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Gives the row click's posted work time to set the field and dismiss the dialog.
                later(200);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void opensWithFoldersAndAllFilesPrompt() {
        // A fresh install: all-files access not yet allowed.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        open();
        // Child 0 of the title bar is the back control and child 1 is the title text, as
        // backLeavesTheScreen also relies on.
        ViewGroup bar = a.findViewById(R.id.titlebar21);
        assertEquals("导入数据", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(folder("Import").isDirectory());
        assertTrue(folder("DownLoad").isDirectory());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请授予“允许访问所有文件权限”以便导入工参",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the prompt must lead to the all-files access settings screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(0);
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void noPromptWhenAllFilesAccessIsGranted() {
        // Without the MODE_DEFAULT override used above, opening shows no dialog of any kind.
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void picksATxtAndAnExcelFile() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        // Empty content is enough here because the file is only listed and picked, never uploaded.
        importFile("b.XLSX", new byte[0]);
        importFile("c.doc", new byte[0]);

        clickPicker(R.id.textView);
        RecyclerView list = fileList();
        // Of a.txt, b.XLSX and c.doc, only a.txt is offered, so the txt picker filters by
        // extension. The Excel picker later accepts the upper-case XLSX.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a.txt", rowText(list, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        later(200);
        // Picking a row must close the list dialog as well as fill the field and show its clear
        // button.
        assertTrue(!dialog.isShowing());
        assertEquals("a.txt", text(R.id.lac_tac).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_lac).getVisibility());

        pick(R.id.textView_excel, "b.XLSX");
        assertEquals("b.XLSX", text(R.id.excel).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_excel).getVisibility());
    }

    @Test
    public void emptyFolderOrNoFileOfThatKindIsToldByToast() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        clickPicker(R.id.textView);
        // With the folder empty, the toast gives the full folder path.
        assertEquals("/内部存储根目录/Documents/JZData/Import/目录下无文件", ShadowToast.getTextOfLatestToast());

        importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        clickPicker(R.id.textView_excel);
        // Once the folder holds a file but none of the requested kind, the toast is the shorter
        // message, and neither case opens a dialog.
        assertEquals("目录下无文件", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void fastSecondClickIsRefused() {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the first click clears the guard. The second comes at once and must be refused with
        // the fast-click toast.
        Host.settle(550);
        // The empty folder keeps the first click short: it only shows its toast.
        text(R.id.textView).performClick();
        text(R.id.textView_excel).performClick();
        assertEquals("请勿快速点击", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readDeniedSendsToSettings() {
        open();
        clickPicker(R.id.textView);
        // RxPermission asks through its own screen: the user refuses there.
        Intent ask = shadowOf(app()).getNextStartedActivity();
        Activity asker = Robolectric.buildActivity(ShadowActivity.class, ask).setup().get();
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Host.settle(50);
        assertEquals("请开启存储权限后重试", ShadowToast.getTextOfLatestToast());
        Dialog notice = ShadowDialog.getLatestDialog();
        // Confirming the notice must open this app's details page in system settings.
        notice.findViewById(R.id.confirm).performClick();
        Intent settings = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    @Test
    public void clearedFileIsNotUploaded() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        pick(R.id.textView, "a.txt");
        // Clearing must empty the field and hide the clear button; the upload below then has
        // nothing to send.
        a.findViewById(R.id.clear_lac).performClick();
        assertEquals("", text(R.id.lac_tac).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.clear_lac).getVisibility());

        text(R.id.confirm).performClick();
        Host.settle(300);
        // With no file left, confirm only toasts, and the first result view stays GONE.
        assertEquals("请先导入文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, text(R.id.resultTv1).getVisibility());
    }

    @Test
    public void uploadsEveryPickedFileAndShowsTheAnswers() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        // Fetched synchronously from the server's Excel endpoint, so the uploaded workbook is one
        // the server can parse.
        byte[] xlsx = new OkHttpClient().newCall(new Request.Builder().url(Constant.EXCELFILE).build()).execute().body().bytes();
        importFile("b.xlsx", xlsx);
        pick(R.id.textView, "a.txt");
        pick(R.id.textView_excel, "b.xlsx");

        text(R.id.confirm).performClick();
        // The loading dialog shows as soon as confirm is clicked and must be gone once both
        // results are visible.
        assertTrue(((ImportDataActivity) a).getMLoadingDialog().isShowing());
        // Waits up to 5000 ms for both answers, since the two uploads may finish in either order.
        Host.settleUntil(() -> text(R.id.resultTv1).isShown() && text(R.id.resultTv2).isShown(), 5000);
        assertEquals("a.txt：读取2条工参", text(R.id.resultTv1).getText().toString());
        assertEquals("b.xlsx：读取2条工参", text(R.id.resultTv2).getText().toString());
        assertTrue(!((ImportDataActivity) a).getMLoadingDialog().isShowing());
    }

    @Test
    public void repickedFileReplacesTheFirstInItsField() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        importFile("b.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        pick(R.id.textView, "a.txt");
        // Picking a second file into the same field replaces the first, so only b.txt is sent.
        pick(R.id.textView, "b.txt");

        text(R.id.confirm).performClick();
        Host.settleUntil(() -> text(R.id.resultTv1).isShown(), 5000);
        // The extra 500 ms lets any late toast land before the toast count below.
        Host.settle(500);
        assertEquals("b.txt：读取2条工参", text(R.id.resultTv1).getText().toString());
        // Exactly one toast over the whole test, so the replaced pick and the upload raise no
        // extra toasts.
        assertEquals(1, shadowOf(app()).getShownToasts().size());
    }

    /** The base activity's toast from a thread without a looper, and its keyboard call. */
    @Test
    public void baseActivityToastsFromAWorkerAndShowsTheKeyboard() throws Exception {
        open();
        // The worker thread has no looper. The toast must be posted elsewhere rather than thrown
        // from the worker, and it shows only after the main looper runs.
        Thread worker = new Thread(() -> ((ImportDataActivity) a).showToast("完成"));
        worker.start();
        worker.join(2000);
        // A worker still alive after 2000 ms would mean showToast blocked or hung on that thread.
        assertTrue(!worker.isAlive());
        Host.settle(0);
        assertEquals("完成", ShadowToast.getTextOfLatestToast());

        // Robolectric's activity reports the focus it is given.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.lac_tac));
        ((ImportDataActivity) a).showSoftInput();
        assertTrue(shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void fileGoneSincePickedReportsFailure() throws Exception {
        open(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = importFile("a.txt", ROWS.getBytes(StandardCharsets.UTF_8));
        pick(R.id.textView, "a.txt");
        // The file is deleted after it is picked, so the upload must fail at read time and still
        // end by reporting and dismissing the loading dialog.
        assertTrue(file.delete());

        text(R.id.confirm).performClick();
        Host.settleUntil(() -> text(R.id.resultTv1).isShown(), 5000);
        assertTrue(text(R.id.resultTv1).getText().toString().startsWith("a.txt 上传失败"));
        assertTrue(!((ImportDataActivity) a).getMLoadingDialog().isShowing());
    }

    @Test
    public void downloadsTheTxtTemplate() {
        open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        text(R.id.download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The download shows the app's progress dialog, which must be dismissed once the outcome
        // toast appears.
        assertTrue(progress instanceof CustomProgressDialog);
        Host.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertTrue(!progress.isShowing());
        assertEquals("文件下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder("DownLoad"), "jz_template.txt").length() > 0);
        // A second toast follows the success toast after a delay, naming the folder the template
        // went to.
        later(1000);
        assertEquals("文件下载到/内部存储根目录/Documents/JZData/DownLoad/ 路径下", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void excelTypeDownloadsTheExcelTemplate() {
        open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RadioButton) a.findViewById(R.id.unicome)).performClick();
        text(R.id.download).performClick();
        Host.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("文件下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder("DownLoad"), "jz_template.xlsx").length() > 0);
        assertTrue(!new File(folder("DownLoad"), "jz_template.txt").exists());
    }

    @Test
    public void downloadThatCannotBeSavedFails() throws Exception {
        open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = folder("DownLoad");
        // Replacing the DownLoad folder with a plain file of the same name makes saving
        // impossible. delete succeeds only because the folder is still empty.
        assertTrue(dir.delete());
        assertTrue(dir.createNewFile());
        text(R.id.download).performClick();
        Host.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("文件下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // A failed download must still dismiss its progress dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void writeDeniedSendsToAppSettings() {
        open();
        text(R.id.download).performClick();
        Intent ask = shadowOf(app()).getNextStartedActivity();
        Activity asker = Robolectric.buildActivity(ShadowActivity.class, ask).setup().get();
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启存储权限后重试", ShadowToast.getTextOfLatestToast());
        // Unlike the read refusal, no notice needs confirming: after 500 ms the app settings page
        // is started directly.
        later(500);
        Intent settings = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertNotNull(settings);
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    @Test
    public void backLeavesTheScreen() {
        open();
        ViewGroup bar = a.findViewById(R.id.titlebar21);
        // Child 0 of the title bar finishes the screen.
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());

        Host.close(a);
        // A finished activity is closed and a new one opened, so the back key is tested on a live
        // screen.
        a = Host.open("import");
        // onKeyDown must return true, meaning the key was handled, and finish the screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
