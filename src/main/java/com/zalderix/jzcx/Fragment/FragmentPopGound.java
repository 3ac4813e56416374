/*
 * Shows two input fields whose text is kept in Sputils under the keys "inputLac" and "inputTac",
 * and hands a non-empty pair to the query callback with the type "3". Views are bound in
 * onCreateView, which also sets isPrepared, and listeners are attached afterwards in
 * onViewCreated. The fields are refilled from Sputils by onVisibleLoad, refreshView and
 * setUserVisibleHint(true). Edits are written back only while isPrepared and the inherited
 * isVisible flag are both true, and onDestroyView unbinds and resets both flags.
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

public class FragmentPopGound extends CustomFragment {
    private Unbinder unbinder;

    @BindView(R.id.lac_tac03) EditText lacTac;
    @BindView(R.id.ci_ecgi03) EditText ciEcgi;
    @BindView(R.id.query03) ImageView query;
    @BindView(R.id.clear_lac03) ImageView clearLac;
    @BindView(R.id.clear_ci03) ImageView clearCi;
    /**
     * Null when built with the no-argument constructor, in which case a valid query sends nothing.
     */
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;

    private boolean isPrepared; //标志位，标志已经初始化完成。

    public FragmentPopGound() {
    }

    public FragmentPopGound(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin11, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // Runs only after binding and after isPrepared is set; if the fragment is not visible yet
        // this returns early and the fields are filled later by setUserVisibleHint(true).
        onVisibleLoad(); //懒加载 / 只执行可见的方法！
        return view;
    }

    @Override
    protected void onVisibleLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        lacTac.setText(Sputils.get("inputLac", ""));
        ciEcgi.setText(Sputils.get("inputTac", ""));
    }

    public void refreshView() {
        // The catch absorbs the NullPointerException thrown when this runs before onCreateView or
        // after onDestroyView, while the view fields are null.
        try {
            lacTac.setText(Sputils.get("inputLac", ""));
            ciEcgi.setText(Sputils.get("inputTac", ""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    private void initListener() {
        query.setOnClickListener(v -> {
            String lac = lacTac.getText().toString();
            String cellid = ciEcgi.getText().toString();
            // Both fields must be non-empty; either one empty shows the same error and sends
            // nothing.
            if (TextUtils.isEmpty(lac)) {
                Xtoastutils.error("请输入查询条件");
                return;
            }
            if (TextUtils.isEmpty(cellid)) {
                Xtoastutils.error("请输入查询条件");
                return;
            }
            if (onDataPostCallBack != null)
                onDataPostCallBack.onDataPostCallBack("3", lac, cellid, null);
        });
        lacTac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Saving only while prepared and visible means text set while the fragment is
                // hidden or unbound is not written to Sputils.
                if (isPrepared && isVisible)
                    Sputils.put("inputLac", str);
                if (str.length() == 0)
                    clearLac.setVisibility(View.INVISIBLE);
                else
                    clearLac.setVisibility(View.VISIBLE);

                String str02 = s.toString();
                // The check runs after the save, so typing "0" first stores "0"; s.clear() then
                // re-enters this method with empty text, which stores "" and hides the clear icon,
                // and only then does the outer call show the toast. A pasted "012" or ".5" is
                // wiped whole.
                if (str02.startsWith("0") || str02.startsWith(".")) {
                    s.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        ciEcgi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The second field's text goes under "inputTac", the key read back into ciEcgi by
                // onVisibleLoad, refreshView and setUserVisibleHint.
                if (isPrepared && isVisible)
                    Sputils.put("inputTac", str);
                if (str.length() == 0)
                    clearCi.setVisibility(View.INVISIBLE);
                else
                    clearCi.setVisibility(View.VISIBLE);

                String str02 = s.toString();
                if (str02.startsWith("0") || str02.startsWith(".")) {
                    s.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        clearLac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lacTac.setText("");
            }
        });
        clearCi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ciEcgi.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes nothing into outState, so the typed values come back only through the Sputils keys
     * read on load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不要调用super
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and resetting both flags keeps onVisibleLoad and the
        // watchers' save guard inactive until onCreateView runs again.
        unbinder.unbind();
        isVisible = false; //标志位->重置为false
        isPrepared = false; //标志位->重置为false
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refills both fields before super is called; the catch covers a call that arrives before
        // the views are bound.
        if (isVisibleToUser) {
            try {
                lacTac.setText(Sputils.get("inputLac", ""));
                ciEcgi.setText(Sputils.get("inputTac", ""));
            } catch (Exception e) {
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
