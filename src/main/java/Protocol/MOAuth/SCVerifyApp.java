/*
 * Decodes an app-verification reply: a required retCode, then an optional list of ScopeItem
 * entries and an optional AppBasicInfo at tags 1 and 2.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCVerifyApp extends JceStruct
{
	/**
	 * Holds one empty ScopeItem as the element template so tag 1 decodes as a list of ScopeItem.
	 */
	static ArrayList<ScopeItem> cache_scopeList;
	static
	{
		cache_scopeList = new ArrayList<ScopeItem>();
		ScopeItem tmp = new ScopeItem();
		cache_scopeList.add(tmp);
	}
	/**
	 * Prototype that types the tag 2 decode as an AppBasicInfo.
	 */
	static AppBasicInfo cache_basicInfo = new AppBasicInfo();

	public int retCode = 0;
	public ArrayList<ScopeItem> scopeList = null;
	public AppBasicInfo basicInfo = null;

	public JceStruct newInit()
	{
		return new SCVerifyApp();
	}

	public SCVerifyApp()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.retCode = _is.read(this.retCode, 0, true);
		this.scopeList = _is.read(cache_scopeList, 1,
				false);
		this.basicInfo = (AppBasicInfo) _is.read(cache_basicInfo, 2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.retCode, 0);
		// Both nested parts are written only when non-null, so a reply carrying just retCode
		// encodes as a single tag.
		if (null != this.scopeList)
		{
			_os.write( this.scopeList, 1);
		}
		if (null != this.basicInfo)
		{
			_os.write( this.basicInfo, 2);
		}
	}
}
