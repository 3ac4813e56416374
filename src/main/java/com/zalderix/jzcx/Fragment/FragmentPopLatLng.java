/*
 * Shows two text fields for a longitude and a latitude and hands them to a query callback supplied
 * by the host. onCreateView inflates the layout and binds the views, and onViewCreated then sets
 * the hints and wires the query button, the input watchers and the clear buttons, so binding must
 * come first. Nothing is stored, so both fields start empty each time the view is created.
 */
package com.zalderix.jzcx.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Xtoastutils;

public class FragmentPopLatLng extends Fragment {

    @BindView(R.id.lac_tac03)
    EditText longitude;
    @BindView(R.id.clear_lac03)
    ImageView clearLong;
    @BindView(R.id.ci_ecgi03)
    EditText latitude;
    @BindView(R.id.clear_ci03)
    ImageView clearLatitude;
    @BindView(R.id.query03)
    ImageView query;
    /**
     * Receives the query. It is null when the fragment was built with the no-argument constructor,
     * and then a valid query goes nowhere.
     */
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;
    /**
     * Returned by ButterKnife.bind in onCreateView and used by onDestroyView. It holds the link to
     * the bound views.
     */
    private Unbinder unbinder;


    /**
     * The framework needs this constructor to recreate the fragment by reflection. Instances made
     * this way have no callback.
     */
    public FragmentPopLatLng() {
    }

    @SuppressLint("ValidFragment")
    public FragmentPopLatLng(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin11, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        longitude.setHint("经度");
        latitude.setHint("纬度");
        // Both fields must be non-empty, and either one empty shows the same error toast. With
        // "116.3" and "39.9" the callback gets code "3", then longitude, then latitude, and null
        // as its fourth argument. The text is passed on unparsed.
        query.setOnClickListener(v -> {
            String lon = longitude.getText().toString();
            String lat = latitude.getText().toString();
            if (TextUtils.isEmpty(lon)) {
                Xtoastutils.error("请输入查询条件");
            } else if (TextUtils.isEmpty(lat)) {
                Xtoastutils.error("请输入查询条件");
            } else if (onDataPostCallBack != null) {
                onDataPostCallBack.onDataPostCallBack("3", lon, lat, null);
            }
        });
        addTextWatcher(latitude, clearLatitude);
        addTextWatcher(longitude, clearLong);
        clearContent(clearLatitude, latitude);
        clearContent(clearLong, longitude);
    }

    /**
     * The parameters run field then icon, the reverse of clearContent.
     */
    private void addTextWatcher(EditText edittext, ImageView imageview) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field holds text. INVISIBLE keeps its
                // space in the layout.
                if (editable.toString().length() == 0) {
                    imageview.setVisibility(View.INVISIBLE);
                } else {
                    imageview.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                // Text starting with 0 or a dot is rejected by wiping the whole field. Typing "0"
                // first shows the icon, then clear() re-enters this method with empty text. That
                // nested call hides the icon again and stops the recursion, because an empty
                // string matches neither prefix. A leading minus sign passes.
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
    }

    /**
     * Tapping the icon empties the field, and the resulting text change hides the icon through the
     * watcher.
     */
    private void clearContent(ImageView imageview, EditText edittext) {
        imageview.setOnClickListener(view -> edittext.setText(""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view that onCreateView bound. unbind() may run only once
        // per binding.
        unbinder.unbind();
    }
}
