/*
 * Delete-user-train reply as a JCE struct: a required info string at tag 0, followed by an
 * optional server time, return code and tip message at tags 1 to 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCdelUserTrainInfo  extends JceStruct{
	
	public String sInfo ="";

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
	
	public SCdelUserTrainInfo() {
	}

	public JceStruct newInit() {
		return new SCdelUserTrainInfo();
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(sInfo, 0);
		// serverTime and code are encoded only when non-zero, and msg only when non-null; on read,
		// absent tags leave the ints at their prior values.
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
		sInfo = _is.readString(0, true);
		serverTime = _is.read(serverTime, 1, false);
		code = _is.read(code, 2, false);
		msg = _is.readString(3, false);
	}
}
