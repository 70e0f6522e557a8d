/*
 * Reply to a user-id lookup as a JCE struct, with isExit and user12306Id required at tags 0 and 1,
 * followed by server time, code and message at optional tags 2 to 4.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCget12306ID extends JceStruct{
	
	/**
	 * 是否存在
	 */
	public int isExit = 0;
	/**
	 * 12306用户ID
	 */
	public String user12306Id = "";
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
	
	public SCget12306ID() {
	}

	public JceStruct newInit() {
		return new SCget12306ID();
	}

	public void writeTo(JceOutputStream _os) {
		// Both leading fields are written unconditionally because readFrom marks them required.
		// The trailing three sit one tag higher than in the other replies here, so their tag
		// numbers must be kept in step between writeTo and readFrom.
		_os.write(isExit, 0);
		_os.write(user12306Id, 1);
		if (0 != serverTime) {
			_os.write(serverTime, 2);
		}
		if (0 != code) {
			_os.write(code, 3);
		}

		if (null != msg) {
			_os.write(msg, 4);
		}
	}

	public void readFrom(JceInputStream _is) {
		isExit = _is.read(isExit, 0, true);
		user12306Id = _is.readString(1, true);
		serverTime = _is.read(serverTime, 2, false);
		code = _is.read(code, 3, false);
		msg = _is.readString(4, false);
	}
}
