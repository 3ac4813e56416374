/*
 * Collects three values from sidTac, nid and bid and passes them to a host callback with code "2".
 * sidTac and bid are stored in Sputils under "inputLac" and "inputTac", the keys FragmentPopMobile
 * uses for its two fields, so the two fragments show each other's last values; nid has its own
 * key, "inputNid". Watchers added in onViewCreated write on every edit while isPrepared and the
 * inherited isVisible are true. onVisibleLoad, refreshView and setUserVisibleHint read the values
 * back. Views are bound in onCreateView and released in onDestroyView, which also clears both
 * flags.
 */
package com.zalderix.jzcx.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.View.CustomFragment;

public class FragmentPopTelecom extends CustomFragment {
    @BindView(R.id.sid_tac02)
    EditText sidTac;
    @BindView(R.id.Nid02)
    EditText nid;
    @BindView(R.id.bid02)
    EditText bid;
    @BindView(R.id.query02)
    ImageView query;
    @BindView(R.id.clear_sid02)
    ImageView clearSid;
    @BindView(R.id.clear_nid02)
    ImageView clearNid;
    @BindView(R.id.clear_bid02)
    ImageView clearBid;
    private FragmentJzQuery.OnDataPostCallBack onDataPostCallBack;
    private Unbinder unbinder;
    /**
     * True between binding in onCreateView and onDestroyView, and it gates both restoring and
     * storing.
     */
    private boolean isPrepared;

    public FragmentPopTelecom() {
    }

    @SuppressLint("ValidFragment")
    public FragmentPopTelecom(FragmentJzQuery.OnDataPostCallBack onDataPostCallBack) {
        this.onDataPostCallBack = onDataPostCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwin21, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The flag is set first so onVisibleLoad sees bound views. The restore runs before
        // onViewCreated attaches the watchers, so restored text is not written back or checked.
        isPrepared = true;
        onVisibleLoad();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sidTac and bid are required, and each empty case shows the same error toast. nid is
        // optional: with "12", "" and "345" the callback receives "2", "12", "0", "345". The nid
        // watcher wipes any text starting with 0, so "0" reaches the callback only through this
        // default.
        query.setOnClickListener(v -> {
            String sidText = sidTac.getText().toString();
            String nidText = nid.getText().toString();
            String bidText = bid.getText().toString();
            if (TextUtils.isEmpty(sidText)) {
                Xtoastutils.error("请输入查询条件");
            } else if (TextUtils.isEmpty(bidText)) {
                Xtoastutils.error("请输入查询条件");
            } else if (onDataPostCallBack != null) {
                // NID is optional and defaults to "0"
                if (TextUtils.isEmpty(nidText))
                    nidText = "0";
                onDataPostCallBack.onDataPostCallBack("2", sidText, nidText, bidText);
            }
        });

        sidTac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                // Stores every edit under the key FragmentPopMobile uses for its first field. This
                // includes the empty text left when clear() re-enters this watcher.
                if (isPrepared && isVisible) {
                    Sputils.put("inputLac", sd);
                }
                if (editable.toString().length() == 0) {
                    clearSid.setVisibility(View.INVISIBLE);
                } else {
                    clearSid.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                // Input starting with 0 or a dot is wiped. The nested afterTextChanged then sees
                // empty text, hides the icon and stores the empty string.
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        bid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                if (isPrepared && isVisible) {
                    Sputils.put("inputTac", sd);
                }
                if (editable.toString().length() == 0) {
                    clearBid.setVisibility(View.INVISIBLE);
                } else {
                    clearBid.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        bid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                if (isPrepared && isVisible) {
                    Sputils.put("inputTac", sd);
                }
                if (editable.toString().length() == 0) {
                    clearBid.setVisibility(View.INVISIBLE);
                } else {
                    clearBid.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        // nid has its own key, so its value is not shared with FragmentPopMobile.
        nid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sd = editable.toString();
                if (isPrepared && isVisible) {
                    Sputils.put("inputNid", sd);
                }
                if (editable.toString().length() == 0) {
                    clearNid.setVisibility(View.INVISIBLE);
                } else {
                    clearNid.setVisibility(View.VISIBLE);
                }
                String ss = editable.toString();
                if (ss.startsWith("0") || ss.startsWith(".")) {
                    editable.clear();
                    Xtoastutils.info("不支持0和.开头数据类型");
                }
            }
        });
        // Each clear button empties its own field. The field's watcher then hides that button and
        // stores the empty text.
        clearSid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidTac.setText("");
            }
        });
        clearBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bid.setText("");
            }
        });
        clearNid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nid.setText("");
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Views are nulled first. Clearing both flags afterwards stops onVisibleLoad from touching
        // them until the next onCreateView.
        unbinder.unbind();
        isVisible = false;
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Restores sidTac and bid from their keys before passing the hint to super; nid is
        // restored only by onVisibleLoad and refreshView. Before binding the views are null, and
        // the exception is swallowed so super still runs.
        if (isVisibleToUser) {
            try {
                if (isVisibleToUser) {
                    sidTac.setText(Sputils.get("inputLac", ""));
                    bid.setText(Sputils.get("inputTac", ""));
                }
            } catch (Exception ex) {

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisibleLoad() {
        // Fills all three fields when both flags are true. A key that was never stored yields an
        // empty field.
        if (isPrepared && isVisible) {
            sidTac.setText(Sputils.get("inputLac", ""));
            bid.setText(Sputils.get("inputTac", ""));
            nid.setText(Sputils.get("inputNid", ""));
        }
    }

    /**
     * Does the same reload as onVisibleLoad but skips the flag check. If the views are unbound,
     * the exception is swallowed.
     */
    public void refreshView() {
        try {
            sidTac.setText(Sputils.get("inputLac", ""));
            bid.setText(Sputils.get("inputTac", ""));
            nid.setText(Sputils.get("inputNid", ""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved; inputs are restored from Sputils
    }
}
