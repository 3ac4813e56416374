/*
 * Edits two values for a query and sends them to a host callback with code "0". The text is kept
 * in Sputils under "inputLac" and "inputTac". Each watcher writes its field there on every change
 * while the fragment is prepared and visible, and onVisibleLoad, setUserVisibleHint and
 * refreshView read it back into the fields. FragmentPopTelecom uses the same two keys, so values
 * typed in one fragment appear in the other when it restores. isPrepared and the inherited
 * isVisible gate this traffic so that views are touched only while bound.
 */
package com.zalderix.jzcx.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

public class FragmentPopMobile extends CustomFragment {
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
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;
    private Unbinder unbinder;
    /**
     * True from binding in onCreateView until onDestroyView. Together with isVisible it decides
     * whether inputs are restored and stored.
     */
    private boolean isPrepared;


    public FragmentPopMobile() {
    }

    @SuppressLint("ValidFragment")
    public FragmentPopMobile(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin11, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The flag is set after binding so that onVisibleLoad sees bound views, and the fragment
        // may already be visible when its view is created. The restore runs before onViewCreated
        // adds the watchers, so restored text is not written back or checked for a leading 0.
        isPrepared = true;
        onVisibleLoad();
        return view;
    }

    @Override
    protected void onVisibleLoad() {
        // Does nothing until both flags are true. A key that was never stored yields an empty
        // string.
        if (isPrepared && isVisible) {
            lacTac.setText(Sputils.get("inputLac", ""));
            ciEcgi.setText(Sputils.get("inputTac", ""));
            Log.e("sssssssssssssssss", "onVisibleLoad-----------------");
        }
    }

    /**
     * Reloads both fields from Sputils without checking the flags. If the views are not bound, the
     * exception is swallowed and nothing changes.
     */
    public void refreshView() {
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
        // Both fields are required. The callback receives code "0", the two texts in field order,
        // and null.
        query.setOnClickListener(view -> {
            String lac = lacTac.getText().toString();
            String ci = ciEcgi.getText().toString();
            if (TextUtils.isEmpty(lac)) {
                Xtoastutils.error("请输入查询条件");
            } else if (TextUtils.isEmpty(ci)) {
                Xtoastutils.error("请输入查询条件");
            } else if (onDataPostCallBack != null) {
                onDataPostCallBack.onDataPostCallBack("0", lac, ci, null);
            }
        });
        lacTac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                // Every edit is stored, including the empty text left by clear(). For input "0"
                // the key first receives "0", and then the nested call stores an empty string.
                if (isPrepared && isVisible) {
                    Sputils.put("inputLac", sd);
                }
                if (editable.toString().length() == 0) {
                    clearLac.setVisibility(View.INVISIBLE);
                } else {
                    clearLac.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                // The same leading 0 or dot rule applies here, and clear() re-enters this watcher.
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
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
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                // Mirrors the first watcher, but stores this field under "inputTac".
                if (isPrepared && isVisible) {
                    Sputils.put("inputTac", sd);
                }
                if (editable.toString().length() == 0) {
                    clearCi.setVisibility(View.INVISIBLE);
                } else {
                    clearCi.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        clearLac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lacTac.setText("");
            }
        });
        clearCi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ciEcgi.setText("");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the views first. Resetting both flags afterwards keeps onVisibleLoad and
        // the watchers' store step from running until the next onCreateView.
        unbinder.unbind();
        isVisible = false;
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved; inputs are restored from Sputils
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Restores the fields before passing the hint to super. Before onCreateView the views are
        // still null, and the exception is caught so the hint still reaches super. Once the views
        // are bound, setText fires the watchers from initListener, which update the clear icons.
        if (isVisibleToUser) {
            try {
                lacTac.setText(Sputils.get("inputLac", ""));
                ciEcgi.setText(Sputils.get("inputTac", ""));
                Log.e("sssssssssssssssss", "onVisibleLoad-----------setUserVisibleHint------");
            } catch (Exception ex) {

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("sssssssssssssssss", "onVisibleLoad-----------onResume------");
        } catch (Exception ex) {

        }
    }
}
