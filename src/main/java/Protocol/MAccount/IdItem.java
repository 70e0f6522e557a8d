/*
 * Pairs a long account id with an int createTime as a JCE struct, both under required tags 0 and
 * 1. Guid2Id carries a list of these.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IdItem extends JceStruct{
	public long		accountId					= 0;
	public int		createTime					= 0;


	public JceStruct newInit()
	{
		return new IdItem();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(createTime, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		createTime				= _is.read(createTime, 1, true);
	}
}
