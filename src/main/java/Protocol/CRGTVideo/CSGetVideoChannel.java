/*
 * Request with an account, a version, a system value and a Wi-Fi id at JCE tags 0 to 3, the same
 * leading fields as the ad and data requests. All four are written unconditionally, and readFrom
 * marks each one as required, so a stream missing any of them cannot be decoded.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetVideoChannel extends JceStruct {
	public String accountId = "";
	public String version = "";
	public int iSystem = 0;
	public String wifiId = "";

	@Override
	public JceStruct newInit() {
		return new CSGetVideoChannel();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.accountId, 0);
		jceoutputstream.write(this.version, 1);
		jceoutputstream.write(this.iSystem, 2);
		jceoutputstream.write(this.wifiId, 3);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.accountId = jceinputstream.readString(0, true);
		this.version = jceinputstream.readString(1, true);
		this.iSystem = jceinputstream.read(this.iSystem, 2, true);
		this.wifiId = jceinputstream.readString(3, true);
	}
}
