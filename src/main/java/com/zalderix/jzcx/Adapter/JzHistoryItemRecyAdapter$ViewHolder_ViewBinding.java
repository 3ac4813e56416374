/*
 * Binds each view field of the adapter's row holder to the view with the matching id inside one
 * inflated row, and clears those fields again. The constructor looks up every id under source and
 * assigns the view to the holder field with the stated type. unbind nulls the same fields and can
 * run only once, because it clears its own target first. Several field names differ from their
 * ids, such as dateTv from tips22 and hex from hex1, so the ids in the layout and here must change
 * together.
 */
package com.zalderix.jzcx.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class JzHistoryItemRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor; unbind sets it to null and uses that null
   * to detect a second call.
   */
  private JzHistoryItemRecyAdapter.ViewHolder target;

  public JzHistoryItemRecyAdapter$ViewHolder_ViewBinding(JzHistoryItemRecyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with the id or the view has another
    // class, and the quoted field name appears in that error. Renaming or retyping any of these
    // ids in the row layout breaks row creation here.
    target.lacTv = Utils.findRequiredViewAsType(source, R.id.lacTv, "field 'lacTv'", TextView.class);
    target.hex = Utils.findRequiredViewAsType(source, R.id.hex1, "field 'hex'", TextView.class);
    target.CidTv = Utils.findRequiredViewAsType(source, R.id.CidTv, "field 'CidTv'", TextView.class);
    target.bidTv = Utils.findRequiredViewAsType(source, R.id.bidTv, "field 'bidTv'", TextView.class);
    target.cjDate = Utils.findRequiredViewAsType(source, R.id.cjDate, "field 'cjDate'", TextView.class);
    // dateTv comes from tips22, and strength, rsrq and sinr below come from tips66, tips77 and
    // tips88; these pairs must match the @BindView annotations on the holder.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tips22, "field 'dateTv'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location2, "field 'location'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude2, "field 'longitude'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude2, "field 'latitude'", TextView.class);
    target.strength = Utils.findRequiredViewAsType(source, R.id.tips66, "field 'strength'", TextView.class);
    target.rsrq = Utils.findRequiredViewAsType(source, R.id.tips77, "field 'rsrq'", TextView.class);
    target.sinr = Utils.findRequiredViewAsType(source, R.id.tips88, "field 'sinr'", TextView.class);
    target.pindian = Utils.findRequiredViewAsType(source, R.id.pindian, "field 'pindian'", TextView.class);
    target.pinduan = Utils.findRequiredViewAsType(source, R.id.pinduan, "field 'pinduan'", TextView.class);
    target.pci = Utils.findRequiredViewAsType(source, R.id.pci2, "field 'pci'", TextView.class);
    target.foldLayout = Utils.findRequiredViewAsType(source, R.id.foldLayout, "field 'foldLayout'", ConstraintLayout.class);
    target.gotoMap = Utils.findRequiredViewAsType(source, R.id.gotoMap2, "field 'gotoMap'", LinearLayout.class);
    target.mapType = Utils.findRequiredViewAsType(source, R.id.mapType2, "field 'mapType'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete3, "field 'delete'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    target.arrowTv = Utils.findRequiredViewAsType(source, R.id.arrowTv, "field 'arrowTv'", TextView.class);
    target.upArrow = Utils.findRequiredViewAsType(source, R.id.upArrow, "field 'upArrow'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.typeIv, "field 'typeIv'", ImageView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkImage, "field 'checkImage'", ImageView.class);
    target.ecgiBsid = Utils.findRequiredViewAsType(source, R.id.ecgiBsid1, "field 'ecgiBsid'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout1, "field 'normalLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before this.target is cleared, so the nulling below can
    // still reach its fields.
    JzHistoryItemRecyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is released here; a field added above needs a matching
    // line.
    target.lacTv = null;
    target.hex = null;
    target.CidTv = null;
    target.bidTv = null;
    target.cjDate = null;
    target.dateTv = null;
    target.location = null;
    target.longitude = null;
    target.latitude = null;
    target.strength = null;
    target.rsrq = null;
    target.sinr = null;
    target.pindian = null;
    target.pinduan = null;
    target.pci = null;
    target.foldLayout = null;
    target.gotoMap = null;
    target.mapType = null;
    target.delete = null;
    target.arrowIv = null;
    target.arrowTv = null;
    target.upArrow = null;
    target.typeTv = null;
    target.typeIv = null;
    target.checkImage = null;
    target.ecgiBsid = null;
    target.notice = null;
    target.normalLayout = null;
  }
}
