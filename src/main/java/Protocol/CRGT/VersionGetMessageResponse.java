/*
 * Gson response model whose data object carries an app update notice: title and content, version
 * code, valid version, md5 digest, package size, download link, update type, and a list of
 * buttons, each with a name and an action code.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionGetMessageResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {


    /**
     * data has no SerializedName, so Gson fills it from the JSON key "data" by field name, and it
     * stays null when that key is missing.
     */
    public DataResponse data;

    public class DataResponse  implements DontObfuscateInterface {

        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * Integer fields stay null rather than 0 when their key is absent, so callers need a null
         * check before unboxing them.
         */
        @SerializedName("versionCode")
        public Integer versionCode;
        @SerializedName("validVersion")
        public String validVersion;
        @SerializedName("md5")
        public String md5;
        @SerializedName("packageSize")
        public String packageSize;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @SerializedName("updateType")
        public Integer updateType;
        @SerializedName("buttons")
        public List<ButtonsBean> buttons;
    }

    public class ButtonsBean implements DontObfuscateInterface {

        @SerializedName("name")
        public String name;
        @SerializedName("action")
        public Integer action;
    }


}
