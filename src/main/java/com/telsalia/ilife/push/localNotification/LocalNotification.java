/*
 * Plain data carrier for a notification shown inside the app, built from a push entity and read by
 * the banner and the dialog.
 */
package com.telsalia.ilife.push.localNotification;

import com.telsalia.ilife.push.PushInfoEntity;

public class LocalNotification {

    public String title;
    public String content;
    public String iconUrl;
    public int popupType;
    public String routerUrl;
    public int routerType;
    public int priority; // 优先级
    public int businessType;
    public long timestamp;

    /**
     * Copies title, content, router URL and type, icon URL, business type and popup type from the
     * entity; priority and timestamp are not copied and keep their default of 0. A null entity
     * throws a NullPointerException on the first getter call.
     */
    public static LocalNotification convert(PushInfoEntity entity) {
        LocalNotification localNotification = new LocalNotification();

        localNotification.title = entity.getTitle();
        localNotification.content = entity.getContent();
        localNotification.routerUrl = entity.getRouterUrl();
        localNotification.routerType = entity.getRouterType();
        localNotification.iconUrl = entity.getIconUrl();
        localNotification.businessType = entity.getBusinessType();
        localNotification.popupType = entity.getPopupType();
        return localNotification;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPopupType() {
        return popupType;
    }

    public int getRouterType() {
        return routerType;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getTitle() {
        return title;
    }

}
