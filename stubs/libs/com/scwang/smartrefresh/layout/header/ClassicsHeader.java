// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a text line shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        // One fixed text, unlike the library's ClassicsHeader, whose text and icon follow the pull
        // state.
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
