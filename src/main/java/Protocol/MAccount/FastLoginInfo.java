/*
 * Encodes a base id under required tag 0 and a login key under optional tag 1 as a JCE struct.
 * writeTo leaves out a null loginkey, which is why readFrom does not require tag 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FastLoginInfo extends JceStruct{
	public long		baseId						= 0;
	public String	loginkey					= "";


	public JceStruct newInit()
	{
		return new FastLoginInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(baseId, 0);
		if (null != loginkey)
		{
			_os.write(loginkey, 1);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		baseId					= _is.read(baseId, 0, true);
		loginkey				= _is.readString(1, false);
	}
}
