// Stand-in for citypicker's JDCityPicker: holds its context and settings (the app configures it and never shows it).
package com.lljjcoder.style.cityjd;

import android.content.Context;

public class JDCityPicker {
    private Context mContext;
    private JDCityConfig mConfig;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(JDCityConfig config) {
        mConfig = config;
    }
}
