/*
 * Connects the nine views of a JdHistoryItemRecyAdapter row to its holder fields by layout id, and
 * nulls them all on unbind.
 */
package com.zalderix.jzcx.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class JdHistoryItemRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JdHistoryItemRecyAdapter.ViewHolder target;

  /**
   * Each lookup throws if the row layout lacks the id or the view has another type, so the layout
   * and the holder's field types must match.
   */
  public JdHistoryItemRecyAdapter$ViewHolder_ViewBinding(JdHistoryItemRecyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude1, "field 'longitude'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude1, "field 'latitude'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address'", TextView.class);
    target.queryTime = Utils.findRequiredViewAsType(source, R.id.queryTime, "field 'queryTime'", TextView.class);
    // The divider is looked up untyped because its field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.view8, "field 'divider'");
    target.gotoMap = Utils.findRequiredViewAsType(source, R.id.gotoMap1, "field 'gotoMap'", LinearLayout.class);
    target.mapType = Utils.findRequiredViewAsType(source, R.id.mapType1, "field 'mapType'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkImage1, "field 'checkImage'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete1, "field 'delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JdHistoryItemRecyAdapter.ViewHolder target = this.target;
    // Clearing twice throws here, since target is nulled on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the holder stops referencing the row views.
    target.longitude = null;
    target.latitude = null;
    target.address = null;
    target.queryTime = null;
    target.divider = null;
    target.gotoMap = null;
    target.mapType = null;
    target.checkImage = null;
    target.delete = null;
  }
}
