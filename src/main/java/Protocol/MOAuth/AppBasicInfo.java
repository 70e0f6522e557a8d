/*
 * Carries six display strings for an app, two names, two descriptions and two logo values, as a
 * JCE struct with required tags 0 to 5.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppBasicInfo extends JceStruct
{
	public String appName = "";
	public String engName = "";
	public String appDesc = "";
	public String engDesc = "";
	public String smallLogo = "";
	public String bigLogo = "";

	public JceStruct newInit()
	{
		return new AppBasicInfo();
	}

	public AppBasicInfo()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is required, so a payload missing any of the six is treated as a decode error
		// rather than leaving an empty string.
		this.appName = _is.readString(0, true);
		this.engName = _is.readString(1, true);
		this.appDesc = _is.readString(2, true);
		this.engDesc = _is.readString(3, true);
		this.smallLogo = _is.readString(4, true);
		this.bigLogo = _is.readString(5, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		// All six fields are written without null checks, matching the required reads, and in the
		// same tag order.
		_os.write( this.appName, 0);
		_os.write( this.engName, 1);
		_os.write( this.appDesc, 2);
		_os.write( this.engDesc, 3);
		_os.write( this.smallLogo, 4);
		_os.write( this.bigLogo, 5);
	}
}
