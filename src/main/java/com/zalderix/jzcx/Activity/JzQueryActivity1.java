package com.zalderix.jzcx.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalderix.jzcx.Base.MyBaseActivity;
import com.zalderix.jzcx.Fragment.FragmentJzQuery;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.MyTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 基站查询: hosts the map fragment under a title bar whose "more" button opens the map's menu.
 */
public class JzQueryActivity1 extends MyBaseActivity {
    private FragmentJzQuery fragmentJzQuery;

    @Override
    protected int initLayout() {
        return R.layout.activity_jz_query1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRegisteredEventBus(false);
        MyTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("基站查询");
        titleBar.addAction("更多", v -> EventBus.getDefault().post(new EventBusModel(EventBusConfig.SETTING111, v)));
        fragmentJzQuery = new FragmentJzQuery();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentJzQuery).commitNow();
        // The fragment keeps its location running only while it is visible to the user.
        fragmentJzQuery.setUserVisibleHint(true);
        // Asks the host for the signed-in user once the screen is up, so that the fragment's subscriber stores the answer.
        getWindow().getDecorView().post(Utils::checkLogin);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FragmentJzQuery.GPSCODE) {
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.START_GPS));
        }
    }
}
