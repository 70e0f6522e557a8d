/*
 * Plain copy of a login reply's token and cookie fields, built by convert and handed to the view
 * when login succeeds.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity;

import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api.YouzanLoginResponse;

public class YouzanTokenEntity {

    public String accessToken;

    public String cookieKey;

    public String cookieValue;

    /**
     * Copies field by field and needs a non-null response, since response is read without a check.
     */
    public static YouzanTokenEntity convert(YouzanLoginResponse response) {
        YouzanTokenEntity youzanTokenEntity = new YouzanTokenEntity();
        youzanTokenEntity.accessToken = response.accessToken;
        youzanTokenEntity.cookieKey = response.cookieKey;
        youzanTokenEntity.cookieValue = response.cookieValue;
        return youzanTokenEntity;
    }
}
