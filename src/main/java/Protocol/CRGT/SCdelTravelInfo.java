/*
 * Delete-travel reply as a JCE struct: the required travelId at tag 0, then the optional server
 * time, return code and tip message that several replies here share at tags 1 to 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCdelTravelInfo extends JceStruct{
	
	
	public String travelId = "";
	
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
	
	public SCdelTravelInfo() {
	}

	public JceStruct newInit() {
		return new SCdelTravelInfo();
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(travelId, 0);
		// Zero ints are not encoded; readFrom passes each field's own value as the default, so
		// they read back as 0 on a fresh instance.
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
		travelId = _is.readString(0, true);
		serverTime = _is.read(serverTime, 1, false);
		code = _is.read(code, 2, false);
		msg = _is.readString(3, false);
	}
}
