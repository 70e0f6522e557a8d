/*
 * Wraps one int result code as a JCE struct under tag 0.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSVerifyPhone extends JceStruct
{
	public int verifyResult = 0;

	public JceStruct newInit()
	{
		return new CSVerifyPhone();
	}

	public CSVerifyPhone()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.verifyResult = _is.read(this.verifyResult, 0, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Zero is not written; the optional read then keeps the current field value, so a fresh
		// instance decodes it back as 0.
		if (0 != this.verifyResult)
		{
			_os.write( this.verifyResult, 0);
		}
	}
}
