/*
 * Train-list reply as a JCE struct: a required list of TTrainInfo at tag 0, then an optional
 * server time, return code and tip message at tags 1 to 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCgetTrainList extends JceStruct{

	/**
	 * Static one-element prototype, built once at class load, that tells the decoder to create
	 * TTrainInfo elements; it is shared by every instance and is not part of any result.
	 */
	static ArrayList<TTrainInfo> cache_tTrainList;
	
	public ArrayList<TTrainInfo> tTrainList = null;
	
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
	
	public SCgetTrainList() {
	}

	public JceStruct newInit() {
		return new SCgetTrainList();
	}

	public void writeTo(JceOutputStream _os) {
		// The list is written without a null check, and readFrom requires tag 0.
		_os.write(tTrainList, 0);

		if (0 != serverTime) {
			_os.write(serverTime, 1);
		}
		if (0 != code) {
			_os.write(code, 2);
		}

		if (null != msg) {
			_os.write(msg, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		tTrainList = _is.read(cache_tTrainList, 0, true);

		serverTime = _is.read(serverTime, 1, false);
		code = _is.read(code, 2, false);
		msg = _is.readString(3, false);
	}

	static {
		cache_tTrainList = new ArrayList<TTrainInfo>();
		TTrainInfo tmp2 = new TTrainInfo();
		cache_tTrainList.add(tmp2);
	}
	
}
