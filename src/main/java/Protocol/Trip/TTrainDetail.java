/*
 * Bundles a train's TTrainInfo and stop list with its remaining time, next station, delay, one
 * user trip and the account, using tags 1 to 7 and no tag 0. Only trainInfo and vNode are required
 * when reading; readFrom decodes the rest as optional.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TTrainDetail extends JceStruct
{
	public TTrainInfo trainInfo = null;
	public ArrayList<TTrainNode> vNode = null;
	public int needTime = 0;
	public String nextStation = "";
	public int delayTime = 0;
	public TuserTrainInfo vUserTrain = null;
	public String sAccount = "";
	
	public TTrainDetail()
	{
	   }

	public JceStruct newInit()
	{
	    return new TTrainDetail();
	  }

	public void writeTo(JceOutputStream _os)
	{
		_os.write(trainInfo, 1);
		_os.write(vNode, 2);
		// needTime and delayTime are left out at zero, and nextStation, vUserTrain and sAccount
		// when null. A reader then gets null for a missing string or struct and keeps the current
		// value for a missing int.
		if (this.needTime != 0) {
			_os.write(needTime, 3);
		}
		if (this.nextStation != null) {
			_os.write(nextStation, 4);
		}
		if (delayTime != 0) {
			_os.write(delayTime, 5);
		}
		if (vUserTrain != null) {
			_os.write(vUserTrain, 6);
		}
		if (sAccount != null) {
			_os.write(sAccount, 7);
		}
	}

	 static TTrainInfo cache_trainInfo = new TTrainInfo();
	  
	  static ArrayList<TTrainNode> cache_vNode = new ArrayList<TTrainNode>();
	      
	  static TuserTrainInfo cache_vUserTrain;

	// the list cache needs one element as the template for reading
	static {
		cache_vNode.add(new TTrainNode());
		cache_vUserTrain = new TuserTrainInfo();
	}
	  
	public void readFrom(JceInputStream _is)
	{
		trainInfo = (TTrainInfo)_is.read(cache_trainInfo, 1, true);

		vNode = _is.read(cache_vNode, 2, true);

		needTime = _is.read(needTime, 3, false);

		nextStation = _is.readString(4, false);

		delayTime = _is.read(delayTime, 5, false);

		vUserTrain = (TuserTrainInfo)_is.read(cache_vUserTrain, 6, false);

		sAccount = _is.readString(7, false);
	}
}
