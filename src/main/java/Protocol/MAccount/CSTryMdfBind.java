/*
 * Encodes an attempt to move a binding from an old to a new mobile value as a JCE struct. Account
 * id, login key, old mobile and new mobile are required tags 0 to 3, and featureId is optional tag
 * 4, omitted when null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSTryMdfBind extends JceStruct{
	public long		accountId					= 0;
	public String	loginkey					= "";
	public String	oldMobile					= "";
	public String	newMobile					= "";
	public String	featureId					= "";


	public JceStruct newInit()
	{
		return new CSTryMdfBind();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(loginkey, 1);
		_os.write(oldMobile, 2);
		_os.write(newMobile, 3);
		if (null != featureId)
		{
			_os.write(featureId, 4);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		loginkey				= _is.readString(1, true);
		oldMobile				= _is.readString(2, true);
		newMobile				= _is.readString(3, true);
		featureId				= _is.readString(4, false);
	}
}
