/*
 * Encodes a list of UploadMobileItem entries and a short fromWhere value as a JCE struct. The list
 * is required tag 0, and fromWhere is optional tag 1, omitted when it is 0.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSUpload extends JceStruct{
	public ArrayList<UploadMobileItem>	uploadList		= null;
	public short						fromWhere		= 0;


	public JceStruct newInit()
	{
		return new CSUpload();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(uploadList, 0);
		if (0 != fromWhere)
		{
			_os.write(fromWhere, 1);
		}
	}

	// template whose single element tells the reader the list's element type
	static ArrayList<UploadMobileItem> uploadListCache;

	static  {
		uploadListCache = new ArrayList<UploadMobileItem>();
		UploadMobileItem var_uploadList = new UploadMobileItem();
		uploadListCache.add(var_uploadList);

	}


	/**
	 * The list is decoded with uploadListCache as its template, so its elements are built as
	 * UploadMobileItem.
	 */
	public void readFrom(JceInputStream _is)
	{
		uploadList =
		_is.read(uploadListCache, 0, true);
		fromWhere				= _is.read(fromWhere, 1, false);
	}
}
