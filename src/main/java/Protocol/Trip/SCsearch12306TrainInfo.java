/*
 * Carries a server reply with a time, a status code and message, and a list of TuserTrainInfo
 * records; each field starts at zero, an empty string or null.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCsearch12306TrainInfo extends JceStruct
{

	 public int serverTime = 0;
	
	   public int code = 0;
	
	   public String msg = "";
	
	   public ArrayList<TuserTrainInfo> tuserTrainInfos = null;
	
	public SCsearch12306TrainInfo() {
	}

	public void writeTo(JceOutputStream _os) {
		
	}
	
	public void readFrom(JceInputStream _is) {
				
	}
}
