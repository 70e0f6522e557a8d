/*
 * Carries five required strings, userId, passwordMD5, riskudid, did and sAccount, as a JCE struct
 * at tags 0 to 4; the same type sits under "params" in Check12306UserRequest.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CScheck12306User extends JceStruct 
{
	public String userId = "";
	public String passwordMD5 = "";
	public String riskudid = "";
	public String did = "";
	public String sAccount = "";

	public JceStruct newInit()
	{
		return new CScheck12306User();
	}

	public CScheck12306User()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Each tag is required, and the order and numbers here must match writeTo one for one.
		this.userId = _is.readString(0, true);
		this.passwordMD5 = _is.readString(1, true);
		this.riskudid = _is.readString(2, true);
		this.did = _is.readString(3, true);
		this.sAccount = _is.readString(4,true);

	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.userId, 0);
		_os.write( this.passwordMD5, 1);
		_os.write( this.riskudid, 2);
		_os.write( this.did, 3);
		_os.write( this.sAccount, 4);

	}
}
