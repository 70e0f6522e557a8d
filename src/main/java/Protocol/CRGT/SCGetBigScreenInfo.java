/*
 * Station big-screen reply as a JCE struct that holds a list of train start/arrive entries plus
 * the station name, code and type under tags 0 to 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetBigScreenInfo extends JceStruct{

	/**
	 * Shared prototype list whose single element only tells the decoder which element type to
	 * build; it is created once when the class loads.
	 */
	static ArrayList<TrainStartArriveInfo> cache_vList;


	public ArrayList<TrainStartArriveInfo> list = null;


	public String stationName = "";


	public String stationCode = "";


	public String type = "";
	
	public SCGetBigScreenInfo() {
	}

	public JceStruct newInit() {
		return new SCGetBigScreenInfo();
	}

	public void writeTo(JceOutputStream _os) {
		if (null != list) {
			_os.write(list, 0);
		}
		if (null != stationName) {
			_os.write(stationName, 1);
		}
		if (null != stationCode) {
			_os.write(stationCode, 2);
		}
		if (null != type) {
			_os.write(type, 3);
		}
	}

	/**
	 * The read requires tags 1 to 3, while writeTo drops null strings, so stationName, stationCode
	 * and type must be non-null when written for the output to read back.
	 */
	public void readFrom(JceInputStream _is) {
		list = _is.read(cache_vList, 0, false);
		stationName = _is.readString(1, true);
		stationCode = _is.readString(2, true);
		type = _is.readString(3, true);
	}

	static {
		cache_vList = new ArrayList<TrainStartArriveInfo>();
		TrainStartArriveInfo tmp = new TrainStartArriveInfo();
		cache_vList.add(tmp);
	}
}
