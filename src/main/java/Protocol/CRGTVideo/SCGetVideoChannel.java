/*
 * Response listing TVideoChannel records, with a result code, a reason and a channel-list version
 * at tags 0 to 3. It follows the same optional-tag scheme as the other responses. Zero ints and
 * null references are skipped on write, and readFrom leaves the default in place when a tag is
 * missing.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetVideoChannel extends JceStruct {
	public int iRet = 0;
	public String sRetReason = "";
	public ArrayList<TVideoChannel> vChannel = null;
	public int iVideoVersion = 0;
	static ArrayList<TVideoChannel> cache_vChannel;

	static {
		cache_vChannel = new ArrayList<>();
		TVideoChannel tVideoChannel = new TVideoChannel();
		cache_vChannel.add(tVideoChannel);
	}

	@Override
	public JceStruct newInit() {
		return new SCGetVideoChannel();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iRet != 0) {
			jceoutputstream.write(this.iRet, 0);
		}
		if (this.sRetReason != null) {
			jceoutputstream.write(this.sRetReason, 1);
		}
		if (this.vChannel != null) {
			jceoutputstream.write(this.vChannel, 2);
		}
		// For example, an iVideoVersion of 0 writes no tag 3, and decoding that stream gives 0
		// again from the field default.
		if (this.iVideoVersion != 0) {
			jceoutputstream.write(this.iVideoVersion, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iRet = jceinputstream.read(this.iRet, 0, false);
		this.sRetReason = jceinputstream.readString(1, false);
		this.vChannel = (ArrayList)jceinputstream.read(cache_vChannel, 2, false);
		this.iVideoVersion = jceinputstream.read(this.iVideoVersion, 3, false);
	}
}
