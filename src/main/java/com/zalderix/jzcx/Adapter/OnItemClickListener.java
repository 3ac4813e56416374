package com.zalderix.jzcx.Adapter;

import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.Utils.EventBusConfig;

/**
 * Item tap of a day-group history list: the tapped record and its query type.
 */
public interface OnItemClickListener {
    void onItemClickListener(JSONObject object, EventBusConfig action);
}
