/*
 * Holds a short position, a mobile string and an int createTime as a JCE struct. All three are
 * required under tags 0 to 2 and are read back in that order.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MobileItem extends JceStruct{
	public short	pos							= 0;
	public String	mobile						= "";
	public int		createTime					= 0;


	public JceStruct newInit()
	{
		return new MobileItem();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(pos, 0);
		_os.write(mobile, 1);
		_os.write(createTime, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		pos						= _is.read(pos, 0, true);
		mobile					= _is.readString(1, true);
		createTime				= _is.read(createTime, 2, true);
	}
}
