/*
 * Gson-mapped request model that nests a CScheck12306User under the JSON key "params".
 */
package Protocol.MOAuth;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class Check12306UserRequest extends CRGTBaseRequestModel {
	@SerializedName("params")
	public CScheck12306User data = new CScheck12306User();
}
