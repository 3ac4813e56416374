/*
 * Runs the collection screen. initView builds four tab pages and the title-bar task actions, and
 * initDatas starts a location client and a card scan that repeats itself. Location fixes and
 * per-SIM cell lists leave this class only as EventBus posts. Task state is kept in two places
 * that startTask and endTask update together: the static fields of Utils (isInTask, taskName,
 * taskStartTime) and the task table of queue.db. onDestroy stops the scan loop and the location
 * client.
 */
package com.zalderix.jzcx.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.material.tabs.TabLayout;
import com.zalderix.jzcx.Adapter.TabPagerAdapter;
import com.zalderix.jzcx.Base.MyBaseActivity;
import com.zalderix.jzcx.DB.Dbqhelper;
import com.zalderix.jzcx.DB.dao.TaskInfoDaoImpl;
import com.zalderix.jzcx.DB.model.TaskInfo;
import com.zalderix.jzcx.Fragment.Cards.CardOneFragment;
import com.zalderix.jzcx.Fragment.Cards.CardTwoFragment;
import com.zalderix.jzcx.Fragment.FragmentJzcjnr;
import com.zalderix.jzcx.Fragment.FragmentWifi;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.DateUtil;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.ExcelUtils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.View.MyTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 基站采集: the cell scan, the two SIM cards and the Wi-Fi scan as tabs, with the collection task
 * controls (start, end, export) in the title bar. Owns the task's location client.
 */
