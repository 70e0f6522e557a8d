/*
 * Response with a result code, a reason string and a list of TVideoAd records at tags 0 to 2, all
 * optional. A result code of 0 is not written, so a reader sees 0 from the default either way.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetVideoAd extends JceStruct {
	public int iRet = 0;
	public String sRetReason = "";
	public ArrayList<TVideoAd> vAd = null;
	static ArrayList<TVideoAd> cache_vAd;

	static {
		// This sample element lets readFrom decode tag 2 as a list of TVideoAd.
		cache_vAd = new ArrayList<>();
		TVideoAd tVideoAd = new TVideoAd();
		cache_vAd.add(tVideoAd);
	}

	@Override
	public JceStruct newInit() {
		return new SCGetVideoAd();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iRet != 0) {
			jceoutputstream.write(this.iRet, 0);
		}
		if (this.sRetReason != null) {
			jceoutputstream.write(this.sRetReason, 1);
		}
		if (this.vAd != null) {
			jceoutputstream.write(this.vAd, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iRet = jceinputstream.read(this.iRet, 0, false);
		this.sRetReason = jceinputstream.readString(1, false);
		this.vAd = (ArrayList)jceinputstream.read(cache_vAd, 2, false);
	}
}
