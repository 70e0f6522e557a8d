/*
 * Wraps a list of GuidItem entries as the single required tag 0 of a JCE struct. It is the
 * counterpart of Guid2Id, with guid items in place of id items.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Id2Guid extends JceStruct{
	public ArrayList<GuidItem>	guidList		= null;


	public JceStruct newInit()
	{
		return new Id2Guid();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(guidList, 0);
	}

	// template whose single element tells the reader the list's element type
	static ArrayList<GuidItem> guidListCache;

	static  {
		guidListCache = new ArrayList<GuidItem>();
		GuidItem var_guidList = new GuidItem();
		guidListCache.add(var_guidList);

	}


	/**
	 * Elements are decoded as GuidItem because guidListCache holds one. A missing tag 0 makes the
	 * read fail.
	 */
	public void readFrom(JceInputStream _is)
	{
		guidList =
		_is.read(guidListCache, 0, true);
	}
}
