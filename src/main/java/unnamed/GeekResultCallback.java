/*
 * Callback that receives an integer result code and a JSON payload.
 */
package unnamed;

import com.lorleza.geek.sdk.BaseGeekCallback;

import org.json.JSONObject;

public interface GeekResultCallback extends BaseGeekCallback {
    void callback(int code, JSONObject data);
}
