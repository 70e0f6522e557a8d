/*
 * Pairs a pkg string with a sign string as a JCE struct; both tags are required on read and
 * written unconditionally.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AndroidIdInfo extends JceStruct
{
	public String pkg = "";
	public String sign = "";

	public JceStruct newInit()
	{
		return new AndroidIdInfo();
	}

	public AndroidIdInfo()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Tag numbers must stay in step with writeTo, which emits pkg at 0 and sign at 1.
		this.pkg = _is.readString(0, true);
		this.sign = _is.readString(1, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.pkg, 0);
		_os.write( this.sign, 1);
	}
}
