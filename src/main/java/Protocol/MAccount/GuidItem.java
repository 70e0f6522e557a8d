/*
 * Pairs a guid string with an int createTime as a JCE struct, both required, under tags 0 and 1.
 * It is the element type of Id2Guid's list.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GuidItem extends JceStruct{
	public String	guid						= "";
	public int		createTime					= 0;


	public JceStruct newInit()
	{
		return new GuidItem();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(guid, 0);
		_os.write(createTime, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		guid					= _is.readString(0, true);
		createTime				= _is.read(createTime, 1, true);
	}
}
