/*
 * Decodes a refresh-token reply with the same tag layout as the token reply: retCode required at
 * tag 0, then optional openId, scope list, access token, refresh token and long expires at tags 1
 * to 5.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCRefreshToken extends JceStruct
{
	/**
	 * Single empty string used as the element template so tag 2 decodes as a list of strings.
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
		return new SCRefreshToken();
	}

	public SCRefreshToken()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// retCode is the only required tag; every later read tolerates absence.
		this.retCode = _is.read(this.retCode, 0, true);
		this.openId = _is.readString(1, false);
		this.scope = _is.read(cache_scope, 2, false);
		this.accessToken = _is.readString(3, false);
		this.refreshToken = _is.readString(4, false);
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
		// Zero expires is omitted; a fresh reader then keeps its default of 0, so the value
		// survives the round trip.
		if (0 != this.expires)
		{
			_os.write( this.expires, 5);
		}
	}
}
