/*
 * Binds FragmentPopLac's input field, query button and clear icon by id, failing at bind time if
 * any id is missing or of the wrong class, and nulls them in unbind.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopLac_ViewBinding implements Unbinder {
    private FragmentPopLac target;

    public FragmentPopLac_ViewBinding(FragmentPopLac target, View source) {
        this.target = target;

        target.lacTac = Utils.findRequiredViewAsType(source, R.id.lac_tac04, "field 'lacTac'", EditText.class);
        target.query = Utils.findRequiredViewAsType(source, R.id.query04, "field 'query'", ImageView.class);
        target.clearLac = Utils.findRequiredViewAsType(source, R.id.clear_lac04, "field 'clearLac'", ImageView.class);
    }

    @Override
    public void unbind() {
        FragmentPopLac target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lacTac = null;
        target.query = null;
        target.clearLac = null;
    }
}
