/*
 * Holds a video id and a channel id for one request and serializes them as JCE tags 0 and 1. Zero
 * values are left out on write, and both tags are optional on read, so a missing tag keeps the
 * current value.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetVideoActive extends JceStruct {
	public int iVid = 0;
	public int iCid = 0;

	@Override
	public JceStruct newInit() {
		return new CSGetVideoActive();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iVid != 0) {
			jceoutputstream.write(this.iVid, 0);
		}
		if (this.iCid != 0) {
			jceoutputstream.write(this.iCid, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iVid = jceinputstream.read(this.iVid, 0, false);
		this.iCid = jceinputstream.read(this.iCid, 1, false);
	}
}
