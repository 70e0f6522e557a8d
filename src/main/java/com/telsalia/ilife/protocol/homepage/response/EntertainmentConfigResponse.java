package com.telsalia.ilife.protocol.homepage.response;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * Entertainment settings from the server: key/value records, each switched on by flag 1.
 */
public class EntertainmentConfigResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public List<Record> data;

    public static class Record implements DontObfuscateInterface {
        @SerializedName("skey")
        public String skey;
        @SerializedName("svalue")
        public String svalue;
        @SerializedName("flag")
        public int flag;

        public String getSkey() {
            return skey;
        }

        public String getSvalue() {
            return svalue;
        }

        public int getFlag() {
            return flag;
        }
    }
}
