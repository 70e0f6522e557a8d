/*
 * Gson-mapped response model whose "data" key maps to an SCcheck12306User, initialized to an empty
 * instance.
 */
package Protocol.MOAuth;

import Protocol.CRGT.SCcheck12306User;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class Check12306UserResponse extends CRGTBaseResponseModel {
	@SerializedName("data")
	public SCcheck12306User data = new SCcheck12306User();
}
