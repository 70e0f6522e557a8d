/*
 * Gson-mapped response model mapping the JSON key "data" to an SCget12306ID, initialized empty.
 */
package Protocol.MOAuth;

import Protocol.CRGT_User.SCget12306ID;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class Get12306IDResponse extends CRGTBaseResponseModel {
	@SerializedName("data")
	public SCget12306ID data = new SCget12306ID();
}
