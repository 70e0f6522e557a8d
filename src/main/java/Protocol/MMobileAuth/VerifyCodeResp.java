/*
 * Holds a single int ret as a JCE struct under required tag 0.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifyCodeResp extends JceStruct
{
	public int ret = 0;

	public JceStruct newInit()
	{
		return new VerifyCodeResp();
	}

	public VerifyCodeResp()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Zero is still written, because the matching read requires the tag.
		_os.write( this.ret, 0);
	}
}
