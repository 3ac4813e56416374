/*
 * Shows one input field whose text is stored in Sputils under "inputLac", the same key
 * FragmentPopGound uses for its first field, so a value typed in either fragment is what the other
 * restores. A non-empty value goes to the query callback with the type "4" and null for the other
 * two arguments. Views are bound in onCreateView and listeners added in onViewCreated. The field
 * is refilled in onResume, setUserVisibleHint(true), refreshView and onVisibleLoad, the last only
 * once isPrepared and the inherited isVisible flag are both true.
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

public class FragmentPopLac extends CustomFragment {
    private Unbinder unbinder;

    @BindView(R.id.lac_tac04) EditText lacTac;
    @BindView(R.id.query04) ImageView query;
    @BindView(R.id.clear_lac04) ImageView clearLac;
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;

    private boolean isPrepared; //标志位，标志已经初始化完成。

    public FragmentPopLac() {
    }

    public FragmentPopLac(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin41, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        //实现View懒加载
        onVisibleLoad(); //懒加载 / 只执行可见的方法！
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        query.setOnClickListener((v) -> {
            String lac = lacTac.getText().toString();
            if (TextUtils.isEmpty(lac)) {
                Xtoastutils.error("请输入查询条件");
                return;
            }
            // Without a callback, as after the no-argument constructor, a valid query does
            // nothing.
            if (onDataPostCallBack != null)
                onDataPostCallBack.onDataPostCallBack("4", lac, null, null);
        });
        addTextWatcher(lacTac, clearLac);
        clearContent(clearLac, lacTac);
    }

    private void addTextWatcher(EditText view, ImageView iv) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The key follows the field's id: lac_tac04 writes "inputLac", any other EditText
                // passed here writes "inputTac"; either write happens only while the fragment is
                // prepared and visible.
                if (view.getId() == R.id.lac_tac04) {
                    if (isVisible && isPrepared)
                        Sputils.put("inputLac", str);
                } else {
                    if (isPrepared && isVisible)
                        Sputils.put("inputTac", str);
                }
                if (str.length() == 0)
                    iv.setVisibility(View.INVISIBLE);
                else
                    iv.setVisibility(View.VISIBLE);

                String str02 = s.toString();
                // Only a text that is exactly "0" is wiped: typing "0" first is cleared, but
                // pasting "05" or typing ".5" is kept, unlike FragmentPopGound, which rejects any
                // leading 0 or dot. The clear re-enters this method with empty text, which saves
                // "" and hides the icon.
                if (s.toString().length() == 1 && str02.equals("0")) {
                    s.clear();
                    Xtoastutils.info("不支持0开头数据类型");
                }
            }
        });
    }

    private void clearContent(ImageView iv, EditText lacTac) {
        iv.setOnClickListener((v) -> lacTac.setText(""));
    }

    public void refreshView() {
        try {
            lacTac.setText(Sputils.get("inputLac", ""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        isVisible = false; //标志位->重置为false
        isPrepared = false; //标志位->重置为false
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            try {
                lacTac.setText(Sputils.get("inputLac", ""));
            } catch (Exception e) {
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 实现View懒加载的方式一
     */
    @Override
    protected void onVisibleLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        lacTac.setText(Sputils.get("inputLac", ""));
    }

    /**
     * 实现View懒加载的方式二
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refills the field on every resume, without the visibility check that onVisibleLoad
        // applies.
        try {
            lacTac.setText(Sputils.get("inputLac", ""));
        } catch (Exception e) {}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不要调用super
    }
}
