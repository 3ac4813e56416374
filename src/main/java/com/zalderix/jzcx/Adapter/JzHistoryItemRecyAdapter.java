/*
 * Shows saved records, each one a fastjson object, as RecyclerView rows and handles the actions on
 * each row. onBindViewHolder fills a row from one object: labels and icon by operator,
 * coordinates, signal values, a fold-out details area and an optional remark. The map button posts
 * an update request through updateItem and passes either the server's answer or the original
 * record to the go-map listener. Delete asks the server to remove the record and drops it from the
 * list once the server accepts. In batch mode the check image adds or removes the record in the
 * fragment's static selection lists. Requests run on OkHttp's background threads, and most results
 * are handed back to the activity's UI thread.
 */
package com.zalderix.jzcx.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zalderix.jzcx.Fragment.JzHistoryFragment;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Aes;
import com.zalderix.jzcx.Utils.DoubleUtils;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.Rsautils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.okhttp.Constant;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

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

public class JzHistoryItemRecyAdapter extends RecyclerView.Adapter<JzHistoryItemRecyAdapter.ViewHolder> {

    /**
     * Activity used to inflate rows, load drawables and colours, and run request results on its UI
     * thread.
     */
    private final Activity context;
    /**
     * Array of records as passed to setList, kept by reference, so deleteItem removes records from
     * the caller's own array.
     */
    private JSONArray list;
    /**
     * Read on each bind; true shows the check image on every row bound afterwards.
     */
    private Boolean isBatchClick = false;
    /**
     * Told when a successful delete leaves the list empty.
     */
    private OnDeleteItemListener onDeleteItemListener;
    /**
     * Receives the record to show on the map; while null, gotoMap clicks do nothing.
     */
    private OnGoMapClicklistener onGoMapClickListener;
    /**
     * One dialog shared by all updateItem calls; shown before each request and dismissed when the
     * reply or failure arrives.
     */
    private final LoadingDialog mLoadingDialog;

    public JzHistoryItemRecyAdapter(Activity context) {
        // The dialog is built from the activity and given its message once here, so each update
        // request shows the same text.
        mLoadingDialog = WidgetUtils.getLoadingDialog(context)
                .setLoadingIcon(context.getResources().getDrawable(R.mipmap.ic_launcher))
                .setIconScale(0.4f)
                .setLoadingSpeed(8);
        mLoadingDialog.updateMessage("正在更新数据，请稍候...");
        this.context = context;
    }

