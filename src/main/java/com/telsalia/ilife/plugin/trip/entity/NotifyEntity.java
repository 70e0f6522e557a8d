/*
 * Copies the url, mobileNo and callNo strings from a notify response into a plain holder. convert
 * returns null when the payload is null and leaves null fields as they are.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.NotifyResponse;

public class NotifyEntity {

    public String mobileNo;

    public String callNo;

    public String url;

    public static NotifyEntity convert(NotifyResponse.DataResponse data){
        if(data == null){
            return null;
        }
        NotifyEntity mainEntity = new NotifyEntity();
        mainEntity.url = data.url;
        mainEntity.mobileNo = data.mobileNo;
        mainEntity.callNo = data.callNo;
        return mainEntity;
    }
}
