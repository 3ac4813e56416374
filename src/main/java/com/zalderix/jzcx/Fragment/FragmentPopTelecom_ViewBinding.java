/*
 * Looks up the seven views of FragmentPopTelecom by id, assigns them to its fields, and nulls them
 * again on unbind. ButterKnife.bind constructs it in onCreateView, and onDestroyView calls unbind.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopTelecom_ViewBinding implements Unbinder {
  private FragmentPopTelecom target;

  @UiThread
  public FragmentPopTelecom_ViewBinding(FragmentPopTelecom target, View source) {
    this.target = target;

    // A missing id or mismatched view type throws with the quoted field name. A layout edit that
    // drops or renames one of these ids therefore fails at bind time.
    target.sidTac = Utils.findRequiredViewAsType(source, R.id.sid_tac02, "field 'sidTac'", EditText.class);
    target.nid = Utils.findRequiredViewAsType(source, R.id.Nid02, "field 'nid'", EditText.class);
    target.bid = Utils.findRequiredViewAsType(source, R.id.bid02, "field 'bid'", EditText.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query02, "field 'query'", ImageView.class);
    target.clearSid = Utils.findRequiredViewAsType(source, R.id.clear_sid02, "field 'clearSid'", ImageView.class);
    target.clearNid = Utils.findRequiredViewAsType(source, R.id.clear_nid02, "field 'clearNid'", ImageView.class);
    target.clearBid = Utils.findRequiredViewAsType(source, R.id.clear_bid02, "field 'clearBid'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPopTelecom target = this.target;
    // Nulling target before the fields means unbind works once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views and must not touch them until the next bind.
    target.sidTac = null;
    target.nid = null;
    target.bid = null;
    target.query = null;
    target.clearSid = null;
    target.clearNid = null;
    target.clearBid = null;
  }
}
