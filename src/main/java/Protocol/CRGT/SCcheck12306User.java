/*
 * Check-user reply as a JCE struct: a required success flag at tag 0, followed by an optional
 * server time, return code and tip message.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCcheck12306User extends JceStruct{
	
	/**
	 * 是否成功
	 */
	public boolean isSuccess=true;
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
	
	public SCcheck12306User() {
	}

	public JceStruct newInit() {
		return new SCcheck12306User();
	}

	/**
	 * isSuccess is always written because readFrom requires tag 0. Zero ints and a null msg are
	 * left out, and on read the absent ints fall back to their current values.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(isSuccess, 0);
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
		isSuccess = _is.read(isSuccess, 0, true);
		serverTime = _is.read(serverTime, 1, false);
		code = _is.read(code, 2, false);
		msg = _is.readString(3, false);
	}
}
