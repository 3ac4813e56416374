/*
 * Abstract base activity that runs a fixed setup sequence in onCreate. It applies the window
 * flags, sets the layout from initLayout and registers in ActivityCollector, then sets a
 * transparent status bar with dark icons, binds ButterKnife and calls initView, initDatas and
 * initListener, with EventBus registration between initView and initDatas. onDestroy undoes the
 * collector and EventBus registration. onResume and onPause measure foreground time and pass it to
 * postUseTimeCollect. It also offers one shared toast and helpers that show or hide the soft
 * keyboard.
 */
package com.zalderix.jzcx.Base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.qihoo360.replugin.loader.a.PluginFragmentXActivity;
import com.zalderix.jzcx.Utils.ActivityCollector;

import org.greenrobot.eventbus.EventBus;

public abstract class MyBaseActivity extends PluginFragmentXActivity {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so every instance reuses one toast and a new message replaces its text instead of
     * stacking another toast.
     */
    private static Toast toast;
    /**
     * Set to this activity in onCreate and null before then.
     */
    public Context context;
    protected abstract int initLayout();
    protected abstract void initView(Bundle savedInstanceState);
    protected abstract void initDatas();
    protected abstract void initListener();
    /**
     * 统计使用时间
     */
    private long startTime;
    //是否显示标题
    private boolean isShowTitle = true;
    //是否开启EventBus
    private boolean isRegisteredEventBus = true;
    //是否开启状态栏
    private boolean isShowStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        context = this;
        // These flags are read right after super.onCreate, so a subclass must call setShowTitle,
        // setShowStatusBar or setRegisteredEventBus before super.onCreate for them to apply;
        // requestWindowFeature must also run before setContentView.
        if(!isShowTitle){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if(!isShowStatusBar){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        }
        setContentView(initLayout());
        ActivityCollector.addActivity(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // Binding comes after setContentView so the annotated views exist, and initView runs after
        // binding so it can use them.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        if(isRegisteredEventBus){
            // Registering after initView and before initDatas lets events posted while data loads
            // reach the subclass; EventBus throws when the class has no @Subscribe method, so such
            // subclasses must turn this off first.
            EventBus.getDefault().register(context);
        }
        initDatas();
        initListener();
    }

    /**
     * 是否显示标题
     * @param showTitle
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * 设置是否开启EventBus
     * @param registeredEventBus
     */
    public void setRegisteredEventBus(boolean registeredEventBus) {
        isRegisteredEventBus = registeredEventBus;
    }

    /**
     * 是否显示状态栏
     * @param showStatusBar
     */
    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    /**
     * 显示吐司
     * @param message
     */
    public void showToast(final String message){
        try {
            // The toast is static and shared by all activities, so it holds the application's
            // context, not an activity's.
            if(toast == null){
                toast = Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT);
            }else {
                toast.setText(message);
            }
            // Showing goes through the UI thread, so callers may invoke this from a background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }catch (Exception ex){
            // Reached when building or updating the shared toast fails, for example when makeText
            // runs on a thread without a Looper; a fresh toast is then built and shown on the UI
            // thread.
            ex.printStackTrace();
            runOnUiThread(() -> Toast.makeText(context,message,Toast.LENGTH_SHORT).show());
        }
    }
    /**
     * 关闭软件盘
     */
    public void hideSoftInput(){
        InputMethodManager im = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if(getCurrentFocus() != null && im !=null)
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
    }
    /**
     * 打开软件盘
     */
    public void showSoftInput(){
        InputMethodManager im = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null && im !=null)
            im.showSoftInput(getCurrentFocus(),0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if(isRegisteredEventBus){
            // The flag is read again here, so it must keep the value it had in onCreate for
            // unregister to match the earlier register.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer each time the activity returns to the foreground, so onPause measures
        // only the visible span.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // elapsedRealtime is monotonic and keeps counting during sleep. For example, a start
            // at 10000 ms and a pause at 25000 ms reports 15000. startTime restarts at resume, so
            // time spent in the background is not counted.
            long currentTime = SystemClock.elapsedRealtime();
            long useTime = currentTime - startTime;
            // Any exception from an overriding postUseTimeCollect is caught and dropped, so
            // pausing always completes.
            postUseTimeCollect(useTime);
            startTime = SystemClock.elapsedRealtime();
        }catch (Exception e){
        }
    }

    /**
     * Empty by default; subclasses override it to receive the milliseconds between each resume and
     * the following pause.
     */
    protected void postUseTimeCollect(long useTime) {

    }
}
