/*
 * Lists one day's coordinate-query history records, each a fastjson object with lon, lat, address,
 * intime and id, showing the four values with labels and offering go-to-map, delete and, in batch
 * mode, a check box. Selection state lives outside the adapter in JdHistoryFragment's
 * mJdSelectorList (ids) and mJdOptionList (records), which the check box writes and rebinding
 * reads. Delete asks for confirmation, then posts an encoded request to Constant.deleteHistory; on
 * a "200" reply the record leaves the shared array and, once that array is empty,
 * onDeleteItemListener tells the owner.
 */
package com.zalderix.jzcx.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zalderix.jzcx.Fragment.JdHistoryFragment;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Aes;
import com.zalderix.jzcx.Utils.DoubleUtils;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.Rsautils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.okhttp.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zhangphil.iosdialog.widget.AlertDialog;

//经度查询历史记录Item的Adapter
public class JdHistoryItemRecyAdapter extends RecyclerView.Adapter<JdHistoryItemRecyAdapter.ViewHolder> {

    private final Activity context;
    /**
     * Null until setList; getItemCount and onBindViewHolder read it with no null check, so setList
     * must come before the adapter is attached. setList stores the caller's array itself, so
     * removals in deleteItem show in the caller's data too.
     */
    private JSONArray list;

    private OnDeleteItemListener onDeleteItemListener;
    private OnGoMapClicklistener onGoMapClickListener;
    /**
     * When true each row shows its check box; changed through setBatchClick, which redraws all
     * rows.
     */
    private Boolean isBatchClick = false;

    public JdHistoryItemRecyAdapter(Activity context) {
        this.context = context;
    }

