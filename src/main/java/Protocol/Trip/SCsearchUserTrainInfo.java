/*
 * Holds a reply listing a user's train trips: account, paging offset and limit, totals of records,
 * time and mileage, the TuserTrainInfo entries, an optional TTrainDetail list and TUserTicketInfo,
 * and a server time, code and message. writeTo and readFrom share tags 0 to 11. Tags 0 to 6 are
 * always written and are required when reading, so a stream without one of them fails to decode.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCsearchUserTrainInfo extends JceStruct
{
	public String sAccount = "";
	public int offset = 0;
	public int limit = 0;
	public int recordAllCount = 0;
	public float recordAllTime = 0.0F;
	public float recordAllMile = 0.0F;
	public ArrayList<TuserTrainInfo> vUserTrain = null;
	public ArrayList<TTrainDetail> trainDetails = null;
	public TUserTicketInfo userTicketInfo = null;
	public int serverTime = 0;
	public int code = 0;
	public String msg = "";
	
	public SCsearchUserTrainInfo() {
	   }

	public JceStruct newInit(){
	  return new SCsearchUserTrainInfo();
	  }

	public void writeTo(JceOutputStream _os){
	   _os.write(sAccount, 0);
	   _os.write(offset, 1);
	   _os.write(limit, 2);
	   _os.write(recordAllCount, 3);
	   _os.write(recordAllTime, 4);
	   _os.write(recordAllMile, 5);
	   _os.write(vUserTrain, 6);
	   // These two are written only when set, and readFrom reads tags 7 and 8 as optional, so a
	   // missing list or ticket info comes back as null.
	   if (trainDetails != null) {
	     _os.write(trainDetails, 7);
	   }
	   if (userTicketInfo != null) {
	     _os.write(userTicketInfo, 8);
	   }
	   if (serverTime != 0) {
	     _os.write(serverTime, 9);
	   }
	   if (code != 0) {
	     _os.write(code, 10);
	   }
	   if (msg != null) {
	     _os.write(msg, 11);
	   }
	}

	 /**
	  * These are prototypes handed to the stream when reading. The static block below fills them
	  * before any readFrom can run, because static initializers run in textual order when the
	  * class loads.
	  */
	 static ArrayList<TuserTrainInfo> cache_vUserTrain = new ArrayList<TuserTrainInfo>();
	   
	   static ArrayList<TTrainDetail> cache_trainDetails;

	   static TUserTicketInfo cache_userTicketInfo;

	// the list caches need one element each as the template for reading
	static {
		cache_vUserTrain.add(new TuserTrainInfo());
		cache_trainDetails = new ArrayList<TTrainDetail>();
		cache_trainDetails.add(new TTrainDetail());
		cache_userTicketInfo = new TUserTicketInfo();
	}
	   
	public void readFrom(JceInputStream _is) {
		sAccount = _is.readString(0, true);
	   	offset = _is.read(offset, 1, true);
	   	limit = _is.read(limit, 2, true);
	   	recordAllCount = _is.read(recordAllCount, 3, true);
	   	recordAllTime = _is.read(recordAllTime, 4, true);
	   	recordAllMile = _is.read(recordAllMile, 5, true);
	   	vUserTrain = (ArrayList)_is.read(cache_vUserTrain, 6, true);
	   	trainDetails = (ArrayList)_is.read(cache_trainDetails, 7, false);
	   	userTicketInfo = (TUserTicketInfo)_is.read(cache_userTicketInfo, 8, false);
	   	serverTime = _is.read(serverTime, 9, false);
	   	code = _is.read(code, 10, false);
	   	msg = _is.readString(11, false);	
	}
	 
}
