/*
 * Logout response that adds to the base response model only a data member, whose nested type
 * declares no fields.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

/**
 * 注销登陆
 */
public class UserLogoutResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

    }
}
