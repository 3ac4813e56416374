package com.zalderix.jzcx.Utils;

/**
 * Event types carried by EventBusModel, and the kind of query a map marker stands for
 * (EventBusModel.getJumpType, MarkerClickBean.getType).
 */
public enum EventBusConfig {
    QUERYJZ,
    QUERYJD,
    QUERYWIFI,
    ADVANCEQUERY,
    AROUNDQUERY,
    AREAQUERY,
    ADVANCEQUERYRESULT,
    SELECTORCITY,
    SHOWMARKERQUERY,
    JDDATA,
    AREADATA,
    NOTICE_DATA,
    GOTOMAP,
    BATCHMAP,
    SHOWWINDOW,
    SHOWVIEWPAGER,
    SETTING111,
    GETCERFICATIONSTATUS,
    REFRESHVIPINFO,
    AUTH_UNFOTMED,
    TBS_RELOAD,
    START_GPS,
    QUERYJZHISTORY,
    QUERYJDHISTORY,
    HINDSHOW,
    IMPORTFILE,
    LOADING_S,
    INSTALL_PROGRESS,
    LOADING_E,
    CREATEEXCEL,
    EXITAPP,
    outstopAndFinish,
    CELL_INFO_CARD1,
    CELL_INFO_CARD1_SIGN,
    CELL_INFO_CARD2,
    //采集任务的定位结果
    LOCATION_FIX
}
