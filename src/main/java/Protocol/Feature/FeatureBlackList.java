/*
 * Holds a list of integer ids under tag 0. writeTo skips the tag when the list is null, and
 * readFrom reads it as optional.
 */
package Protocol.Feature;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FeatureBlackList extends JceStruct
{

	/**
	 * Holds one sample 0 that tells JceInputStream.read to decode tag 0 as a list of ints.
	 */
	static ArrayList<Integer> idValuesCache;

	static
	{
		idValuesCache = new ArrayList<Integer>();
		int defaultId = 0;
		idValuesCache.add(defaultId);
	}

	public ArrayList<Integer> idValues = null;

	public JceStruct newInit()
	{
		return new FeatureBlackList();
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != idValues)
		{
			_os.write(idValues, 0);
		}
	}

	public void readFrom(JceInputStream _is)
	{

		idValues = _is.read(idValuesCache, 0, false);
	}
}
