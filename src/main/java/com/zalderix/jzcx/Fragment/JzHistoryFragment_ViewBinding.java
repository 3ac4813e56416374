/*
 * Wires the fragment's @BindView fields to views in the inflated layout by id, and clears those
 * fields again on unbind so the fragment stops holding views.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.EmptyRecyclerView;

/**
 * ButterKnife.bind(this, view) in the fragment builds this class and returns it as the Unbinder.
 */
public class JzHistoryFragment_ViewBinding implements Unbinder {
  private JzHistoryFragment target;

  public JzHistoryFragment_ViewBinding(JzHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", EmptyRecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty1, "field 'empty'", FrameLayout.class);
    target.batchOperation = Utils.findRequiredViewAsType(source, R.id.batchOperation, "field 'batchOperation'", TextView.class);
    target.titleTips = Utils.findRequiredViewAsType(source, R.id.titleTips, "field 'titleTips'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel01, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm01, "field 'confirm'", TextView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", LinearLayout.class);
    target.batchTitleLayout = Utils.findRequiredViewAsType(source, R.id.batchTitleLayout, "field 'batchTitleLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Only the first call works: it clears target, so a second call throws IllegalStateException. It
   * then sets every bound field back to null.
   */
  @Override
  public void unbind() {
    JzHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.empty = null;
    target.batchOperation = null;
    target.titleTips = null;
    target.cancel = null;
    target.confirm = null;
    target.batchLayout = null;
    target.batchTitleLayout = null;
    target.refreshLayout = null;
  }
}
