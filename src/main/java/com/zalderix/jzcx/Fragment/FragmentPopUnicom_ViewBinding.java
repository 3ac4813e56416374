/*
 * Looks up the five views of FragmentPopUnicom in the inflated layout by id and assigns them to
 * its fields. It releases them again on unbind. The fragment obtains an instance through
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopUnicom_ViewBinding implements Unbinder {
  private FragmentPopUnicom target;

  public FragmentPopUnicom_ViewBinding(FragmentPopUnicom target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has a different type, so the layout must contain all five ids.
    target.lacTac = Utils.findRequiredViewAsType(source, R.id.lac_tac03, "field 'lacTac'", EditText.class);
    target.ciEcgi = Utils.findRequiredViewAsType(source, R.id.ci_ecgi03, "field 'ciEcgi'", EditText.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query03, "field 'query'", ImageView.class);
    target.clearLac = Utils.findRequiredViewAsType(source, R.id.clear_lac03, "field 'clearLac'", ImageView.class);
    target.clearCi = Utils.findRequiredViewAsType(source, R.id.clear_ci03, "field 'clearCi'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPopUnicom target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lacTac = null;
    target.ciEcgi = null;
    target.query = null;
    target.clearLac = null;
    target.clearCi = null;
  }
}
