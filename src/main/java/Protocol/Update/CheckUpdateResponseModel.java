/*
 * Update-check response mapped by Gson: the "data" object holds a title, content and button list
 * along with the package's download URL, size, MD5 and version fields.
 */
package Protocol.Update;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckUpdateResponseModel extends CRGTBaseResponseModel
{
    @SerializedName("data")
    public ResponseData data = new ResponseData();

    public class ResponseData
    {
        public class Button
        {
            public String name;
            public int action;
        }

        @SerializedName("buttons")
        public List<Button> buttons;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("updateType")
        public int updateType;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @SerializedName("packageSize")
        public String packageSize;
        @SerializedName("md5")
        public String md5;
        @SerializedName("validVersion")
        public String validVersion;
        @SerializedName("versionCode")
        public int versionCode;
    }
}
