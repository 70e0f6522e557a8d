/*
 * Gson model with one fileUrl string, read from the JSON key of the same name.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UpFileResponse implements DontObfuscateInterface
{
    @SerializedName("fileUrl")
    public String fileUrl;
}
