/*
 * Shows a paged list of history records from a server, with pull-to-refresh, load-more and a batch
 * mode that sends the records gathered in a shared list to a map screen. initData builds the list
 * and loading dialog and asks for page 1. postQuery sends an encoded form through OkHttp, decodes
 * the reply off the main thread and posts it as a QUERYJZHISTORY event. onEventMainThread then
 * replaces or extends mData on the main thread. currentPage is shared by the listeners, postQuery
 * and the event handler, and decides whether a reply replaces the list or is appended to it.
 */
package com.zalderix.jzcx.Fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.zalderix.jzcx.Adapter.JzRecyAdapter;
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

public class JzHistoryFragment extends Fragment {
    /**
     * The 1-based page sent as "page". Load-more raises it before asking, refresh sets it to 1,
     * and a failure or non-200 reply lowers it again but never below 1.
     */
    private int currentPage=1;
    @BindView(R.id.rv)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.empty1)
    FrameLayout empty;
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private JzRecyAdapter adapter;
    private Unbinder unbinder;
    /**
     * The array the adapter was built on. It is final and changed in place so the adapter keeps
     * reading the same object; it is emptied only when a page-1 reply arrives.
     */
    private final JSONArray mData = new JSONArray();

    private LoadingDialog mLoadingDialog;
    //批量存放地图数据集合
    public static JSONArray mJzOptionList = new JSONArray();
    //保存批量选择适配器的数据集合
    public static List mJzSelectorList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recy1, container, false);
        // The returned Unbinder nulls the bound view fields in onDestroy().
        unbinder=ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroy(), so the QUERYJZHISTORY result posted
        // from the network thread reaches onEventMainThread while the fragment lives. A view made
        // again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come first: it creates mLoadingDialog and adapter, which postQuery and the
        // listeners set in initListener use.
        initData();
        initListener();
    }
    /**
     * Fetches page currentPage (10 rows); the result comes back through EventBus, not directly.
     * isShow only controls whether the loading dialog is shown.
     */
    private void postQuery(boolean isShow) {
        if (isShow) {
            mLoadingDialog.show();
        }
        OkHttpClient client = new OkHttpClient();
        JSONObject params = new JSONObject();
        // The JSON sent holds the stored openid as wxid, the page number and a fixed page size of
        // "10".
        params.put("wxid", Sputils.get("openid", ""));
        params.put("page", currentPage);
        params.put("pageSize", "10");
        Log.d("QUERYJZHISTORY", params.toString());
        // Element 1 of the encoded pair goes out as "a" and element 0 as "b". Platform line
        // separators are removed so each form value is a single line.
        List<String> result = Utils.commitDataEncode(JzApplication.getInstance(), params.toJSONString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("a", result.get(1).replaceAll(System.getProperty("line.separator"), ""));
        builder.add("b", result.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(Constant.jzQueryHistory)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    Log.e("QUERYJZHISTORY", e.getMessage());
                    // OkHttp calls back on its own thread, so the UI is touched only inside
                    // runOnUiThread. If the fragment no longer has an activity, the exception is
                    // caught and printed.
                    getActivity().runOnUiThread(() -> {
                        // The dialog is closed 500 ms later, in step with the 500 ms finish delays
                        // of the refresh header and footer.
                        new Handler().postDelayed(() -> {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                        }, 500);
                        refreshLayout.finishLoadmore(500);
                        refreshLayout.finishRefresh(500);
                        // A page that did not come is asked for again by the next load-more.
                        currentPage = Math.max(1, currentPage - 1);
                        setEmpty();
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            @Override
            public void onResponse(Call call, Response response)  {
                try {
                    // The reply carries a key in "a", decrypted with the RSA public key, and AES
                    // ciphertext in "b", decrypted with that key. The plain text is posted rather
                    // than handled here, because the subscriber runs on the main thread.
                    JSONObject responseJson= JSON.parseObject(response.body().string());
                    String tempKey = responseJson.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String secondDes = responseJson.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");
                    String decoded=Aes.desEncrypt(secondDes,Rsautils.decryptByPublicKey(tempKey)).trim();
                    Log.d("QUERYJZHISTORY",decoded);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.QUERYJZHISTORY,decoded));
                } catch (Exception exception) {
                    // An answer that cannot be read ends the loading as a failed request does.
                    onFailure(call, new IOException(exception));
                }
            }
        });
    }
    private void initData() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(JzApplication.getInstance());
        recyclerView.setLayoutManager(manager);
        //设置头部信息
        titleTips.setText("基站查询数据列表");
        // New rows fade in over 300 ms, and removed rows take 1000 ms.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(300);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //加载图标
        Drawable draw = getResources().getDrawable(R.mipmap.ic_launcher);
        mLoadingDialog = WidgetUtils.getLoadingDialog(getActivity())
                .setLoadingIcon(draw)
                .setIconScale(0.4f)
                .setLoadingSpeed(8);
        mLoadingDialog.updateMessage("数据加载中，请稍候...");
        adapter = new JzRecyAdapter(getActivity(), mData);
        recyclerView.setAdapter(adapter);
        //更新界面数据
        postQuery(true);
        setEmpty();
    }

    /**
     * Hands the empty frame to EmptyRecyclerView as its empty view and sets its text. It is called
     * again after each failed request.
     */
    private void setEmpty() {
        recyclerView.setEmptyView(empty);
        noData.setText("暂无数据");
    }

    private void initListener() {
        //监听上拉加载更多
        refreshLayout.setOnLoadmoreListener((refreshlayout) -> {
            currentPage++;
            postQuery(true);
        });
        //刷新
        refreshLayout.setOnRefreshListener((refreshLayout1) -> {
            //生命 SmartRefreshLayout 当前应该展示第几页的数据
            currentPage = 1;
            postQuery(true);
            // Runs after each refresh's query. It logs the decoded result of two fixed strings and
            // changes no state.
            decodeMethord();
        });
        // The button's own label holds the batch state. Leaving batch mode hides the batch bar,
        // turns off selection in the adapter and empties both static lists.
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
                batchLayout.setVisibility(View.GONE);
                mJzSelectorList.clear();
                mJzOptionList.clear();
            }
        });
        // Resets batch mode in the same way as toggling it off, whatever the label said.
        cancel.setOnClickListener(view -> {
            batchOperation.setText("批量地图展示");
            if (adapter != null) {
                adapter.setBatchClick(false);
            }
            mJzOptionList.clear();
            mJzSelectorList.clear();
            batchLayout.setVisibility(View.GONE);
        });
        // Only a non-empty option list is sent, together with QUERYJZ as the source, and the
        // hosting activity is then finished. With nothing ticked, the user is asked to tick
        // records instead.
        confirm.setOnClickListener(view -> {
            if (mJzOptionList.size() > 0) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.BATCHMAP, mJzOptionList, EventBusConfig.QUERYJZ));
                getActivity().finish();
                mJzOptionList.clear();
                mJzSelectorList.clear();
                Xtoastutils.info("已成功在地图中显示");
            } else {
                Xtoastutils.info("请勾选要显示的记录");
            }
        });
    }
    /**
     * Applies the same steps as onResponse to two fixed strings: strip line separators,
     * RSA-decrypt the key with the public key, AES-decrypt and trim. It then logs the result under
     * the "jiexicanshu" tag.
     */
    private void decodeMethord() {
        String a="iZ/Erf1O/e01Wb///tUwTGKtzGdBZCYHv6pMy0tznObLcRWMJjCemwn5gvE4DB6I7ehODBUA+Tc/VZbvc+F981+2UR1wkGFMlefC2SGutR2UfzzkcjPvt/fsvcihc9NuUlHhSejrU6WdHYk588sVLuSYJQBfzp60/3WxXh3hA9E=";
        String m="2fvN1yNvFFRm0+l21By/G5iGYmGYDJo6EVFWaxckIfdgoy3kwPJsBpPrhCGKr7dCCH2oo4K22TLI/LIFhaS8gQ==";
        a=a.replaceAll(System.getProperty("line.separator"),"");
        m=m.trim().replaceAll(System.getProperty("line.separator"),"");
        LogUtils.iTag("jiexicanshu", Aes.desEncrypt(m,Rsautils.decryptByPublicKey(a)).trim());
    }
    /**
     * Unbinding nulls the view fields. Unregistering afterwards stops later events from reaching
     * onEventMainThread, which would use those fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every EventBusModel posted while registered. Whatever the type, it closes the
     * loading dialog and the refresh/load-more indicators before the switch, so an unhandled type
     * also ends loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
        new Handler().postDelayed(() -> {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }, 500);
        refreshLayout.finishLoadmore(500);
        refreshLayout.finishRefresh(500);
        switch (event.getType()) {
            case QUERYJZHISTORY:
                JSONObject reply = JSON.parseObject(event.getContent());
                Log.d("QUERYJZHISTORY", "onEventMainThread: " + reply);
                int code = reply.getInteger("code");
                String content = reply.getString("content");
                // Example: a page-1 reply with 10 rows replaces mData with those 10, and a later
                // page-3 reply with 10 rows takes the list from 20 to 30. A 200 reply with empty
                // or missing data leaves mData and currentPage as they were.
                if (code == 200) {
                    String data = reply.getString("data");
                    if (null != data && !TextUtils.isEmpty(data)) {
                        JSONArray jsonArray = JSONArray.parseArray(data);
                        if (currentPage == 1) {
                            mData.clear();
                            mData.addAll(jsonArray);
                        } else {
                            mData.addAll(jsonArray);
                        }
                        adapter.notifyDataSetChanged();
                        // Set again on each page that arrives. A tap posts GOTOMAP with the item
                        // and its type, then closes the activity.
                        adapter.setOnItemClickListener((item, type) -> {
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.GOTOMAP,item,type));
                            getActivity().finish();
                        });
                    }
                } else {
                    // Any code other than 200 is treated as having no more data. The page that got
                    // it is not counted, so the next load-more asks for that page again.
                    Xtoastutils.info("没有更多数据了");
                    currentPage = Math.max(1, currentPage - 1);
                }
                // The batch title bar is shown only while the adapter has rows.
                if (adapter != null) {
                    if (adapter.getItemCount() != 0) {
                        batchTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        batchTitleLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // HINDSHOW only makes the empty frame visible.
            case HINDSHOW:
                empty.setVisibility(View.VISIBLE);
                break;
        }
    }


}
