/*
 * Gson model for a response whose data block carries three ints. Each is read from the JSON key of
 * the same name, alongside whatever CRGTBaseResponseModel declares.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RiskConfigResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface
    {
        @SerializedName("zenbedex")
        public int zenbedex;
        @SerializedName("threathunter")
        public int threathunter;
        @SerializedName("turing")
        public int turing;
    }
}
