package com.zalderix.jzcx.Adapter;

/**
 * Called after a history record has been deleted.
 */
public interface OnDeleteItemListener {
    void onDeleteItemListener();
}
