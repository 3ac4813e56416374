package com.zalderix.jzcx.Adapter;

import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.Utils.EventBusConfig;

/**
 * A history record to show on the map, with its query type.
 */
public interface OnGoMapClicklistener {
    void onGoMapClick(JSONObject object, EventBusConfig type);
}
