/*
 * Request for video data with the four common header fields at tags 0 to 3, then an optional fetch
 * type and optional lists of video and channel ids at tags 4 to 6. The header fields are always
 * written and are required on read. The rest are written only when they are nonzero or non-null,
 * and are read as optional.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSGetVideoData extends JceStruct {
	public String accountId = "";
	public String version = "";
	public int iSystem = 0;
	public String wifiId = "";
	public int iGetType = 0;
	public ArrayList<Integer> vVid = null;
	public ArrayList<Integer> vCid = null;
	/**
	 * These lists are static and shared by all instances. Each holds one Integer so the stream has
	 * a sample element when it decodes tags 5 and 6.
	 */
	static ArrayList<Integer> cache_vVid;
	static ArrayList<Integer> cache_vCid;

	static {
		cache_vVid = new ArrayList<>();
		Integer integer = Integer.valueOf(0);
		cache_vVid.add(integer);
		cache_vCid = new ArrayList<>();
		Integer integer2 = Integer.valueOf(0);
		cache_vCid.add(integer2);
	}

	@Override
	public JceStruct newInit() {
		return new CSGetVideoData();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.accountId, 0);
		jceoutputstream.write(this.version, 1);
		jceoutputstream.write(this.iSystem, 2);
		jceoutputstream.write(this.wifiId, 3);
		if (this.iGetType != 0) {
			jceoutputstream.write(this.iGetType, 4);
		}
		if (this.vVid != null) {
			jceoutputstream.write(this.vVid, 5);
		}
		if (this.vCid != null) {
			jceoutputstream.write(this.vCid, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.accountId = jceinputstream.readString(0, true);
		this.version = jceinputstream.readString(1, true);
		this.iSystem = jceinputstream.read(this.iSystem, 2, true);
		this.wifiId = jceinputstream.readString(3, true);
		this.iGetType = jceinputstream.read(this.iGetType, 4, false);
		// The cast is unchecked, and the element type comes from the cached sample rather than
		// from the declared generic type.
		this.vVid = (ArrayList)jceinputstream.read(cache_vVid, 5, false);
		this.vCid = (ArrayList)jceinputstream.read(cache_vCid, 6, false);
	}
}
