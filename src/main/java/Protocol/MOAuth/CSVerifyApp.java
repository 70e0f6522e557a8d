/*
 * Encodes an app-verification request: app id, a scope string list, a nested PlatformInfo, a long
 * account id and a loginkey, all required at tags 0 to 4.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSVerifyApp extends JceStruct
{
	/**
	 * One-element template marking tag 1 as a list of strings for the decoder.
	 */
	static ArrayList<String> cache_scope;
	static
	{
		cache_scope = new ArrayList<String>();
		cache_scope.add("");
	}
	/**
	 * Prototype that types the tag 2 decode as a PlatformInfo.
	 */
	static PlatformInfo cache_platInfo = new PlatformInfo();

	public String appId = "";
	public ArrayList<String> scope = null;
	public PlatformInfo platInfo = null;
	public long accountId = 0;
	public String loginkey = "";

	public JceStruct newInit()
	{
		return new CSVerifyApp();
	}

	public CSVerifyApp()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.appId = _is.readString(0, true);
		this.scope = _is.read(cache_scope, 1, true);
		this.platInfo = (PlatformInfo) _is.read(cache_platInfo, 2, true);
		this.accountId = _is.read(this.accountId, 3, true);
		this.loginkey = _is.readString(4, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		// No field is null-checked on write, which matches the five required reads in readFrom.
		_os.write( this.appId, 0);
		_os.write( this.scope, 1);
		_os.write( this.platInfo, 2);
		_os.write( this.accountId, 3);
		_os.write( this.loginkey, 4);
	}
}
