package Protocol.MCommon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of a shark packet: the client's guid and session token. Both are optional.
 */
public final class Sharkfin extends JceStruct {
	public String guid = "";
	public String sessionId = "";

	@Override
	public JceStruct newInit() {
		return new Sharkfin();
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.guid != null) {
			_os.write(this.guid, 0);
		}
		if (this.sessionId != null) {
			_os.write(this.sessionId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.guid = _is.readString(0, false);
		this.sessionId = _is.readString(1, false);
	}
}
