/*
 * Gson-mapped request model carrying a CSget12306ID under the JSON key "params".
 */
package Protocol.MOAuth;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class Get12306IDRequest extends CRGTBaseRequestModel {
	@SerializedName("params")
	public CSget12306ID data = new CSget12306ID();
}
