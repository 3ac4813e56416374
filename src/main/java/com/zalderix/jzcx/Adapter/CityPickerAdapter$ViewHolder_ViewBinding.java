/*
 * Binds the single item-name TextView of a CityPickerAdapter row holder by layout id, and clears
 * it again on unbind.
 */
package com.zalderix.jzcx.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class CityPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityPickerAdapter.ViewHolder target;

  public CityPickerAdapter$ViewHolder_ViewBinding(CityPickerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
  }

  @Override
  public void unbind() {
    CityPickerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
  }
}
