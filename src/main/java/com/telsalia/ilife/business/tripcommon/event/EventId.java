/*
 * Holds event identifiers as public constants with no behaviour: two int event-type ids, each
 * followed by the string event ids grouped under it, then string ids for an activity section.
 */
package com.telsalia.ilife.business.tripcommon.event;

/**
 * Description:
 * 追加 event_id
 */
public class EventId {
    /**
     * 事件类型id-打开页面
     */
    public static final int EVENT_TYPE_OPENPAGE = 300000;
    //打开页面
    /**
     * 目的地分享
     */
    public static final String E_PAGE_OPEN_SHARE_IMAGE = "370002";


    /**
     * 事件类型id-用户行为事件
     */
    public static final int EVENT_TYPE_USERDOING = 500000;
    //用户行为事件
    /**
     * 目的地分享保存到相册
     */
    public static final String E_ACTION_CLICK_SHARE_SAVE_IMAGE = "510044";

    /**
     * S 旅游分享点击+场景模块渠道名称(分享图)
     */
    public static final String S_CLICK_TRAVEL_SHARE_CHANNEL = "510008";

    //活动
    public static final String SHOW_SHARE_SCRATCH_CARD = "c_show_service_2"; // 分享刮刮卡；类型：普通；
    /**
     * Unlike the prefixed activity names around it, this id is a bare numeric string.
     */
    public static final String FIRST_SHARE_TRIP = "1003";

    public static final String C_DIALOG_SERVICE_9 = "c_dialog_service_9";

    public static final String C_SHOW_SERVICE_36 = "c_show_service_36";
}
