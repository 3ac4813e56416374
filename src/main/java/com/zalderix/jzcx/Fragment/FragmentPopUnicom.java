/*
 * Fragment with a LAC and a CI input, a query button and two clear buttons. Once views are bound,
 * each field's text is written to Sputils on every edit while isPrepared and isVisible hold. The
 * same keys are read back into the fields by onVisibleLoad, refreshView and
 * setUserVisibleHint(true). isPrepared is true only between onCreateView and onDestroyView, so it
 * keeps storage and restore to the time the bound views exist. A query with both fields filled
 * hands them to the callback given at construction.
 */
package com.zalderix.jzcx.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.View.CustomFragment;

public class FragmentPopUnicom extends CustomFragment {

    /**
     * Receives the query as ("1", lac, ci, null); stays null when the no-argument constructor is
     * used, in which case a valid query does nothing.
     */
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;
    private boolean isPrepared; // 标志位，标志已经初始化完成
    private Unbinder unbinder;

    @BindView(R.id.lac_tac03)
    EditText lacTac;
    @BindView(R.id.ci_ecgi03)
    EditText ciEcgi;
    @BindView(R.id.query03)
    ImageView query;
    @BindView(R.id.clear_lac03)
    ImageView clearLac;
    @BindView(R.id.clear_ci03)
    ImageView clearCi;

    public FragmentPopUnicom() {

    }

    /**
     * Only this constructor sets the callback.
     */
    public FragmentPopUnicom(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }

    // 此方法在onCreate()后执行,inflate布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin11, container, false);
        // Binding must come before isPrepared is set, since onVisibleLoad and the watchers touch
        // the bound views once the flag is true.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        this.onVisibleLoad();//延时加载数据
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //联通查询事件
        query.setOnClickListener(v -> {
            String lac = lacTac.getText().toString();
            String ci = ciEcgi.getText().toString();
            // Either field empty, e.g. lac "123" and ci "", shows the error and stops, so the
            // callback only ever gets two non-empty strings.
            if (TextUtils.isEmpty(lac)) {
                Xtoastutils.error("请输入查询条件");
                return;
            }
            if (TextUtils.isEmpty(ci)) {
                Xtoastutils.error("请输入查询条件");
                return;
            }
            if (onDataPostCallBack != null) {
                onDataPostCallBack.onDataPostCallBack("1", lac, ci, null);
            }
        });
        //watch-txLac
        lacTac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String lac = s.toString();
                // The text is stored before the leading-character check below, so "0" is first
                // saved and then overwritten with "" when the clear re-enters this method.
                // Restoring text with setText also runs this method and writes the same value
                // back.
                if (isPrepared && isVisible) {
                    Sputils.put("inputLac", lac);
                }
                if (lac.length() == 0) {
                    clearLac.setVisibility(View.INVISIBLE);
                } else {
                    clearLac.setVisibility(View.VISIBLE);
                }
                String str = s.toString();
                // s.clear() edits the Editable inside its own watcher, which calls
                // afterTextChanged again with empty text; that nested pass hides the clear button
                // and, if stored, saves "". Only then does the outer pass show the toast.
                if (str.startsWith("0") || str.startsWith(".")) {
                    s.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        //watch-txCi
        ciEcgi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ci = s.toString();
                if (isPrepared && isVisible) {
                    // CI text is kept under "inputTac", the key read back into ciEcgi everywhere
                    // in this class.
                    Sputils.put("inputTac", ci);
                }
                if (ci.length() == 0) {
                    clearCi.setVisibility(View.INVISIBLE);
                } else {
                    clearCi.setVisibility(View.VISIBLE);
                }
                String str = s.toString();
                if (str.startsWith("0") || str.startsWith(".")) {
                    s.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        //清空-txLac
        clearLac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field goes through the watcher, which hides this button and stores
                // "".
                lacTac.setText("");
            }
        });
        //清空-txCi
        clearCi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ciEcgi.setText("");
            }
        });
    }

    //刷新数据
    public void refreshView() {
        // Any exception is dropped, e.g. a NullPointerException when called before binding or
        // after unbind has set the fields to null.
        try {
            //获取Lac
            lacTac.setText(Sputils.get("inputLac", ""));
            //获取TAC/CI/ECGI
            ciEcgi.setText(Sputils.get("inputTac", ""));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroyView() {
        // Sets the view fields to null; a second unbind on the same binder throws, so this must
        // run once per onCreateView.
        unbinder.unbind();
        isVisible = false;
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // This hint can arrive before onCreateView, when the fields are still null; the catch
            // then swallows the failure and onVisibleLoad restores the text later.
            try {
                //获取Lac
                lacTac.setText(Sputils.get("inputLac", ""));
                //获取TAC/CI/ECGI
                ciEcgi.setText(Sputils.get("inputTac", ""));
            } catch (Exception ignore) {

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 懒加载
     */
    @Override
    protected void onVisibleLoad() {
        // Loads only when the view is bound and isVisible is set; otherwise it returns without
        // touching the fields.
        if (!isPrepared || !isVisible) {
            return;
        }
        //获取Lac
        lacTac.setText(Sputils.get("inputLac", ""));
        //获取TAC/CI/ECGI
        ciEcgi.setText(Sputils.get("inputTac", ""));
    }

    /**
     * 不保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
