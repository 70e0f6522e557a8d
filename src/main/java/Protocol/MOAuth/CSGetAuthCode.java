/*
 * Encodes an auth-code request: an app id, a list of scope strings, a long account id and a
 * loginkey, all required, plus an optional state at tag 4.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSGetAuthCode extends JceStruct
{
	/**
	 * Holds one empty string as the element template that tells the stream tag 1 is a list of
	 * strings.
	 */
	static ArrayList<String> cache_scope;
	static
	{
		cache_scope = new ArrayList<String>();
		cache_scope.add("");
	}

	public String appId = "";
	public ArrayList<String> scope = null;
	public long accountId = 0;
	public String loginkey = "";
	public String state = "";

	public JceStruct newInit()
	{
		return new CSGetAuthCode();
	}

	public CSGetAuthCode()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Only state is optional; the four earlier tags must all be present.
		this.appId = _is.readString(0, true);
		this.scope = _is.read(cache_scope, 1, true);
		this.accountId = _is.read(this.accountId, 2, true);
		this.loginkey = _is.readString(3, true);
		this.state = _is.readString(4, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.appId, 0);
		_os.write( this.scope, 1);
		_os.write( this.accountId, 2);
		_os.write( this.loginkey, 3);
		// state is written only when non-null, so a null state reaches the peer as an absent tag.
		if (null != this.state)
		{
			_os.write( this.state, 4);
		}
	}
}
