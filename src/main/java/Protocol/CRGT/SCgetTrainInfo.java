/*
 * Train-info reply as a JCE struct, with the optional server time, code and message first at tags
 * 0 to 2 and the required TrainBasicInfo last at tag 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCgetTrainInfo extends JceStruct{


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
	 
	public TrainBasicInfo trainBasicInfo = null;
	
	public SCgetTrainInfo() {
	}

	public JceStruct newInit() {
		return new SCgetTrainInfo();
	}

	public void writeTo(JceOutputStream _os) {

		if (0 != serverTime) {
			_os.write(serverTime, 0);
		}
		if (0 != code) {
			_os.write(code, 1);
		}

		if (null != msg) {
			_os.write(msg, 2);
		}

		// Written unconditionally because readFrom requires tag 3.
		_os.write(trainBasicInfo, 3);
	}

	public void readFrom(JceInputStream _is) {

		serverTime = _is.read(serverTime, 0, false);
		code = _is.read(code, 1, false);
		msg = _is.readString(2, false);
		// Rather than a static prototype, a new TrainBasicInfo is passed on each read to tell the
		// decoder what to build, and the result is cast back from the general struct type.
		trainBasicInfo = (TrainBasicInfo) _is.read(new TrainBasicInfo(), 3, true);
	}
}
