/*
 * Fills the view fields of a JdHistoryFragment from its inflated layout and nulls them again on
 * unbind. It is the Unbinder that ButterKnife.bind returns to the fragment, so its constructor
 * runs once per bind, and unbind may be called only once after that.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.EmptyRecyclerView;

public class JdHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. A null value marks the bindings as already cleared.
     */
    private JdHistoryFragment target;

    @UiThread
    public JdHistoryFragment_ViewBinding(JdHistoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or holds a view of
        // another type. The quoted field name appears in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", EmptyRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty1, "field 'empty'", FrameLayout.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
        target.batchOperation = Utils.findRequiredViewAsType(source, R.id.batchOperation, "field 'batchOperation'", TextView.class);
        target.titleTips = Utils.findRequiredViewAsType(source, R.id.titleTips, "field 'titleTips'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel01, "field 'cancel'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm01, "field 'confirm'", TextView.class);
        target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", LinearLayout.class);
        target.batchTitleLayout = Utils.findRequiredViewAsType(source, R.id.batchTitleLayout, "field 'batchTitleLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdHistoryFragment target = this.target;
        // A second unbind call ends here with an IllegalStateException, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the fragment no longer keeps references to views from the layout
        // it was bound to.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.empty = null;
        target.noData = null;
        target.batchOperation = null;
        target.titleTips = null;
        target.cancel = null;
        target.confirm = null;
        target.batchLayout = null;
        target.batchTitleLayout = null;
    }
}
