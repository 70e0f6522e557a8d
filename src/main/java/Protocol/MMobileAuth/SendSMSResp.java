/*
 * Holds one int ret, read and written under required tag 0, as a JCE struct.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendSMSResp extends JceStruct
{
	public int ret = 0;

	public JceStruct newInit()
	{
		return new SendSMSResp();
	}

	public SendSMSResp()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Written even when zero, since readFrom requires tag 0 to be present.
		_os.write( this.ret, 0);
	}
}
