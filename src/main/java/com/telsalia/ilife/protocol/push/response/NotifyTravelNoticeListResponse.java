/*
 * Response model for the travel notice list. data holds the total record count, the user number
 * and one RecordsBean per notice.
 */
package com.telsalia.ilife.protocol.push.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyTravelNoticeListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;


    public class DataResponse implements DontObfuscateInterface {
        /**
         * The JSON key is the all-lowercase "irecordAllNum", while the field is named
         * iRecordAllNum.
         */
        @SerializedName("irecordAllNum")
        public Integer iRecordAllNum;
        @SerializedName("records")
        public List<RecordsBean> records;
        @SerializedName("userNo")
        public String userNo;
    }

    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("description")
        public String description;
        /**
         * These are primitive fields, so a missing "ireadFlag" or "itimeStamp" key gives 0 rather
         * than null, unlike the boxed type field.
         */
        @SerializedName("ireadFlag")
        public int iReadFlag;
        @SerializedName("itimeStamp")
        public long iTimeStamp;
        @SerializedName("msgid")
        public String msgid;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public Integer type;
    }
}
