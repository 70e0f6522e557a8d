/*
 * Encodes a login-key renewal request as a JCE struct. Account id, app id and the old login key
 * are required tags 0 to 2, and platform is optional tag 3.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPRenewalLkey extends JceStruct{
	public long		accountId					= 0;
	public String	appId						= "";
	public String	oldLoginkey					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSSPRenewalLkey();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(appId, 1);
		_os.write(oldLoginkey, 2);
		// A platform of 1 is not sent, and the reader then keeps its own value.
		if (1 != platform)
		{
			_os.write(platform, 3);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		appId					= _is.readString(1, true);
		oldLoginkey				= _is.readString(2, true);
		platform				= _is.read(platform, 3, false);
	}
}
