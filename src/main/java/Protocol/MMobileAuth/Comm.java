/*
 * Groups an int product, a string lc and a short language into a JCE struct, which the SMS and
 * code-check requests below embed as their tag 0 field.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Comm extends JceStruct
{
	public int product = 0;
	public String lc = "";
	public short language = 0;

	public JceStruct newInit()
	{
		return new Comm();
	}

	public Comm()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// All three tags are required, and their numbers must match writeTo one for one, or
		// existing payloads stop decoding.
		this.product = _is.read(this.product, 0, true);
		this.lc = _is.readString(1, true);
		this.language = _is.read(this.language, 2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.product, 0);
		_os.write( this.lc, 1);
		_os.write( this.language, 2);
	}
}
