/*
 * Record of a video id, an ad video id, an action URL, an action code and a seconds value at JCE
 * tags 0 to 4. It is used as the element type of SCGetVideoAd's list. Each tag is optional on read
 * and is skipped on write when it is zero or null.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TVideoAd extends JceStruct {
	public int iVid = 0;
	public int iAdVid = 0;
	public String actionUrl = "";
	public int iAction = 0;
	public int iSecond = 0;

	@Override
	public JceStruct newInit() {
		return new TVideoAd();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iVid != 0) {
			jceoutputstream.write(this.iVid, 0);
		}
		if (this.iAdVid != 0) {
			jceoutputstream.write(this.iAdVid, 1);
		}
		// Non-null strings, including empty ones, are always written.
		if (this.actionUrl != null) {
			jceoutputstream.write(this.actionUrl, 2);
		}
		if (this.iAction != 0) {
			jceoutputstream.write(this.iAction, 3);
		}
		if (this.iSecond != 0) {
			jceoutputstream.write(this.iSecond, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iVid = jceinputstream.read(this.iVid, 0, false);
		this.iAdVid = jceinputstream.read(this.iAdVid, 1, false);
		this.actionUrl = jceinputstream.readString(2, false);
		this.iAction = jceinputstream.read(this.iAction, 3, false);
		this.iSecond = jceinputstream.read(this.iSecond, 4, false);
	}
}
