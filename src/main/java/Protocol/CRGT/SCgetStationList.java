/*
 * Station-list reply as a JCE struct, with a list of stations, a list of cities and a map from
 * string keys to station lists, all required at tags 0 to 2. An optional server time, return code
 * and tip message follow at tags 3 to 5. readFrom decodes the three collections through static
 * prototypes built in the class's static blocks.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCgetStationList extends JceStruct{
	
	/**
	 * These prototype lists and the map each hold a single placeholder so the decoder knows the
	 * element and key types; the placeholders are not part of decoded results.
	 */
	static ArrayList<TStation> cache_vStation;

	static ArrayList<TStation> cache_vCity;



	static Map<String, ArrayList<TStation>> cache_mCityStation;
	
	

	public ArrayList<TStation> vStation = null;

	public ArrayList<TStation> vCity = null;

	public Map<String, ArrayList<TStation>> mCityStation = null;

	/**
	 * 服务器时间
	 */
	public int serverTime = 0;
	
	/**
	 * 返回码
	 */
	 
	public int code = 0;
	/**
	 * tip提示
	 */
	 
	public String msg = "";
	
	public SCgetStationList() {
	}

	public JceStruct newInit() {
		return new SCgetStationList();
	}

	public void writeTo(JceOutputStream _os) {
		// The three collections are written without a null check, and readFrom requires all of
		// them.
		_os.write(vStation, 0);

		_os.write(vCity, 1);

		_os.write(mCityStation, 2);

		if (0 != serverTime) {
			_os.write(serverTime, 3);
		}
		if (0 != code) {
			_os.write(code, 4);
		}

		if (null != msg) {
			_os.write(msg, 5);
		}
	}

	public void readFrom(JceInputStream _is) {
		vStation = _is.read(cache_vStation, 0, true);

		vCity = _is.read(cache_vCity, 1, true);

		mCityStation = _is.read(
				cache_mCityStation, 2, true);

		// Optional ints take their current value as the default, so a missing tag 3 or 4 leaves 0
		// on a fresh instance.
		serverTime = _is.read(serverTime, 3, false);
		code = _is.read(code, 4, false);
		msg = _is.readString(5, false);
	}

	static {
		cache_vStation = new ArrayList<TStation>();
		TStation tmp2 = new TStation();
		cache_vStation.add(tmp2);
	}

	static {
		cache_vCity = new ArrayList<TStation>();
		TStation tmp5 = new TStation();
		cache_vCity.add(tmp5);
	}
	static {
		cache_mCityStation = new HashMap<String, ArrayList<TStation>>();
		ArrayList<TStation> tmp7 = new ArrayList<TStation>();
		TStation tmp8 = new TStation();
		tmp7.add(tmp8);
		cache_mCityStation.put("", tmp7);
	}
	
	
}
