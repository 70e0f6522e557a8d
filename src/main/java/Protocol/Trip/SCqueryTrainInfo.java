/*
 * Carries a train query reply: one TTrainInfo, its list of TTrainNode stops, and a server time,
 * status code and message, written to and read from a tagged JCE stream by writeTo and readFrom
 * with the same tags 0 to 4.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCqueryTrainInfo extends JceStruct
{
	public TTrainInfo trainInfo = null;
	public ArrayList<TTrainNode> vNode = null;
	public int serverTime = 0;
	public int code = 0;
	public String msg = "";
	
	public SCqueryTrainInfo() {
	}

	public JceStruct newInit() {
		return new SCqueryTrainInfo();
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(trainInfo, 0);
		_os.write(vNode, 1);
		// Zero is not written, so readFrom finds tag 2 absent and keeps the field's current value,
		// which is 0 on a new object.
		if (serverTime != 0) {
			_os.write(serverTime, 2);
		}

		if (code != 0) {
			_os.write(code, 3);
		}

		if (msg != null) {
			_os.write(msg, 4);
		}

	}
	 static TTrainInfo cache_trainInfo = new TTrainInfo();
	
	   static ArrayList<TTrainNode> cache_vNode = new ArrayList<TTrainNode>();

	// the list cache needs one element as the template for reading
	static {
		cache_vNode.add(new TTrainNode());
	}
	       
	public void readFrom(JceInputStream _is) {
		trainInfo = (TTrainInfo)_is.read(cache_trainInfo, 0, true);
	 
		vNode = _is.read(cache_vNode, 1, true);
	 
		serverTime = _is.read(serverTime, 2, false);
	 
		code = _is.read(code, 3, false);
	 
		msg = _is.readString(4, false);
	}

}
