/*
 * Binds the five views of FragmentPopLatLng from the inflated layout into its fields and releases
 * them again. ButterKnife.bind creates it, and the fragment's onDestroyView calls unbind.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopLatLng_ViewBinding implements Unbinder {
  private FragmentPopLatLng target;

  @UiThread
  public FragmentPopLatLng_ViewBinding(FragmentPopLatLng target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type. A layout change therefore breaks at bind time rather than later.
    target.longitude = Utils.findRequiredViewAsType(source, R.id.lac_tac03, "field 'longitude'", EditText.class);
    target.clearLong = Utils.findRequiredViewAsType(source, R.id.clear_lac03, "field 'clearLong'", ImageView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.ci_ecgi03, "field 'latitude'", EditText.class);
    target.clearLatitude = Utils.findRequiredViewAsType(source, R.id.clear_ci03, "field 'clearLatitude'", ImageView.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query03, "field 'query'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPopLatLng target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.longitude = null;
    target.clearLong = null;
    target.latitude = null;
    target.clearLatitude = null;
    target.query = null;
  }
}
