/*
 * Gson model for the remote-configuration reply, where data holds a records list and each record
 * pairs a name with a Boolean flag.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: app远程配置
 */
public class RemoteConfigGetConfigResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("records")
        public List<RecordsBean> records;
    }

    public class RecordsBean implements DontObfuscateInterface {
        @SerializedName("name")
        public String name;
        /**
         * Boxed, so a record without a value stays null rather than false, and callers must check
         * it before unboxing.
         */
        @SerializedName("value")
        public Boolean value;
    }
}
