/*
 * Pairs a video id with an ad video id. The pair maps to JSON through Gson SerializedName keys and
 * to JCE at tags 0 and 1. Zero ids are not written, and readFrom keeps defaults for missing tags.
 */
package Protocol.CRGTVideo;

import com.google.gson.annotations.SerializedName;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class TVideoAdIndex extends JceStruct {

	/**
	 * The JSON key here is vid, not the field name, so JSON input must use vid.
	 */
	@SerializedName("vid")
    public int iVid = 0;

	@SerializedName("iVidAd")
	public int iVidAd = 0;
	
	@Override
	public JceStruct newInit() {
		return new TVideoAdIndex();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iVid != 0) {
			jceoutputstream.write(this.iVid, 0);
		}
		if (this.iVidAd != 0) {
			jceoutputstream.write(this.iVidAd, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		// Both tags are optional here, so a stream lacking tag 0 or tag 1 keeps the current value.
		this.iVid = jceinputstream.read(this.iVid, 0, false);
		this.iVidAd = jceinputstream.read(this.iVidAd, 1, false);
	}
	
	@Override
	public String toString() {
		return "TVideoAdIndex{" +
				"vid=" + iVid +
				", iVidAd=" + iVidAd +
				'}';
	}
}
