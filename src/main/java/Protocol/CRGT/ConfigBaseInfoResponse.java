/*
 * Gson model for a config response whose data field is a list of entries on top of the base
 * response fields; the JSON names skey and svalue map to key and value, and each entry also
 * carries an int flag.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigBaseInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public List<DataResponse> data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("skey")
        public String key;
        @SerializedName("svalue")
        public String value;
        @SerializedName("flag")
        public int flag;
    }

}
