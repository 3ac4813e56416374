package com.zalderix.jzcx.Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The one event posted on EventBus: a type plus whichever payload that type carries.
 */
public class EventBusModel {
    private EventBusConfig type;
    private String content;
    private String content2;
    private String content3;
    private boolean flag;
    private Object object;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private EventBusConfig jumpType;

    public EventBusModel(EventBusConfig type) {
        this.type = type;
    }

    public EventBusModel(EventBusConfig type, String content) {
        this.type = type;
        this.content = content;
    }

    public EventBusModel(EventBusConfig type, Object object) {
        this.type = type;
        this.object = object;
    }

    public EventBusModel(EventBusConfig type, String content, String content2) {
        this.type = type;
        this.content = content;
        this.content2 = content2;
    }

    public EventBusModel(EventBusConfig type, String content, Object object) {
        this.type = type;
        this.content = content;
        this.object = object;
    }

    public EventBusModel(EventBusConfig type, String content, String content2, String content3) {
        this.type = type;
        this.content = content;
        this.content2 = content2;
        this.content3 = content3;
    }

    public EventBusModel(EventBusConfig type, String content, String content2, boolean flag) {
        this.type = type;
        this.content = content;
        this.content2 = content2;
        this.flag = flag;
    }

    /**
     * A JSONArray payload is also kept for getJsonArray and a JSONObject for getJsonObject.
     */
    public EventBusModel(EventBusConfig type, Object object, EventBusConfig jumpType) {
        this.type = type;
        this.object = object;
        this.jumpType = jumpType;
        if (object instanceof JSONArray) {
            jsonArray = (JSONArray) object;
        } else if (object instanceof JSONObject) {
            jsonObject = (JSONObject) object;
        }
    }

    public EventBusConfig getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getObject() {
        return object;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public EventBusConfig getJumpType() {
        return jumpType;
    }
}
