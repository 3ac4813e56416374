/*
 * Binds the five views of FragmentPopGound by id into its fields and nulls them again in unbind,
 * which throws IllegalStateException if called a second time.
 */
package com.zalderix.jzcx.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.jzcx.R;

public class FragmentPopGound_ViewBinding implements Unbinder {
    private FragmentPopGound target;

    public FragmentPopGound_ViewBinding(FragmentPopGound target, View source) {
        this.target = target;

        // Each lookup fails at bind time if its id is missing from source or the view is not of
        // the stated class; the quoted text names the field in that error.
        target.lacTac = Utils.findRequiredViewAsType(source, R.id.lac_tac03, "field 'lacTac'", EditText.class);
        target.ciEcgi = Utils.findRequiredViewAsType(source, R.id.ci_ecgi03, "field 'ciEcgi'", EditText.class);
        target.query = Utils.findRequiredViewAsType(source, R.id.query03, "field 'query'", ImageView.class);
        target.clearLac = Utils.findRequiredViewAsType(source, R.id.clear_lac03, "field 'clearLac'", ImageView.class);
        target.clearCi = Utils.findRequiredViewAsType(source, R.id.clear_ci03, "field 'clearCi'", ImageView.class);
    }

    @Override
    public void unbind() {
        FragmentPopGound target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lacTac = null;
        target.ciEcgi = null;
        target.query = null;
        target.clearLac = null;
        target.clearCi = null;
    }
}
