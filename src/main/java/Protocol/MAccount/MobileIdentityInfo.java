/*
 * Encodes a mobile-based identity as a JCE struct. mobile is required tag 0, while verifyCode,
 * imei, imsi and productId are optional tags 1 to 4.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MobileIdentityInfo extends JceStruct{
	public String	mobile						= "";
	public String	verifyCode					= "";
	public String	imei						= "";
	public String	imsi						= "";
	public int		productId					= 0;


	public JceStruct newInit()
	{
		return new MobileIdentityInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(mobile, 0);
		if (null != verifyCode)
		{
			_os.write(verifyCode, 1);
		}
		if (null != imei)
		{
			_os.write(imei, 2);
		}
		if (null != imsi)
		{
			_os.write(imsi, 3);
		}
		// productId is sent only when non-zero, and the three strings only when non-null, matching
		// the optional reads in readFrom.
		if (0 != productId)
		{
			_os.write(productId, 4);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		mobile					= _is.readString(0, true);
		verifyCode				= _is.readString(1, false);
		imei					= _is.readString(2, false);
		imsi					= _is.readString(3, false);
		productId				= _is.read(productId, 4, false);
	}
}
