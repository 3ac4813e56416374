/*
 * Shows a paged list of past latitude/longitude query records from Constant.jdQueryHistory and
 * lets the user open one record, or a checked set in batch mode, on the map. postQuery sends an
 * encoded form on an OkHttp worker thread, and its decoded reply is posted on EventBus as text.
 * onEventMainThread then parses that text on the main thread and puts the page into mData, which
 * the adapter shows. currentPage is shared by the refresh listeners, postQuery and the event
 * handler. initData must run before any request because it creates mLoadingDialog and the adapter
 * that the reply path uses.
 */
package com.zalderix.jzcx.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalderix.jzcx.Adapter.JdRecyAdapter;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Aes;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Rsautils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.View.EmptyRecyclerView;
import com.zalderix.jzcx.okhttp.Constant;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经纬度查询历史列表
 */
public class JdHistoryFragment extends Fragment {
    /**
     * Static, so the checked records outlive this fragment instance. They are emptied by the
     * batch toggle and the cancel and confirm handlers below.
     */
    public static JSONArray mJdOptionList = new JSONArray();
    public static List mJdSelectorList = new ArrayList<>();
    /**
     * 1-based page number. It resets to 1 on pull-to-refresh and steps back on a non-200 reply
     * or a failed request.
     */
    private int currentPage = 1;
    /**
     * Given to the JdRecyAdapter constructor in initData. Page 1 clears it and later pages append
     * to it, each followed by notifyDataSetChanged.
     */
    private final JSONArray mData = new JSONArray();
    private JdRecyAdapter adapter;
    @BindView(R.id.rv)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.empty1)
    FrameLayout empty;
    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.batchOperation)
    TextView batchOperation;

    @BindView(R.id.titleTips)
    TextView titleTips;

    @BindView(R.id.cancel01)
    TextView cancel;
    @BindView(R.id.confirm01)
    TextView confirm;

    @BindView(R.id.batchLayout)
    LinearLayout batchLayout;

    @BindView(R.id.batchTitleLayout)
    LinearLayout batchTitleLayout;
    /**
     * Returned by ButterKnife.bind. It must be unbound once only, because a second unbind throws.
     */
    private Unbinder unbinder;
    /**
     * Created in initData. Shown by postQuery(true) and dismissed 500 ms after either a reply
     * event or a failure.
     */
    private LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recy1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy. Without this, the results posted by
        // postQuery never reach onEventMainThread. A view made again for the same fragment finds
        // it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sends the first request, so the listeners are attached after page 1 has already
        // been asked for.
        initData();
        initListener();
    }

    private void initListener() {

        // The page is raised before the request goes out. For example, 2 becomes 3, and a failure
        // or a non-200 reply later steps it back to 2.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            currentPage++;
            postQuery(true);
        });
        // Setting page 1 makes the reply branch clear mData before appending, so the list is
        // replaced rather than extended.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            postQuery(true);
        });
        // The button's own label serves as the batch-mode state. Any text other than these two
        // labels makes a click do nothing.
        batchOperation.setOnClickListener(view -> {
            if ("批量地图展示".equals(batchOperation.getText().toString())) {
                batchOperation.setText("取消批量");
                batchLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setBatchClick(true);
                }
            } else if ("取消批量".equals(batchOperation.getText().toString())) {
                batchOperation.setText("批量地图展示");
                if (adapter != null) {
                    adapter.setBatchClick(false);

                }
                // Leaving batch mode forgets the checked records, as cancel does.
                mJdSelectorList.clear();
                mJdOptionList.clear();
                batchLayout.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(view -> {
            batchOperation.setText("批量地图展示");
            if (adapter != null) {
                adapter.setBatchClick(false);
            }
            mJdSelectorList.clear();
            mJdOptionList.clear();
            batchLayout.setVisibility(View.GONE);
        });
        // With no checked records, confirm only shows a toast. Otherwise it posts the list under
        // BATCHMAP with QUERYJD, closes the host activity, and empties both static lists.
        confirm.setOnClickListener(view -> {
            if (mJdOptionList.size() > 0) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.BATCHMAP, mJdOptionList, EventBusConfig.QUERYJD));
                getActivity().finish();
                mJdOptionList.clear();
                mJdSelectorList.clear();
                Xtoastutils.info("已成功在地图中显示");
            } else {
                Xtoastutils.info("请勾选要显示的记录");
            }
        });
    }


    /**
     * isShow decides whether the loading dialog appears. Every caller here passes true.
     */
    private void postQuery(boolean isShow) {
        if (isShow) {
            mLoadingDialog.show();
        }
        OkHttpClient httpClient = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // The user id comes from the "openid" preference and falls back to "" when none is stored.
        jsonObject.put("wxid", Sputils.get("openid",""));
        jsonObject.put("page", currentPage);
        // pageSize is sent as the string "10", so each page asks for at most ten records. A
        // start_time and end_time of "0" are sent for every query.
        jsonObject.put("pageSize", "10");
        jsonObject.put("start_time", "0");
        jsonObject.put("end_time", "0");

        // Element 1 of the encoded pair goes into field "a" and element 0 into field "b". Line
        // separators are stripped so that each form value is a single line.
        List<String> encodes = Utils.commitDataEncode(JzApplication.getInstance(), jsonObject.toJSONString());
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("a", encodes.get(1).replaceAll(System.getProperty("line.separator"), ""));
        formBodyBuilder.add("b", encodes.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody formBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(Constant.jdQueryHistory)
                .post(formBody)
                .build();
        Call call = httpClient.newCall(request);
        //发送请求并获取服务器返回的数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    LogUtils.eTag("基站查询结果", e.getMessage());
                    // If the fragment is detached, getActivity() returns null, and the resulting
                    // exception is caught and printed by the catch below.
                    getActivity().runOnUiThread(() -> {
                        // This Handler is created on the main thread inside runOnUiThread, so the
                        // dismiss runs on the main looper 500 ms later.
                        new Handler().postDelayed(() -> {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                        }, 500);
                        // Both loaders are finished because the request may have come from either
                        // the load-more or the refresh gesture.
                        refreshLayout.finishLoadmore(1000);
                        refreshLayout.finishRefresh(1000);
                        // A page that did not come is asked for again by the next load-more.
                        currentPage = Math.max(1, currentPage - 1);
                        setEmpty();
                    });

                } catch (Exception es) {
                    es.printStackTrace();
                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The reply must carry fields "a" and "b". "a" goes through
                    // Rsautils.decryptByPublicKey, and the result is the key given to
                    // Aes.desEncrypt for "b". A missing field throws and is routed to onFailure.
                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);
                    String encryptedKey = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String encryptedData = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");
                    String key = Rsautils.decryptByPublicKey(encryptedKey);
                    String data = Aes.desEncrypt(encryptedData, key).trim();
                    LogUtils.eTag("sasasdfsrgsrd", data);
                    LogUtils.iTag("s1", "onResponse: " + jsonObject);
                    // The decoded text travels as the event content and is parsed again in
                    // onEventMainThread on the main thread.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.QUERYJDHISTORY, data));
                } catch (Exception e) {
                    // An answer that cannot be read ends the loading as a failed request does.
                    onFailure(call, new IOException(e));
                }

            }
        });
    }

    private void initData() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //设置recycleview展示样式
        LinearLayoutManager manager = new LinearLayoutManager(JzApplication.getInstance());
        recyclerView.setLayoutManager(manager);
        titleTips.setText("经纬度查询列表");
        //设置recycle动画
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Rows being added animate for 300 ms and rows being removed for 1000 ms.
        defaultItemAnimator.setAddDuration(300); // 动画效果300ms
        defaultItemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(defaultItemAnimator);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //请求中的对画框
        mLoadingDialog = WidgetUtils.getLoadingDialog(getActivity())
                .setLoadingIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .setIconScale(0.4f)
                .setLoadingSpeed(8);    // 设置加载动画速度
        mLoadingDialog.updateMessage("数据加载中，请稍候...");
        //recycle 适配器
        adapter = new JdRecyAdapter(getActivity(), mData);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //请求接口获取数据
        postQuery(true);
        // This runs right after the request is queued, so the empty view is set before any page
        // has arrived.
        setEmpty();


    }

    /**
     * 空布局设置
     */
    private void setEmpty() {
        try {
            // The empty FrameLayout is handed to the list here, and "暂无数据" is its message.
            recyclerView.setEmptyView(empty);
            noData.setText("暂无数据");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are released first, then the EventBus registration made in onCreateView is
        // removed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Every EventBusModel posted while the fragment is registered arrives here. Any type dismisses
     * the dialog and finishes both loaders, but only QUERYJDHISTORY and HINDSHOW change the list
     * or views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel eventBusModel) {
        new Handler().postDelayed(() -> {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }, 500);
        refreshLayout.finishLoadmore(500);
        refreshLayout.finishRefresh(500);
        switch (eventBusModel.getType()) {
            case QUERYJDHISTORY:
                final JSONObject jsonObject = JSON.parseObject(eventBusModel.getContent());
                LogUtils.iTag("touxiangtest", "onEventMainThread: " + jsonObject);
                LogUtils.iTag("登录返回数据", "onEventMainThread: " + jsonObject);
                // A "code" of 200 with a non-empty "data" array is the only case that changes
                // mData. For example, a ten-row page 1 followed by a two-element page 2 leaves
                // twelve rows.
                int code = jsonObject.getInteger("code");
                String msg = jsonObject.getString("content");
                // Any code other than 200 counts as no more data, and the page that got it is not
                // counted.
                if (code == 200) {
                    String data = jsonObject.getString("data");
                    if (data != null && !TextUtils.isEmpty(data)) {
                        JSONArray arrays = JSONArray.parseArray(data);
                        if (currentPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(arrays);
                        adapter.notifyDataSetChanged();
                        // The listener is set again after each non-empty page. A row click posts
                        // GOTOMAP with the item and its type, then closes the host activity.
                        adapter.setOnItemClickListener((item, type) -> {
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.GOTOMAP, item, type));
                            getActivity().finish();
                        });
                    }
                } else {
                    Xtoastutils.info("没有更多数据了");
                    // On page 1 the max keeps the page at 1. On page 4 it goes back to 3, so the
                    // next load-more asks for 4 again.
                    currentPage = Math.max(1, currentPage - 1);
                }
                // The batch title bar is visible only while the adapter reports at least one row.
                if (adapter != null) {
                    if (adapter.getItemCount() != 0) {
                        batchTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        batchTitleLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case HINDSHOW:
                // HINDSHOW only makes the empty layout visible and leaves the list and page
                // unchanged.
                empty.setVisibility(View.VISIBLE);
                break;
        }

    }
}
