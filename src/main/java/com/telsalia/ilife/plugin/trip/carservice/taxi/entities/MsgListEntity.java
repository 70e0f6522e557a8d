/*
 * Filters the server's prompt messages and converts them into entities by type. The list form
 * returns null when there are no prompts, and drops any message the single form rejects. So once
 * prompts exist, the result can be empty but is not null.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.MsgListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.EntityJsonHelper;

public class MsgListEntity {

    /**
     * A source-only annotation listing the msgType values that convert accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int DEAFULT = 0; //默认
        int ORDER = 1; //订单
        int COUPON = 2; //领券
        int WEB_H5 = 3; // H5页面
        int ROUTER = 4; //跳转页面
    }
    public int msgType;
    public String iconUrl;
    public String content;
    public String actionUrl;
    public String expand;
    public List<String> orderIds;

    public static List<MsgListEntity> convert(MsgListResponse response) {
        if (response == null || response.prompts == null || response.prompts.size() == 0) {
            return null;
        }

        List<MsgListEntity> list = new ArrayList<>();
        for (MsgListResponse.MessageBean bean:
                response.prompts) {
            MsgListEntity entity = convert(bean);
            if (entity != null) {
                list.add(entity);
            }
        }

        return list;
    }

    /**
     * Returns null for a null message, a missing type or empty content. Type 1 needs expand to
     * parse as a JSON list of order ids. A parse error is swallowed and, like an empty list, drops
     * the message. Types 2 to 4 need a url, type 0 needs nothing more, and any other type is
     * dropped. Accepted messages keep url and expand as given.
     */
    public static MsgListEntity convert(MsgListResponse.MessageBean bean) {
        if (bean == null || bean.type == null || TextUtils.isEmpty(bean.content)) {
            return null;
        }

        MsgListEntity entity = new MsgListEntity();

        if (bean.type == 1) {
            //订单
            if (TextUtils.isEmpty(bean.expand)) {
                return null;
            }

            try {
                entity.orderIds = EntityJsonHelper.fromJson(bean.expand, new TypeToken<List<String>>(){}.getType());
            } catch (Exception e) {

            }

            if (entity.orderIds == null || entity.orderIds.isEmpty()) {
                return null;
            }

        } else if (bean.type == 2 || bean.type == 3 || bean.type == 4){
            //领券 + 跳url
            if (TextUtils.isEmpty(bean.url)) {
                return null;
            }
        } else if (bean.type == 0){
            //文案
        } else {
            return null;
        }

        entity.msgType = bean.type;
        entity.iconUrl = bean.icon;
        entity.content = bean.content;
        entity.actionUrl = bean.url;
        entity.expand = bean.expand;
        return entity;
    }

}
