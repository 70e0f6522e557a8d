/*
 * Encodes a user-info update as a JCE struct whose tags start at 1, not 0. deviceToken, accountId
 * (a string here), guid, phone and iOpType are required tags 1 to 5, and iPhoneSysType, version
 * and iPhoneTokenType are optional tags 6 to 8.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSUpdateUserInfo extends JceStruct{
	public String	deviceToken					= "";
	public String	accountId					= "";
	public String	guid						= "";
	public String	phone						= "";
	public int		iOpType						= 0;
	public int		iPhoneSysType				= 0;
	public String	version						= "";
	public int		iPhoneTokenType				= 0;


	public JceStruct newInit()
	{
		return new CSUpdateUserInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(deviceToken, 1);
		_os.write(accountId, 2);
		_os.write(guid, 3);
		_os.write(phone, 4);
		_os.write(iOpType, 5);
		// Zero ints and a null version are left out. For tags 6 and 8, readFrom then keeps the
		// receiving object's current values.
		if (0 != iPhoneSysType)
		{
			_os.write(iPhoneSysType, 6);
		}
		if (null != version)
		{
			_os.write(version, 7);
		}
		if (0 != iPhoneTokenType)
		{
			_os.write(iPhoneTokenType, 8);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		deviceToken				= _is.readString(1, true);
		accountId				= _is.readString(2, true);
		guid					= _is.readString(3, true);
		phone					= _is.readString(4, true);
		iOpType					= _is.read(iOpType, 5, true);
		iPhoneSysType			= _is.read(iPhoneSysType, 6, false);
		version					= _is.readString(7, false);
		iPhoneTokenType			= _is.read(iPhoneTokenType, 8, false);
	}
}