public class JzTaskActivity extends MyBaseActivity {
    /**
     * Set in initView. onDestroy clears it only while it still points at this object, so
     * destroying an older screen does not wipe a newer one. It is null while no screen is alive.
     */
    private static JzTaskActivity instance;
    /**
     * Stays null if construction fails in initDatas, which is why onDestroy checks it before
     * stopping.
     */
    public LocationClient locService2;
    /**
     * Main-thread handler. scanCards reschedules itself on it, so the loop lasts until onDestroy
     * empties the queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanCards = new Runnable() {
        @Override
        public void run() {
            postCardCells();
            // The next scan is scheduled after this one finishes, so scans are about 4000 ms
            // apart, counted from the end of the previous scan.
            handler.postDelayed(this, 4 * 1000);
        }
    };

    public static JzTaskActivity getInstance() {
        return instance;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_jz_task1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        instance = this;
        MyTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("基站采集");
        titleBar.addAction("开始任务", v -> startTaskDialog());
        titleBar.addAction("结束任务", v -> endTask());
        titleBar.addAction("导出", v -> new AlertDialogs(this).exportFileDialog(this));
        Fragment[] pages = {FragmentJzcjnr.newInstance(), CardOneFragment.newInstance("", ""),
                CardTwoFragment.newInstance("", ""), FragmentWifi.newInstance()};
        String[] titles = {"基站", "卡一", "卡二", "WIFI"};
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With a limit equal to the page count, all four pages are kept and none is destroyed when
        // switching tabs.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, titles));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initDatas() {
        // Privacy consent is set before the client is built. If construction still throws,
        // initDatas returns early and neither location nor the card scan is started.
        LocationClient.setAgreePrivacy(true);
        try {
            locService2 = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("wgs84");
        option.setOpenGps(true);
        // A fix is requested every 3000 ms, so location posts and the 4000 ms card scan run at
        // separate rates and are not paired.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        locService2.setLocOption(option);
        locService2.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every fix is forwarded as the raw BDLocation, whatever its result code; nothing
                // is filtered here.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOCATION_FIX, bdLocation));
            }
        });
        locService2.start();
        // The first card scan runs as soon as the main thread is free, and after that it repeats.
        handler.post(scanCards);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Each SIM's cells go to its card page with the SIM's operator name.
     */
    @SuppressLint("MissingPermission")
    private void postCardCells() {
        // Any exception, such as a denied permission, is caught here. That lets scanCards still
        // reschedule the next attempt 4 s later.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            // With no subscription list, nothing is posted this round.
            if (subscriptions == null) {
                return;
            }
            for (SubscriptionInfo info : subscriptions) {
                TelephonyManager card = telephonyManager.createForSubscriptionId(info.getSubscriptionId());
                List<CellInfo> cells = card.getAllCellInfo();
                // A null cell list becomes an empty one, so each post carries a non-null list.
                ArrayList<CellInfo> list = cells == null ? new ArrayList<>() : new ArrayList<>(cells);
                // String.valueOf turns a null operator name into the text "null".
                String operator = String.valueOf(card.getSimOperatorName());
                // Only slot index 0 goes to card one; every other index goes to card two.
                EventBusConfig type = info.getSimSlotIndex() == 0 ? EventBusConfig.CELL_INFO_CARD1 : EventBusConfig.CELL_INFO_CARD2;
                EventBus.getDefault().post(new EventBusModel(type, operator, list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTaskDialog() {
        // Only one task runs at a time. While one is running, the name dialog is not shown.
        if (Utils.isInTask) {
            Xtoastutils.info("任务进行中：" + Utils.taskName);
            return;
        }
        EditText nameInput = new EditText(this);
        // The default name is 任务 followed by DateUtil.nowstring(), and the user may edit it.
        nameInput.setText("任务" + DateUtil.nowstring());
        new AlertDialog.Builder(this)
                .setTitle("任务名称")
                .setView(nameInput)
                .setPositiveButton("开始", (dialog, which) -> startTask(nameInput.getText().toString().trim()))
                .setNegativeButton("取消", null)
                .show();
    }

    void startTask(String name) {
        // The name arrives already trimmed, so an entry made only of spaces is rejected here.
        if (name.isEmpty()) {
            Xtoastutils.info("任务名称不能为空");
            return;
        }
        String phone = Sputils.get("phone", "");
        SQLiteDatabase db = new Dbqhelper(this, "queue.db").getWritableDatabase();
        // A true answer from checkAdd for this name and the stored phone stops the start, and
        // nothing is inserted.
        if (TaskInfoDaoImpl.getInstance().checkAdd(db, name, phone)) {
            Xtoastutils.info("任务名称已存在");
            return;
        }
        // One timestamp fills both time fields of the new TaskInfo and Utils.taskStartTime.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        TaskInfoDaoImpl.getInstance().insert(db, new TaskInfo(0, name, now, now, 0, phone));
        // A new task records the cells and access points an earlier task already recorded.
        FragmentJzcjnr.cids.clear();
        FragmentJzcjnr.macs.clear();
        Utils.taskName = name;
        Utils.taskStartTime = now;
        // The flag is set last, after the row is inserted and the name is stored.
        Utils.isInTask = true;
        Xtoastutils.success("任务已开始：" + name);
    }

    void endTask() {
        if (!Utils.isInTask) {
            Xtoastutils.info("当前没有进行中的任务");
            return;
        }
        // The flag is cleared before the database update runs.
        Utils.isInTask = false;
        SQLiteDatabase db = new Dbqhelper(this, "queue.db").getWritableDatabase();
        // The row is found by Utils.taskName and phone, so taskName must still hold the name here.
        // It is blanked only after the toast.
        TaskInfoDaoImpl.getInstance().updateTime(db, Utils.taskName, Sputils.get("phone", ""));
        Xtoastutils.success("任务已结束：" + Utils.taskName);
        Utils.taskName = "";
    }

    /**
     * Runs on the main thread. Only CREATEEXCEL is handled, and its two content values are passed
     * to ExcelUtils as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == EventBusConfig.CREATEEXCEL) {
            ExcelUtils.createExcel(this, eventBusModel.getContent(), eventBusModel.getContent2());
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the next scanCards run, which ends
        // the loop.
        handler.removeCallbacksAndMessages(null);
        if (locService2 != null) {
            locService2.stop();
        }
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
