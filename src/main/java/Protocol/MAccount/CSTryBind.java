/*
 * Encodes a bind attempt as a JCE struct. Account id, login key and mobile are required tags 0 to
 * 2, and featureId is optional tag 3, which writeTo omits when it is null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSTryBind extends JceStruct{
	public long		accountId					= 0;
	public String	loginkey					= "";
	public String	mobile						= "";
	public String	featureId					= "";


	public JceStruct newInit()
	{
		return new CSTryBind();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(loginkey, 1);
		_os.write(mobile, 2);
		if (null != featureId)
		{
			_os.write(featureId, 3);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		loginkey				= _is.readString(1, true);
		mobile					= _is.readString(2, true);
		featureId				= _is.readString(3, false);
	}
}
