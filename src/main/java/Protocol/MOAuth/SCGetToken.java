/*
 * Decodes a token reply: a required retCode followed by optional openId, scope list, access and
 * refresh token strings and a long expires, at tags 0 to 5. Only retCode must be present, so a
 * short reply still decodes with the rest at their fallbacks.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetToken extends JceStruct
{
	/**
	 * One empty string serves as the element template telling the stream tag 2 is a list of
	 * strings.
	 */
	static ArrayList<String> cache_scope;
	static
	{
		cache_scope = new ArrayList<String>();
		cache_scope.add("");
	}

	public int retCode = 0;
	public String openId = "";
	public ArrayList<String> scope = null;
	public String accessToken = "";
	public String refreshToken = "";
	public long expires = 0;

	public JceStruct newInit()
	{
		return new SCGetToken();
	}

	public SCGetToken()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.retCode = _is.read(this.retCode, 0, true);
		this.openId = _is.readString(1, false);
		this.scope = _is.read(cache_scope, 2, false);
		this.accessToken = _is.readString(3, false);
		this.refreshToken = _is.readString(4, false);
		// expires falls back to its current value, 0 on a fresh instance, when tag 5 is absent.
		this.expires = _is.read(this.expires, 5, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.retCode, 0);
		if (null != this.openId)
		{
			_os.write( this.openId, 1);
		}
		if (null != this.scope)
		{
			_os.write( this.scope, 2);
		}
		if (null != this.accessToken)
		{
			_os.write( this.accessToken, 3);
		}
		if (null != this.refreshToken)
		{
			_os.write( this.refreshToken, 4);
		}
		// A zero expires is skipped; because the read falls back to 0 on a fresh instance, a value
		// of 0 round-trips unchanged.
		if (0 != this.expires)
		{
			_os.write( this.expires, 5);
		}
	}
}
