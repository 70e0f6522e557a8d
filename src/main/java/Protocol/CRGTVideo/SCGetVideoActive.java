/*
 * Response holding a result code, a count and a list of TVideoActive entries at tags 0 to 2. Every
 * field is optional in both directions: zero or null fields are skipped on write, and absent tags
 * keep their defaults on read.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetVideoActive extends JceStruct {
	public int ret = 0;
	public int iActiveNum = 0;
	public ArrayList<TVideoActive> vActive = null;
	/**
	 * One default TVideoActive serves as the element sample for decoding tag 2. It is static and
	 * shared by all instances.
	 */
	static ArrayList<TVideoActive> cache_vActive;

	static {
		cache_vActive = new ArrayList<>();
		TVideoActive tVideoActive = new TVideoActive();
		cache_vActive.add(tVideoActive);
	}

	@Override
	public JceStruct newInit() {
		return new SCGetVideoActive();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.ret != 0) {
			jceoutputstream.write(this.ret, 0);
		}
		if (this.iActiveNum != 0) {
			jceoutputstream.write(this.iActiveNum, 1);
		}
		if (this.vActive != null) {
			jceoutputstream.write(this.vActive, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.ret = jceinputstream.read(this.ret, 0, false);
		this.iActiveNum = jceinputstream.read(this.iActiveNum, 1, false);
		this.vActive = (ArrayList)jceinputstream.read(cache_vActive, 2, false);
	}
}
