/*
 * Wraps a list of IdItem entries as the single required tag 0 of a JCE struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Guid2Id extends JceStruct{
	public ArrayList<IdItem>	idList		= null;


	public JceStruct newInit()
	{
		return new Guid2Id();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(idList, 0);
	}

	// template whose single element tells the reader the list's element type
	static ArrayList<IdItem> idListCache;

	static  {
		idListCache = new ArrayList<IdItem>();
		IdItem var_idList = new IdItem();
		idListCache.add(var_idList);

	}


	/**
	 * The one IdItem in idListCache tells the reader which element type to build. A missing tag 0
	 * makes the read fail.
	 */
	public void readFrom(JceInputStream _is)
	{
		idList =
		_is.read(idListCache, 0, true);
	}
}
