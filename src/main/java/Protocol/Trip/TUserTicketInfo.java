/*
 * Carries three ticket-status values, two strings and a count, as tags 0 to 2. Every field is
 * always written and every tag is required when reading, so none may be skipped.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TUserTicketInfo extends JceStruct
{
	public String hasUserInfo = "";
	public String isSuccess = "";
	public int newTicketNum = 0;
	
	public TUserTicketInfo()
	{
	   }

	public JceStruct newInit()
	{
	    return new TUserTicketInfo();
	  }

	  public void writeTo(JceOutputStream _os){
	   _os.write(hasUserInfo, 0);
	   _os.write(isSuccess, 1);
	   _os.write(newTicketNum, 2);
	}

	  public void readFrom(JceInputStream _is){
	   this.hasUserInfo = _is.readString(0, true);
	   this.isSuccess = _is.readString(1, true);
	   this.newTicketNum = _is.read(this.newTicketNum, 2, true);
	}
}
