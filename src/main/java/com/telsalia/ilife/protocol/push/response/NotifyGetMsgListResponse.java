/*
 * Response model for the paged message list. Gson fills data, and its records list holds one
 * RecordsBean per message with title, texts, cover picture, media link and status, router URL,
 * online time and travel id. The getters and setters only read and write the public fields and
 * supply no defaults. Absent JSON keys therefore read back as null, including the Integer and Long
 * fields, and callers must check them before unboxing.
 */
package com.telsalia.ilife.protocol.push.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyGetMsgListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    /**
     * Null when the response carries no data object; getData returns it as is.
     */
    public DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    /**
     * records is null, not an empty list, when the JSON has no "records" key.
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("records")
        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

    }


    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("content")
        public String content;
        @SerializedName("coverPic")
        public String coverPic;
        @SerializedName("mediaUrl")
        public String mediaUrl;
        /**
         * Boxed Integer status for mediaUrl; the code here gives its values no meaning.
         */
        @SerializedName("mediaUrlStatus")
        public Integer mediaUrlStatus;
        @SerializedName("msgId")
        public String msgId;
        /**
         * Boxed Long, so a missing onlineTime stays null rather than 0, and unboxing it into a
         * long would throw NullPointerException.
         */
        @SerializedName("onlineTime")
        public Long onlineTime;
        @SerializedName("routerUrl")
        public String routerUrl;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("title")
        public String title;
        @SerializedName("travelId")
        public String travelId;


        public String getContent() {
            return content;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public Integer getMediaUrlStatus() {
            return mediaUrlStatus;
        }

        public String getMsgId() {
            return msgId;
        }

        public Long getOnlineTime() {
            return onlineTime;
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTravelId() {
            return travelId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setMediaUrlStatus(Integer mediaUrlStatus) {
            this.mediaUrlStatus = mediaUrlStatus;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setOnlineTime(Long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTravelId(String travelId) {
            this.travelId = travelId;
        }
    }
}
