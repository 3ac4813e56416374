/*
 * Connects a FragmentJzQuery to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id in source, casts it to the type of the matching
 * target field and stores it there. Ten of these views also get a click listener that forwards to
 * target.onViewClick, so that one method must tell the clicks apart. The binding keeps its own
 * reference to those ten views because two of them have no field on the target, and unbind needs
 * all ten to remove the listeners.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.google.android.material.tabs.TabLayout;
import com.zalderix.jzcx.R;

public class FragmentJzQuery_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here is what marks the binding as already
     * cleared.
     */
    private FragmentJzQuery target;

    /**
     * Each of these ten fields holds one clickable view only so unbind can detach its listener;
     * all are written in the constructor and nulled in unbind.
     */
    private View view7f090382;
    private View view7f090120;
    private View view7f0901f1;
    private View view7f09029d;
    private View view7f09035f;
    private View view7f090178;
    private View view7f09009e;
    private View view7f0900a2;
    private View view7f09030b;
    private View view7f090301;

    public FragmentJzQuery_ViewBinding(final FragmentJzQuery target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time, with the quoted text naming the field in the
        // error, when the id is absent from source or the view is not of the given class, so a
        // layout that drops one of these ids breaks the fragment when it is created rather than
        // later.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.mView = Utils.findRequiredView(source, R.id.view02, "field 'mView'");
        target.indicator = Utils.findRequiredViewAsType(source, R.id.easy_indicator, "field 'indicator'", TabLayout.class);
        // Reused holder: for each clickable view the lookup, the cast into the target field, the
        // copy kept for unbind and the listener registration all go through it in that order.
        View view;
        view = Utils.findRequiredView(source, R.id.satellite, "field 'satellite' and method 'onViewClick'");
        target.satellite = Utils.castView(view, R.id.satellite, "field 'satellite'", LinearLayout.class);
        view7f090382 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor passes the clicked view itself, so
                // onViewClick has to branch on that view's id.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClick'");
        target.clean = Utils.castView(view, R.id.clean, "field 'clean'", LinearLayout.class);
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.history, "field 'history' and method 'onViewClick'");
        target.history = Utils.castView(view, R.id.history, "field 'history'", LinearLayout.class);
        view7f0901f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.mLocation, "field 'mLocation' and method 'onViewClick'");
        target.mLocation = Utils.castView(view, R.id.mLocation, "field 'mLocation'", LinearLayout.class);
        view7f09029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mapType = Utils.findRequiredViewAsType(source, R.id.mapType, "field 'mapType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.resultInfo, "field 'resultInfo' and method 'onViewClick'");
        target.resultInfo = Utils.castView(view, R.id.resultInfo, "field 'resultInfo'", TextView.class);
        view7f09035f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.distance, "field 'distance' and method 'onViewClick'");
        target.distance = Utils.castView(view, R.id.distance, "field 'distance'", LinearLayout.class);
        view7f090178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.areaQuery, "field 'areaQuery' and method 'onViewClick'");
        target.areaQuery = Utils.castView(view, R.id.areaQuery, "field 'areaQuery'", LinearLayout.class);
        view7f09009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.around, "field 'around' and method 'onViewClick'");
        target.around = Utils.castView(view, R.id.around, "field 'around'", LinearLayout.class);
        view7f0900a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vipLayout, "field 'vipLayout'", LinearLayout.class);
        target.hotTip = Utils.findRequiredViewAsType(source, R.id.hotTip, "field 'hotTip'", ConstraintLayout.class);
        // Field name and layout id differ here: hotShow is bound from tips02.
        target.hotShow = Utils.findRequiredViewAsType(source, R.id.tips02, "field 'hotShow'", TextView.class);
        // open_vip_bt and now_location are bound only for clicks; the target has no field for
        // them, so the copies kept here are the only handles unbind can use.
        view = Utils.findRequiredView(source, R.id.open_vip_bt, "method 'onViewClick'");
        view7f09030b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.now_location, "method 'onViewClick'");
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes a second call hit the null check
        // and throw instead of touching the views again.
        FragmentJzQuery target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the fragment that reads any of these view fields gets null, so it
        // must not run once the fragment's view is gone.
        target.mMapView = null;
        target.mView = null;
        target.indicator = null;
        target.satellite = null;
        target.clean = null;
        target.history = null;
        target.viewpager = null;
        target.mLocation = null;
        target.mapType = null;
        target.resultInfo = null;
        target.distance = null;
        target.distanceTv = null;
        target.areaQuery = null;
        target.around = null;
        target.vipLayout = null;
        target.hotTip = null;
        target.hotShow = null;

        // Removing each listener drops the anonymous listener's reference back to target before
        // the binding's own reference to the view is cleared.
        view7f090382.setOnClickListener(null);
        view7f090382 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f0901f1.setOnClickListener(null);
        view7f0901f1 = null;
        view7f09029d.setOnClickListener(null);
        view7f09029d = null;
        view7f09035f.setOnClickListener(null);
        view7f09035f = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f09030b.setOnClickListener(null);
        view7f09030b = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
    }
}