    public void setBatchClick(Boolean batchClick) {
        isBatchClick = batchClick;
        notifyDataSetChanged();
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    public void setOnGoMapClickListener(OnGoMapClicklistener onGoMapClickListener) {
        this.onGoMapClickListener = onGoMapClickListener;
    }

    /**
     * Stores the reference without notifying; the caller must call notifyDataSetChanged itself.
     */
    public void setList(JSONArray list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jd_history_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list binds nothing. Any exception inside, such as a non-numeric lon or lat
        // failing Double.valueOf, ends the bind early and leaves the rest of the row as a previous
        // bind set it.
        if (list.size() > 0) {
            try {
                JSONObject object = (JSONObject) list.get(position);
                String longitude = object.getString("lon");
                String address = object.getString("address");
                String latitude = object.getString("lat");
                String queryTime = object.getString("intime");
                //这条历史记录的Id
                String id = object.getString("id");

                if (isBatchClick) {
                    holder.checkImage.setVisibility(View.VISIBLE);
                    // The check state and the tag the click reads are restored from the ids in
                    // mJdSelectorList, so they survive rebinding and holder reuse.
                    if (JdHistoryFragment.mJdSelectorList.contains(id)) {
                        holder.checkImage.setImageResource(R.mipmap.sel_check);
                        holder.checkImage.setTag("selector");
                    } else {
                        holder.checkImage.setImageResource(R.mipmap.sel_nor);
                        holder.checkImage.setTag("unSelector");
                    }
                } else {
                    holder.checkImage.setVisibility(View.GONE);
                }

                // Strings longer than eight characters, such as "116.397428" (ten), go through
                // DoubleUtils.keepEightValue; shorter ones such as "116.39" are shown unchanged.
                if (longitude != null && longitude.length() > 8) {
                    longitude = DoubleUtils.keepEightValue(Double.valueOf(longitude));
                }

                if (latitude != null && latitude.length() > 8) {
                    latitude = DoubleUtils.keepEightValue(Double.valueOf(latitude));
                }

                // Missing values show as "--" after their label, see setContent.
                setContent(longitude, holder.longitude, "经度: ");
                setContent(latitude, holder.latitude, "纬度: ");
                setContent(queryTime, holder.queryTime, "查询时间: ");
                setContent(address, holder.address, "详细地址: ");

                // Only the confirm button deletes, passing the id, the record and the list
                // captured for this row.
                holder.delete.setOnClickListener(v -> new AlertDialog(context)
                        .builder()
                        .setTitle("温馨提示")
                        .setMsg("确定要删除该条数据吗")
                        .setNegativeButton("取消", v1 -> {
                        })
                        .setPositiveButton("确定", v1 -> deleteItem(id, object, list))
                        .show());

                holder.gotoMap.setOnClickListener(v -> {
                    // Hands the full record and the EventBusConfig.QUERYJD action to the listener;
                    // with no listener set the click does nothing.
                    if (onGoMapClickListener != null) {
                        onGoMapClickListener.onGoMapClick(object, EventBusConfig.QUERYJD);
                    }
                });

                holder.checkImage.setOnClickListener(v -> {
                    // The tag set during binding is the toggle's state. Checking adds the record
                    // and its id to the two JdHistoryFragment lists, unchecking removes both,
                    // keeping the lists in step.
                    if (holder.checkImage.getTag().equals("unSelector")) {
                        holder.checkImage.setTag("selector");
                        holder.checkImage.setImageResource(R.mipmap.sel_check);
                        JdHistoryFragment.mJdOptionList.add(object);
                        JdHistoryFragment.mJdSelectorList.add(id);
                    } else if (holder.checkImage.getTag().equals("selector")) {
                        holder.checkImage.setTag("unSelector");
                        holder.checkImage.setImageResource(R.mipmap.sel_nor);
                        JdHistoryFragment.mJdOptionList.remove(object);
                        JdHistoryFragment.mJdSelectorList.remove(id);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws label and value as one spanned text, the label in the text_color_666 color and the
     * value in black; null or empty content becomes "--", so a missing address reads "详细地址: --".
     */
    private void setContent(String content, TextView view, String title) {
        content = TextUtils.isEmpty(content) ? "--" : content;
        SpanUtils.with(view)
                .append(title)
                .setForegroundColor(context.getColor(R.color.text_color_666))
                .append(content)
                .setForegroundColor(context.getColor(R.color.black))
                .create();
    }

    /**
     * Sends a delete request for one history record. On reply code "200", it removes that record
     * from dataList.
     */
    private void deleteItem(String id, JSONObject record, JSONArray dataList) {
        // A new client is built for each delete.
        OkHttpClient client = new OkHttpClient();
        //向服务端发送请求的数据
        JSONObject requestObj = new JSONObject();
        requestObj.put("name", "gps");
        requestObj.put("id", id);
        //发送请求之前先将数据进行加密
        List<String> encodeDataList = Utils.commitDataEncode(context, requestObj.toJSONString());
        //添加表单参数
        FormBody.Builder builder = new FormBody.Builder();
        // The encoded list must hold at least two entries: entry 1 is sent as form field "a" and
        // entry 0 as "b", both with line separators removed.
        builder.add("a", encodeDataList.get(1).replaceAll(System.getProperty("line.separator"), ""));
        builder.add("b", encodeDataList.get(0).replaceAll(System.getProperty("line.separator"), ""));

        FormBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(Constant.deleteHistory)
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread and OkHttp calls back on a worker thread, so
        // every toast and list change is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    context.runOnUiThread(() -> {
                        // A timeout shows a network-timeout toast, a null exception a generic
                        // failure toast, and any other exception no toast.
                        if (e != null) {
                            if (e instanceof SocketTimeoutException) {
                                Xtoastutils.info("网络请求超时，请检查网络连接");
                            }
                        } else {
                            Xtoastutils.info("请求失败，请稍后重试)");
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The reply's "a" goes through Rsautils.decryptByPublicKey, and the result is
                    // the key used with "b" in Aes.desEncrypt. A parse or decode failure is told
                    // as a failed delete.
                    JSONObject responseJson = JSON.parseObject(response.body().string());
                    LogUtils.dTag("基站查询结果", "onResponse: " + responseJson);
                    //获取服务器加密后的秘钥
                    String keyRsa = responseJson.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    //获取服务器aes加密后的密文
                    String aesData = responseJson.getString("b").trim();
                    String decodeData = Aes.desEncrypt(aesData.replaceAll(System.getProperty("line.separator"), ""), Rsautils.decryptByPublicKey(keyRsa)).trim();
                    context.runOnUiThread(() -> {
                        JSONObject result = JSON.parseObject(decodeData);
                        // A null parse result skips every toast and list change.
                        if (result != null) {
                            String code = result.getString("code");
                            String msg = result.getString("msg");
                            //删除成功，移除该数据，更新列表
                            if ("200".equals(code)) {
                                // The record itself is removed, wherever its row is by now.
                                dataList.remove(record);
                                notifyDataSetChanged();
                                Xtoastutils.info("删除成功");
                                // The empty-list callback lets the owner drop the whole day; it
                                // fires only after a successful delete empties the array.
                                if (dataList.size() == 0) {
                                    if (onDeleteItemListener != null) {
                                        onDeleteItemListener.onDeleteItemListener();
                                    }
                                }
                            } else {
                                // Any other code shows the server's msg text.
                                Xtoastutils.info(msg);
                            }
                        }
                    });
                } catch (Exception ignored) {
                    // Reached on a missing field, a decoding error or a body read failure; the
                    // list is left unchanged.
                    context.runOnUiThread(() -> Xtoastutils.info("操作失败，稍后重试"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if setList has not yet given a list.
        return list.size();
    }

    /**
     * Row views, filled by ButterKnife.bind through the generated binding class, which looks each
     * one up by its layout id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.longitude1)
        TextView longitude;
        @BindView(R.id.latitude1)
        TextView latitude;
        @BindView(R.id.address1)
        TextView address;
        @BindView(R.id.queryTime)
        TextView queryTime;
        @BindView(R.id.view8)
        View divider;
        @BindView(R.id.gotoMap1)
        LinearLayout gotoMap;
        @BindView(R.id.mapType1)
        TextView mapType;
        @BindView(R.id.checkImage1)
        ImageView checkImage;
        @BindView(R.id.delete1)
        LinearLayout delete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
