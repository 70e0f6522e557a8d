/*
 * Holds an int platform with two string keys as a JCE struct; platform and infoKey1 are required,
 * and infoKey2 is optional.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlatformInfo extends JceStruct
{
	public int platform = 0;
	public String infoKey1 = "";
	public String infoKey2 = "";

	public JceStruct newInit()
	{
		return new PlatformInfo();
	}

	public PlatformInfo()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.platform = _is.read(this.platform, 0, true);
		this.infoKey1 = _is.readString(1, true);
		// Optional read; writeTo skips infoKey2 when it is null, so that tag is then absent from
		// the stream.
		this.infoKey2 = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.platform, 0);
		_os.write( this.infoKey1, 1);
		if (null != this.infoKey2)
		{
			_os.write( this.infoKey2, 2);
		}
	}
}
