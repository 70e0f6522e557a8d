/*
 * Request carrying an account, a version, a system value, a Wi-Fi id and an optional video id as
 * JCE tags 0 to 4. The first four tags are always written and are required on read; only the video
 * id is optional.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetVideoAd extends JceStruct {
	public String accountId = "";
	public String version = "";
	public int iSystem = 0;
	public String wifiId = "";
	public int iVid = 0;

	@Override
	public JceStruct newInit() {
		return new CSGetVideoAd();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.accountId, 0);
		jceoutputstream.write(this.version, 1);
		jceoutputstream.write(this.iSystem, 2);
		jceoutputstream.write(this.wifiId, 3);
		// A zero video id is not written, and readFrom then keeps the field at its default of 0,
		// so a zero id still reads back as 0.
		if (this.iVid != 0) {
			jceoutputstream.write(this.iVid, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.accountId = jceinputstream.readString(0, true);
		this.version = jceinputstream.readString(1, true);
		this.iSystem = jceinputstream.read(this.iSystem, 2, true);
		this.wifiId = jceinputstream.readString(3, true);
		this.iVid = jceinputstream.read(this.iVid, 4, false);
	}
}
