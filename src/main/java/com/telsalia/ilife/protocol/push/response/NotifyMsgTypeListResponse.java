/*
 * Response model for the list of message categories. Each RecordsBean is one category with its
 * title, content, link, online time and unread count, and DataResponse adds the total unread
 * count. Two getters supply defaults for missing values: getMessageType turns null into
 * TYPE_INVALID, and getUnReadCount turns null into 0. TYPE_TRIP has the same value, 3, as
 * MSG_TYPE_TRIP in NotifyGetMsgListRequest.
 */
package com.telsalia.ilife.protocol.push.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyMsgTypeListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface  {

    // 重要事项
    public static final int TYPE_IMPORTANT_THING = 1;

    // 专属活动信息
    public static final int TYPE_SPECIAL_ACTIVITY = 2;

    // 行程推荐
    public static final int TYPE_TRIP = 3;

    // 无效类型
    public static final int TYPE_INVALID = -1;

    public DataResponse data;



    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }


    public class DataResponse implements DontObfuscateInterface {

        @SerializedName("records")
        public List<RecordsBean> records;
        /**
         * Unlike the per-record unReadCount, this total gets no default in its getter, so
         * getUnReadTotalCount can return null.
         */
        @SerializedName("unReadTotalCount")
        public Integer unReadTotalCount;


        public List<RecordsBean> getRecords() {
            return records;
        }

        public Integer getUnReadTotalCount() {
            return unReadTotalCount;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setUnReadTotalCount(Integer unReadTotalCount) {
            this.unReadTotalCount = unReadTotalCount;
        }
    }

    /**
     * Declared static, unlike the other nested classes in this file, so it can be created without
     * an enclosing response instance.
     */
    public static class RecordsBean implements DontObfuscateInterface {

        @SerializedName("content")
        public String content;
        @SerializedName("h5Url")
        public String h5Url;
        @SerializedName("messageType")
        public Integer messageType;
        @SerializedName("onlineTime")
        public Long onlineTime;
        @SerializedName("title")
        public String title;
        @SerializedName("unReadCount")
        public Integer unReadCount;



        public String getContent() {
            return content;
        }

        public String getH5Url() {
            return h5Url;
        }

        public Integer getMessageType() {
            // A null messageType comes back as TYPE_INVALID (-1), and any stored value is returned
            // unchanged; a stored 3, for example, returns 3, which equals TYPE_TRIP.
            if (messageType == null) {
                return TYPE_INVALID;
            } else {
                return messageType;
            }
        }

        public Long getOnlineTime() {
            return onlineTime;
        }

        public String getTitle() {
            return title;
        }

        public int getUnReadCount() {
            // The default is written back into the field, so after the first call the record holds
            // 0 instead of null; the return then unboxes to int.
            if (unReadCount == null) {
                unReadCount = 0;
            }
            return unReadCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public void setOnlineTime(Long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnReadCount(Integer unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
