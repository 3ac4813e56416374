/*
 * Binds the date header and the nested RecyclerView of a JdRecyAdapter day row to its holder, and
 * nulls both on unbind.
 */
package com.zalderix.jzcx.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class JdRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JdRecyAdapter.ViewHolder target;

  public JdRecyAdapter$ViewHolder_ViewBinding(JdRecyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    JdRecyAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already cleared; the fields are nulled so the
    // holder drops its row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.date = null;
  }
}
