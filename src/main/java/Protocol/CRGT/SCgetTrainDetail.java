/*
 * Train-detail reply as a JCE struct: a required TTrainDetail at tag 0, followed by an optional
 * server time, return code and tip message at tags 1 to 3.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCgetTrainDetail extends JceStruct{

	/**
	 * Shared prototype from which the decoder creates a new TTrainDetail through newInit, so the
	 * decoded field is a separate instance.
	 */
	static TTrainDetail cache_tTrainDetail;
	
	public  TTrainDetail tTrainDetail = null; 
	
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
	
	public SCgetTrainDetail() {
	}

	public JceStruct newInit() {
		return new SCgetTrainDetail();
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(tTrainDetail, 0);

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
		// The cast is needed because the decoder returns the general struct type.
		tTrainDetail = (TTrainDetail) _is.read(cache_tTrainDetail, 0, true);

		serverTime = _is.read(serverTime, 1, false);
		code = _is.read(code, 2, false);
		msg = _is.readString(3, false);
	}

	static {
		cache_tTrainDetail = new TTrainDetail();
	}
	
}
