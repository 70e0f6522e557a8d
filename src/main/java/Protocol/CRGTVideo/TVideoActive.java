/*
 * Record of a video id, a channel id, iActiveId and a list of integers, serialized as JCE tags 0
 * to 3. It is the element type of the list in SCGetVideoActive, which decodes it through a default
 * sample instance. All fields are optional, and zero or null values are skipped on write.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TVideoActive extends JceStruct {
	public int iVid = 0;
	public int iCid = 0;
	public int iActiveId = 0;
	public ArrayList<Integer> vPlaySecond = null;
	static ArrayList<Integer> cache_vPlaySecond;

	static {
		cache_vPlaySecond = new ArrayList<>();
		Integer integer = Integer.valueOf(0);
		cache_vPlaySecond.add(integer);
	}

	@Override
	public JceStruct newInit() {
		return new TVideoActive();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iVid != 0) {
			jceoutputstream.write(this.iVid, 0);
		}
		if (this.iCid != 0) {
			jceoutputstream.write(this.iCid, 1);
		}
		if (this.iActiveId != 0) {
			jceoutputstream.write(this.iActiveId, 2);
		}
		if (this.vPlaySecond != null) {
			jceoutputstream.write(this.vPlaySecond, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iVid = jceinputstream.read(this.iVid, 0, false);
		this.iCid = jceinputstream.read(this.iCid, 1, false);
		this.iActiveId = jceinputstream.read(this.iActiveId, 2, false);
		// The static one-Integer cache_vPlaySecond tells the stream how to decode the list
		// elements. It is shared by all instances.
		this.vPlaySecond = (ArrayList)jceinputstream.read(cache_vPlaySecond, 3, false);
	}

	@Override
	public String toString() {
		return "TVideoActive{vid=" + this.iVid + ", iCid=" + this.iCid + ", iActiveId=" + this.iActiveId + ", vPlaySecond=" + this.vPlaySecond + '}';
	}
}
