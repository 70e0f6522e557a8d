/*
 * Response with a result code, a reason, a list of VideoNode and a list of VideoControl at tags 0
 * to 3. Both lists are optional and are decoded through static one-element sample lists. As in the
 * other responses, a zero code or a null field is left out on write.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.VideoControl;
import unnamed.VideoNode;

public final class SCGetVideoData extends JceStruct {
	public int iRet = 0;
	public String sRetReason = "";
	public ArrayList<VideoNode> vNode = null;
	public ArrayList<VideoControl> vCtrl = null;
	public ArrayList<TVideoAdInfo> vAd = null;
	/**
	 * Each static list holds a single default element that tells the stream the element type for
	 * tags 2 and 3. The lists are shared by all instances.
	 */
	static ArrayList<VideoNode> cache_vNode;
	static ArrayList<VideoControl> cache_vCtrl;

	static {
		cache_vNode = new ArrayList<>();
		VideoNode videoNode = new VideoNode();
		cache_vNode.add(videoNode);
		cache_vCtrl = new ArrayList<>();
		VideoControl videoControl = new VideoControl();
		cache_vCtrl.add(videoControl);
	}

	@Override
	public JceStruct newInit() {
		return new SCGetVideoData();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iRet != 0) {
			jceoutputstream.write(this.iRet, 0);
		}
		if (this.sRetReason != null) {
			jceoutputstream.write(this.sRetReason, 1);
		}
		if (this.vNode != null) {
			jceoutputstream.write(this.vNode, 2);
		}
		if (this.vCtrl != null) {
			jceoutputstream.write(this.vCtrl, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iRet = jceinputstream.read(this.iRet, 0, false);
		this.sRetReason = jceinputstream.readString(1, false);
		this.vNode = (ArrayList)jceinputstream.read(cache_vNode, 2, false);
		this.vCtrl = (ArrayList)jceinputstream.read(cache_vCtrl, 3, false);
	}
}
