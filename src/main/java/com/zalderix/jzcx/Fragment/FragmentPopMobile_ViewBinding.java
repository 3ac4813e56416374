/*
 * Binds the five views of FragmentPopMobile by id into its package-visible fields and later nulls
 * them. ButterKnife.bind creates it, and onDestroyView calls unbind.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopMobile_ViewBinding implements Unbinder {
  private FragmentPopMobile target;

  @UiThread
  public FragmentPopMobile_ViewBinding(FragmentPopMobile target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or its view is
    // not of the expected type.
    target.lacTac = Utils.findRequiredViewAsType(source, R.id.lac_tac03, "field 'lacTac'", EditText.class);
    target.ciEcgi = Utils.findRequiredViewAsType(source, R.id.ci_ecgi03, "field 'ciEcgi'", EditText.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query03, "field 'query'", ImageView.class);
    target.clearLac = Utils.findRequiredViewAsType(source, R.id.clear_lac03, "field 'clearLac'", ImageView.class);
    target.clearCi = Utils.findRequiredViewAsType(source, R.id.clear_ci03, "field 'clearCi'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPopMobile target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lacTac = null;
    target.ciEcgi = null;
    target.query = null;
    target.clearLac = null;
    target.clearCi = null;
  }
}