    /**
     * Does not refresh any rows; rows already shown keep their check image state until they are
     * bound again.
     */
    public void setBatchClick(Boolean isBatchClick) {
        this.isBatchClick = isBatchClick;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    public void setOnGoMapClickListener(OnGoMapClicklistener onGoMapClickListener) {
        this.onGoMapClickListener = onGoMapClickListener;
    }

    /**
     * Only stores the reference; the caller must notify the adapter for shown rows to change.
     */
    public void setList(JSONArray list) {
        this.list = list;
    }

    @Override
    public JzHistoryItemRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself while
        // layout params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jz_history_item1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JzHistoryItemRecyAdapter.ViewHolder holder, int position) {
        // An empty list binds nothing. Every step below sits in one try, so an exception ends this
        // bind at the failing step.
        if (list.size() > 0) {
            try {
                // Reset first because a reused holder may still show the eCGI or BSID line from
                // another record; the form check below turns it back on.
                holder.ecgiBsid.setVisibility(View.GONE);
                // fastjson getString gives null for an absent key, and the TextUtils.isEmpty
                // checks below show such values as "--".
                JSONObject jsonObject = (JSONObject) list.get(position);
                final String rsrq = jsonObject.getString("rsrq");
                String form = jsonObject.getString("form");
                String dataSource = jsonObject.getString("data_source");
                String lteEnb = jsonObject.getString("lte_enb");
                String lac = jsonObject.getString("lacorsid");
                String pci = jsonObject.getString("pci");
                String lng = jsonObject.getString("lon");
                String cid = jsonObject.getString("cellorbid");
                String nid = jsonObject.getString("nid");
                String mnc = jsonObject.getString("mnc");
                final String band = jsonObject.getString("band");
                final String sinr = jsonObject.getString("sinr");
                String gpsTime = jsonObject.getString("collect_time");
                String location = jsonObject.getString("address");
                String lat = jsonObject.getString("lat");
                String strength = jsonObject.getString("rsrp");
                String operator = jsonObject.getString("operator");
                String lte_cell = jsonObject.getString("lte_cell");
                // The id is the key for both the selection list and the delete request.
                String id = jsonObject.getString("id");
                String pindian = jsonObject.getString("arfcn");
                String hex = jsonObject.getString("radix");
                // The check state comes from mJzSelectorList, matched by id, and not from the
                // view, because views are reused for other rows; the tag the click reads is set
                // to match.
                if (isBatchClick) {
                    holder.checkImage.setVisibility(View.VISIBLE);
                    if (JzHistoryFragment.mJzSelectorList.contains(id)) {
                        holder.checkImage.setImageResource(R.mipmap.sel_check);
                        holder.checkImage.setTag("selector");
                    } else {
                        holder.checkImage.setImageResource(R.mipmap.sel_nor);
                        holder.checkImage.setTag("unSelector");
                    }
                } else {
                    holder.checkImage.setVisibility(View.GONE);
                }
                // Only the three known forms change the layout. For example, form "BSID" with
                // empty cellorbid hides normalLayout and shows "BSID: --". Any other form leaves
                // ecgiBsid hidden and normalLayout as the holder last had it.
                if ("LAC/CID".equals(form)) {
                    //LAC/CID
                    holder.normalLayout.setVisibility(View.VISIBLE);
                    holder.ecgiBsid.setVisibility(View.GONE);
                } else {
                    if ("eCGI".equals(form)) {
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.ecgiBsid.setVisibility(View.VISIBLE);
                        setTextConetnt(TextUtils.isEmpty(cid) ? "--" : cid, holder.ecgiBsid, "ECGI:");
                    } else if ("BSID".equals(form)) {
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.ecgiBsid.setVisibility(View.VISIBLE);
                        setTextConetnt(TextUtils.isEmpty(cid) ? "--" : cid, holder.ecgiBsid, "BSID:");
                    }
                }

                // isHaveData stays true only when collect_points parses to an array with at least
                // one element. Null, empty text and "[]" all give false.
                String collectPoints = jsonObject.getString("collect_points");
                boolean isHaveData = true;
                if (TextUtils.isEmpty(collectPoints)) {
                    isHaveData = false;
                } else {
                    JSONArray array = JSONObject.parseArray(collectPoints);
                    if (array == null || array.size() <= 0) {
                        isHaveData = false;
                    }
                }
                // Without collected points, the collect-time label and its value are hidden for
                // this row.
                holder.cjDate.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
                holder.dateTv.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
                holder.foldLayout.setVisibility(isHaveData ? View.VISIBLE : View.GONE);

                TextView carrier;
                carrier = new TextView(context);
                carrier.setText(operator);
                //根据运营商拉取图标
                int type = -1;
                // Each of the four operator names picks an icon and the labels below. Only the
                // fourth shows the third field, labelled SID, NID and BID instead of LAC and CID.
                // Any other name, or none, gets no icon.
                switch (String.valueOf(operator)) {
                    // String.valueOf turns a null operator into "null", which matches no case, so
                    // this switch cannot throw and type stays -1.
                    case "中国移动":
                        type = 0;
                        break;
                    case "中国联通":
                        type = 1;
                        break;
                    case "中国广电":
                        type = 2;
                        break;
                    case "中国电信":
                        type = 3;
                        break;
                }
                int resId = 0;
                Drawable drawable;
                // Type -1 matches no case, so lacTv, CidTv and bidTv keep whatever text and
                // visibility the holder had before.
                switch (type) {
                    case 0:
                        resId = R.mipmap.mobile;
                        holder.bidTv.setVisibility(View.GONE);
                        setTextConetnt(lac, holder.lacTv, "LAC: ");
                        setTextConetnt(cid, holder.CidTv, "CID: ");
                        break;
                    case 1:
                        resId = R.mipmap.liantong;
                        holder.bidTv.setVisibility(View.GONE);
                        setTextConetnt(lac, holder.lacTv, "LAC: ");
                        setTextConetnt(cid, holder.CidTv, "CID: ");
                        break;
                    case 2:
                        resId = R.mipmap.guangdian;
                        holder.bidTv.setVisibility(View.GONE);
                        setTextConetnt(lac, holder.lacTv, "LAC: ");
                        setTextConetnt(cid, holder.CidTv, "CID: ");
                        break;
                    case 3:
                        resId = R.mipmap.dianxin;
                        // Only this case makes bidTv visible; the other cases hide it because a
                        // reused holder may still show it.
                        holder.bidTv.setVisibility(View.VISIBLE);
                        setTextConetnt(lac, holder.lacTv, "SID:");
                        setTextConetnt(nid, holder.CidTv, "NID:");
                        setTextConetnt(cid, holder.bidTv, "BID:");
                        break;
                }
                drawable = resId == 0 ? null : context.getResources().getDrawable(resId);
                holder.typeIv.setBackgroundDrawable(drawable);
                //运营商名称
                holder.typeTv.setText(TextUtils.isEmpty(operator) ? " -- " : operator);
                //经度
                String longitude = TextUtils.isEmpty(lng) ? lng : (lng.length() > 8 ? DoubleUtils.keepEightValue(Double.parseDouble(lng)) : lng);
                // Latitude follows the same rule, reusing the lat variable.
                lat = TextUtils.isEmpty(lat) ? lat : (lat.length() > 8 ? DoubleUtils.keepEightValue(Double.parseDouble(lat)) : lat);
                //纬度
                holder.latitude.setText(TextUtils.isEmpty(lat) ? "--" : lat);
                //经度
                holder.longitude.setText(TextUtils.isEmpty(longitude) ? "--" : longitude);
                //地点
                holder.location.setText(TextUtils.isEmpty(location) ? "--" : location);
                holder.cjDate.setText(TextUtils.isEmpty(gpsTime) ? "--" : gpsTime);
                // Every bind starts collapsed, with the arrow closed, overriding the visibility set
                // from isHaveData above. Only the arrow opens it.
                holder.foldLayout.setVisibility(View.GONE);
                // The text "hind" or "open" in arrowTv stores the fold state that the click
                // handler compares against, so both places must use the same strings.
                holder.arrowIv.setImageResource(R.mipmap.up_arrow);
                holder.arrowTv.setText("hind");
                // An effectively final copy, so the lambda below can capture this record's value.
                boolean finalIsHaveData = isHaveData;
                // A new listener is set on each bind so that it captures this record's flag. With
                // no points, a click only shows a toast and the area stays closed.
                holder.upArrow.setOnClickListener(v -> {
                    if (finalIsHaveData) {
                        if (holder.arrowTv.getText().equals("hind")) {
                            holder.foldLayout.setVisibility(View.VISIBLE);
                            holder.arrowIv.setImageResource(R.mipmap.down_arrow);
                            holder.arrowTv.setText("open");
                        } else if (holder.arrowTv.getText().equals("open")) {
                            holder.foldLayout.setVisibility(View.GONE);
                            holder.arrowIv.setImageResource(R.mipmap.up_arrow);
                            holder.arrowTv.setText("hind");
                        }
                    } else {
                        Xtoastutils.info("无实采数据，暂无更多信息");
                    }
                });
                //查询制式
                setTextConetnt(hex + "进制", holder.hex, "查询制式:");
                //信号强度
                setTextConetnt(strength, holder.strength, "信号强度:");
                setTextConetnt(rsrq, holder.rsrq, "Rsrq:");
                setTextConetnt(sinr, holder.sinr, "Sinr:");
                //频点
                setTextConetnt(pindian, holder.pindian, "频点:");
                //频段
                setTextConetnt(band, holder.pinduan, "频段:");
                //PCI
                setTextConetnt(pci, holder.pci, "Pci/Psc/Bsic:");
                // When it is non-empty, the remark is also shown here and copied into a successful
                // update result at 502, so the map receives it.
                String casrRemark = jsonObject.getString("casrRemark");
                if (!TextUtils.isEmpty(casrRemark)) {
                    holder.notice.setVisibility(View.VISIBLE);
                    setTextConetnt(casrRemark, holder.notice, "备注:");
                } else {
                    holder.notice.setVisibility(View.GONE);
                }

                // When a listener is set, the click starts updateItem with this row's record and
                // remark; the listener receives the result later.
                holder.gotoMap.setOnClickListener(v -> {
                    if (onGoMapClickListener != null) {
                        LogUtils.iTag("当前备注", casrRemark);
                        updateItem(jsonObject, casrRemark);
                    }
                });
                // The delete request is sent only from the dialog's confirm button; cancel does
                // nothing.
                holder.delete.setOnClickListener(v -> {
                    new AlertDialog(context)
                            .builder()
                            .setTitle("温馨提示")
                            .setMsg("确定要删除该条数据吗")
                            .setNegativeButton("取消", v1 -> {

                            })
                            .setPositiveButton("确定", v12 -> {
                                // Passes the record object itself, so a later delete removes this
                                // record even if rows have moved.
                                deleteItem(id, jsonObject, list);
                            }).show();
                });
                // Toggles by the tag that the bind set. The record goes into mJzOptionList and its
                // id into mJzSelectorList, always together, so the two lists stay in step.
                holder.checkImage.setOnClickListener(v -> {
                    if (holder.checkImage.getTag().equals("unSelector")) {
                        holder.checkImage.setTag("selector");
                        holder.checkImage.setImageResource(R.mipmap.sel_check);
                        JzHistoryFragment.mJzOptionList.add(jsonObject);
                        JzHistoryFragment.mJzSelectorList.add(id);
                    } else if (holder.checkImage.getTag().equals("selector")) {
                        holder.checkImage.setTag("unSelector");
                        holder.checkImage.setImageResource(R.mipmap.sel_nor);
                        JzHistoryFragment.mJzOptionList.remove(jsonObject);
                        JzHistoryFragment.mJzSelectorList.remove(id);
                    }
                });

            } catch (Exception e) {
            }

        }

    }

