/*
 * Carries a single string, the imsi, as a JCE struct encoded and decoded under tag 0.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetVerifyInfo extends JceStruct
{
	public String imsi = "";

	public JceStruct newInit()
	{
		return new CSGetVerifyInfo();
	}

	public CSGetVerifyInfo()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.imsi = _is.readString(0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.imsi, 0);
	}
}
