/*
 * In-memory form of one notice_message row. NoticeMessageStore fills it from the database, and
 * convert fills it from a push response record plus the caller's account id.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.model;

import com.telsalia.ilife.protocol.push.response.NotifyTravelNoticeListResponse;

public class NoticeMessageModel {
    public String accountId;
    public String title;
    public String subTitle;
    public String description;
    /**
     * 消息类型
     */
    public int type;
    public String msgId;//消息ID
    public long iTimeStamp;//消息时间戳
    public int iReadFlag;//设置是否阅读标记

    /**
     * Fills this instance in place and returns it, so it can be chained after construction. A null
     * record returns null and leaves the fields untouched. The account id comes from the argument
     * rather than from the record.
     */
    public NoticeMessageModel convert(NotifyTravelNoticeListResponse.RecordsBean record,String accountId){
        if(record==null){
            return null;
        }
        this.type = record.type;
        this.title = record.title;
        this.subTitle = record.subTitle;
        this.msgId = record.msgid;
        this.description = record.description;
        iTimeStamp = record.iTimeStamp;
        this.iReadFlag = record.iReadFlag;
        this.accountId = accountId;
        return this;
    }
}