    /**
     * 底层更新数据
     */
    private void updateItem(JSONObject updateBean, String casrRemark) {
        // Shown before the request; both callbacks close it on the UI thread.
        mLoadingDialog.show();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // wxid is the stored "openid" preference, or an empty string when none is stored.
        String wxid = Sputils.get("openid", "");
        //运营商
        String operatorInfo = updateBean.getString("operator");
        //进制
        String hex = updateBean.getString("radix");
        //记录Id
        String logId = updateBean.getString("id");

        jsonObject.put("radix", hex);
        jsonObject.put("wxid", wxid);
        jsonObject.put("logId", logId);
        // Every update request sends form "LAC/CID", whichever form the record has.
        jsonObject.put("form", "LAC/CID");

        String baseStation;
        String lac = updateBean.getString("lacorsid");
        String cid = updateBean.getString("cellorbid");
        String nid = updateBean.getString("nid");
        // Each operator maps to a fixed mnc string. baseStation is "lac,cid", so lac 4120 and cid
        // 12345 give "4120,12345". The operator sent with mnc "11" puts nid in the middle, as
        // "lac,nid,cid". Any other operator, or none, sends no mnc and a null baseStation.
        if ("中国移动".equals(operatorInfo)) {
            jsonObject.put("mnc", "0");
            baseStation = lac + "," + cid;
        } else if ("中国联通".equals(operatorInfo)) {
            jsonObject.put("mnc", "1");
            baseStation = lac + "," + cid;
        } else if ("中国电信".equals(operatorInfo)) {
            jsonObject.put("mnc", "11");
            baseStation = lac + "," + nid + "," + cid;
        } else if ("中国广电".equals(operatorInfo)) {
            jsonObject.put("mnc", "15");
            baseStation = lac + "," + cid;
        } else {
            baseStation = null;
        }
        // amount is always "1"; baseStation is null for an unknown operator.
        jsonObject.put("baseStation", baseStation);
        jsonObject.put("amount", "1");
        // commitDataEncode returns two strings. Element 1 is sent as form field "a" and element 0
        // as "b". Each has the platform line separator removed, so both are sent as single lines.
        List<String> encoded = Utils.commitDataEncode(context, jsonObject.toJSONString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("a", encoded.get(1).replaceAll(System.getProperty("line.separator"), ""));
        builder.add("b", encoded.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(Constant.jzQueryUpdata)//请求接口。如果需要传参拼接到接口后面。
                .post(formBody)//传递请求体
                .build();
        // enqueue runs both callbacks on an OkHttp thread, which is why all dialog and toast work
        // is posted to the activity's UI thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            // Only a timeout shows a hint. Any other IOException just closes the
                            // dialog, and the else branch runs only for a null exception.
                            if (e != null) {
                                if (e instanceof SocketTimeoutException) {
                                    //网络请求超时
                                    Xtoastutils.info("网络请求超时，请检查网络连接");
                                }
                            } else {
                                Xtoastutils.info("请求失败，请稍后重试)");
                            }
                        }
                    });

                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Closing the dialog comes before any parsing, so the dialog closes whatever
                    // the reply holds.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                        }
                    });
                    // The reply's "a" goes through Rsautils.decryptByPublicKey, and that result is
                    // passed with "b" to Aes.desEncrypt, which yields the JSON text deData.
                    JSONObject responseJson = JSON.parseObject(response.body().string());
                    LogUtils.dTag("基站查询结果", "onResponse: " + responseJson);
                    String encryptedKey = responseJson.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String deData = Aes.desEncrypt(responseJson.getString("b").trim().replaceAll(
                            System.getProperty("line.separator"), ""), Rsautils.decryptByPublicKey(encryptedKey)).trim();

                    // Empty deData ends the callback with no toast and no listener call.
                    if (!TextUtils.isEmpty(deData)) {
                        JSONObject resultJson = JSON.parseObject(deData);
                        Integer code = resultJson.getInteger("code");
                        // Unboxing a missing code throws NullPointerException, which the catch
                        // below turns into the fallback path.
                        if (code == 200) {
                            String data = resultJson.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataJson = JSON.parseObject(data);
                                boolean success = dataJson.getBooleanValue("success");
                                // On success the listener receives the server's data object, with
                                // casrRemark added when it is non-empty, instead of the saved
                                // record.
                                if (success) {
                                    if (!TextUtils.isEmpty(casrRemark)) {
                                        dataJson.put("casrRemark", casrRemark);
                                        LogUtils.iTag("当前备注", "传递时" + casrRemark);
                                    }
                                    onGoMapClickListener.onGoMapClick(dataJson, EventBusConfig.QUERYJZ);
                                } else {
                                    // Each failed update shows the same toast and passes the
                                    // unchanged record, so the map still opens with the saved
                                    // values.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Xtoastutils.info("数据更新失败,按原始数据展示");
                                            onGoMapClickListener.onGoMapClick(updateBean, EventBusConfig.QUERYJZ);
                                        }
                                    });

                                }
                            } else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Xtoastutils.info("数据更新失败,按原始数据展示");
                                        onGoMapClickListener.onGoMapClick(updateBean, EventBusConfig.QUERYJZ);
                                    }
                                });

                            }
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Xtoastutils.info("数据更新失败,按原始数据展示");
                                    onGoMapClickListener.onGoMapClick(updateBean, EventBusConfig.QUERYJZ);
                                }
                            });

                        }

                    }
                } catch (Exception ex) {
                    // An answer that cannot be read is shown as the other failed updates are.
                    context.runOnUiThread(() -> {
                        Xtoastutils.info("数据更新失败,按原始数据展示");
                        onGoMapClickListener.onGoMapClick(updateBean, EventBusConfig.QUERYJZ);
                    });
                }
            }
        });
    }

    /**
     * Writes title and value as one styled line: the title in text_color_666 and the value in
     * black, with a null or empty value shown as " -- ". For example, title "LAC: " with detail
     * "4120" gives "LAC: 4120". create() replaces the view's earlier text.
     */
    private void setTextConetnt(String detail, TextView view, String title) {
        String contect = TextUtils.isEmpty(detail) ? " -- " : detail;
        SpanUtils.with(view)
                .append(title)
                .setForegroundColor(context.getColor(R.color.text_color_666))
                .append(contect).setForegroundColor(context.getColor(R.color.black))
                .create();
    }

    @Override
    public int getItemCount() {
        // Reads list directly, so setList must be called before the adapter is asked for its
        // count.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lacTv)
        TextView lacTv;
        @BindView(R.id.hex1)
        TextView hex;
        @BindView(R.id.CidTv)
        TextView CidTv;
        @BindView(R.id.bidTv)
        TextView bidTv;
        @BindView(R.id.cjDate)
        TextView cjDate;
        @BindView(R.id.tips22)
        TextView dateTv;
        @BindView(R.id.location2)
        TextView location;
        @BindView(R.id.longitude2)
        TextView longitude;
        @BindView(R.id.latitude2)
        TextView latitude;
        @BindView(R.id.tips66)
        TextView strength;
        @BindView(R.id.tips77)
        TextView rsrq;
        @BindView(R.id.tips88)
        TextView sinr;
        @BindView(R.id.pindian)
        TextView pindian;
        @BindView(R.id.pinduan)
        TextView pinduan;
        @BindView(R.id.pci2)
        TextView pci;
        @BindView(R.id.foldLayout)
        ConstraintLayout foldLayout;
        @BindView(R.id.gotoMap2)
        LinearLayout gotoMap;
        @BindView(R.id.mapType2)
        TextView mapType;
        @BindView(R.id.delete3)
        LinearLayout delete;
        @BindView(R.id.arrowIv)
        ImageView arrowIv;
        @BindView(R.id.arrowTv)
        TextView arrowTv;
        @BindView(R.id.upArrow)
        LinearLayout upArrow;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.typeIv)
        ImageView typeIv;
        @BindView(R.id.checkImage)
        ImageView checkImage;
        @BindView(R.id.ecgiBsid1)
        TextView ecgiBsid;
        @BindView(R.id.notice)
        TextView notice;
        @BindView(R.id.normalLayout1)
        ConstraintLayout normalLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up every annotated id in itemView at row creation; a missing or mistyped view
            // fails here, not during binding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Asks the server to delete the base_station record with this id. The record is removed from
     * the list only after the reply holds code "200".
     */
    private void deleteItem(String id, JSONObject record, JSONArray list) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // The request names "base_station" together with the record id.
        jsonObject.put("name", "base_station");
        jsonObject.put("id", id);
        List<String> encoded = Utils.commitDataEncode(context, jsonObject.toJSONString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("a", encoded.get(1).replaceAll(System.getProperty("line.separator"), ""));
        builder.add("b", encoded.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(Constant.deleteHistory)//请求接口。如果需要传参拼接到接口后面。
                .post(formBody)//传递请求体
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the list stays as it was.
                try {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Xtoastutils.info("操作失败，稍后重试");
                        }
                    });
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject responseJson = JSON.parseObject(response.body().string());
                    LogUtils.dTag("基站查询结果", "onResponse: " + responseJson);
                    String encryptedKey = responseJson.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String deData = Aes.desEncrypt(responseJson.getString("b").trim().replaceAll(
                            System.getProperty("line.separator"), ""), Rsautils.decryptByPublicKey(encryptedKey)).trim();
                    // Parsing and list changes run on the UI thread, so notifyDataSetChanged is
                    // called where RecyclerView needs it.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject resultJson = JSON.parseObject(deData);
                            if (resultJson != null) {
                                String code = resultJson.getString("code");
                                String msg = resultJson.getString("msg");
                                // code is read as a string, so a numeric 200 in the JSON also
                                // matches, since fastjson getString turns it into "200".
                                if ("200".equals(code)) {
                                    // The record itself is removed, wherever its row is by now.
                                    list.remove(record);
                                    notifyDataSetChanged();
                                    Xtoastutils.info("删除成功");
                                    // When the last record goes (for example, one record left and
                                    // then deleted, giving size 0), the delete listener is told.
                                    if (list.size() == 0 && onDeleteItemListener != null) {
                                        onDeleteItemListener.onDeleteItemListener();
                                    }
                                } else {
                                    // Any other code shows the server's msg and keeps the record.
                                    Xtoastutils.info(msg);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be decoded shows the same toast as a network failure.
                    context.runOnUiThread(() -> Xtoastutils.info("操作失败，稍后重试"));
                }
            }
        });
    }
}
