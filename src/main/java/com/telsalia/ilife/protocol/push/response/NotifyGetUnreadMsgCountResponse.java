package com.telsalia.ilife.protocol.push.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /push-center/notify/getUnreadMsgCount: the number of unread notices of the user.
 */
public class NotifyGetUnreadMsgCountResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    public static class DataResponse implements DontObfuscateInterface {

        @SerializedName("unreadMsgCount")
        public int unreadMsgCount;

        public int getUnreadMsgCount() {
            return unreadMsgCount;
        }

        public void setUnreadMsgCount(int unreadMsgCount) {
            this.unreadMsgCount = unreadMsgCount;
        }
    }
}
