/*
 * Connects the Wi-Fi fragment's fields to the views of its inflated layout and later disconnects
 * them. The constructor looks each id up in source and writes the typed view straight into the
 * matching field of the fragment. unbind writes null into those same fields. The order of use is
 * therefore to construct once after inflation, then unbind once when the view goes away.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.cellzview.CsvFormView;
import com.zalderix.jzcx.View.cellzview.CsvFormView2;
import com.zalderix.jzcx.View.cellzview.KeyValueFormView;

/**
 * Binds the 15 views by id. findRequiredViewAsType throws when an id is missing or its view is
 * of another type.
 */
public class FragmentWifi_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment later.
   */
  private FragmentWifi target;

  /**
   * Marked for the main thread because it reads views from the layout tree.
   */
  @UiThread
  public FragmentWifi_ViewBinding(FragmentWifi target, View source) {
    this.target = target;

    // The quoted field name only feeds the exception message, naming the field whose view could
    // not be bound.
    target.csvFormWifiList = Utils.findRequiredViewAsType(source, R.id.csv_form_wifi_list, "field 'csvFormWifiList'", CsvFormView.class);
    target.csvFormWifiListNerber = Utils.findRequiredViewAsType(source, R.id.csv_form_wifi_list_nerber, "field 'csvFormWifiListNerber'", CsvFormView2.class);
    target.wifibtncheck = Utils.findRequiredViewAsType(source, R.id.wifibtncheck, "field 'wifibtncheck'", TextView.class);
    target.wifieditcheck = Utils.findRequiredViewAsType(source, R.id.wifieditcheck, "field 'wifieditcheck'", EditText.class);
    // The field name differs from the id here (super_switch_tag), so renaming one in the layout
    // means editing this line.
    target.switchTag = Utils.findRequiredViewAsType(source, R.id.super_switch_tag, "field 'switchTag'", ImageButton.class);
    target.layoutConnected = Utils.findRequiredViewAsType(source, R.id.layout_connected, "field 'layoutConnected'", LinearLayout.class);
    target.tvAp = Utils.findRequiredViewAsType(source, R.id.tv_ap, "field 'tvAp'", TextView.class);
    target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.keyValueBase = Utils.findRequiredViewAsType(source, R.id.key_value_base, "field 'keyValueBase'", KeyValueFormView.class);
    target.cboxMac = Utils.findRequiredViewAsType(source, R.id.cbox_mac, "field 'cboxMac'", CheckBox.class);
    target.layoutNet = Utils.findRequiredViewAsType(source, R.id.layout_net, "field 'layoutNet'", LinearLayout.class);
    target.tvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'tvNoNet'", TextView.class);
    // Every field assigned above must also be cleared in unbind, so adding a view means adding a
    // line in both places.
    target.cboxAp = Utils.findRequiredViewAsType(source, R.id.cbox_ap, "field 'cboxAp'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FragmentWifi target = this.target;
    // Single-use: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the destroyed layout; code that
    // touches these fields after unbind gets null.
    target.csvFormWifiList = null;
    target.csvFormWifiListNerber = null;
    target.wifibtncheck = null;
    target.wifieditcheck = null;
    target.switchTag = null;
    target.layoutConnected = null;
    target.tvAp = null;
    target.tvSpot = null;
    target.tvDevice = null;
    target.tvMore = null;
    target.keyValueBase = null;
    target.cboxMac = null;
    target.layoutNet = null;
    target.tvNoNet = null;
    target.cboxAp = null;
  }
}
