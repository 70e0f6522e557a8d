/*
 * Banner entry combining an id, an id type, picture and action URLs, a title, a subtitle, an
 * action code and optional VideoNode and VideoControl objects at JCE tags 0 to 8. It implements
 * BannerItem: its getters return id, iAction, actionUrl and pictureUrl, and the position is fixed
 * at 0.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import unnamed.BannerItem;
import unnamed.VideoControl;
import unnamed.VideoNode;

public final class TVideoBanner extends JceStruct implements BannerItem {
	public int id = 0;
	public int idType = 0;
	public String pictureUrl = "";
	public String actionUrl = "";
	public String sTitle = "";
	public String sSubtitle = "";
	public int iAction = 0;
	public VideoNode tVid = null;
	public VideoControl tCid = null;
	/**
	 * These static default instances are passed to the stream by readFrom as samples for decoding
	 * tags 7 and 8. They are shared by all banners.
	 */
	static VideoNode cache_tVid;
	static VideoControl cache_tCid;

	static {
		cache_tVid = new VideoNode();
		cache_tCid = new VideoControl();
	}

	@Override
	public JceStruct newInit() {
		return new TVideoBanner();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		// id and idType are always written, matching readFrom, which requires tags 0 and 1. The
		// other fields are skipped when they are zero or null.
		jceoutputstream.write(this.id, 0);
		jceoutputstream.write(this.idType, 1);
		if (this.pictureUrl != null) {
			jceoutputstream.write(this.pictureUrl, 2);
		}
		if (this.actionUrl != null) {
			jceoutputstream.write(this.actionUrl, 3);
		}
		if (this.sTitle != null) {
			jceoutputstream.write(this.sTitle, 4);
		}
		if (this.sSubtitle != null) {
			jceoutputstream.write(this.sSubtitle, 5);
		}
		if (this.iAction != 0) {
			jceoutputstream.write(this.iAction, 6);
		}
		if (this.tVid != null) {
			jceoutputstream.write(this.tVid, 7);
		}
		if (this.tCid != null) {
			jceoutputstream.write(this.tCid, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.id = jceinputstream.read(this.id, 0, true);
		this.idType = jceinputstream.read(this.idType, 1, true);
		this.pictureUrl = jceinputstream.readString(2, false);
		this.actionUrl = jceinputstream.readString(3, false);
		this.sTitle = jceinputstream.readString(4, false);
		this.sSubtitle = jceinputstream.readString(5, false);
		this.iAction = jceinputstream.read(this.iAction, 6, false);
		this.tVid = (VideoNode)jceinputstream.read(cache_tVid, 7, false);
		this.tCid = (VideoControl)jceinputstream.read(cache_tCid, 8, false);
	}

	@Override
	public String toString() {
		return "TVideoBanner{id=" + this.id + ", idType=" + this.idType + ", pictureUrl='" + this.pictureUrl + '\'' + ", actionUrl='" + this.actionUrl + '\'' + ", sTitle='" + this.sTitle + '\'' + ", sSubtitle='" + this.sSubtitle + '\'' + ", iAction=" + this.iAction + ", tVid=" + this.tVid + ", tCid=" + this.tCid + '}';
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public int getActionType() {
		return this.iAction;
	}

	@Override
	public String getActionUrl() {
		return this.actionUrl;
	}

	/**
	 * The image URL comes from pictureUrl at tag 2.
	 */
	@Override
	public String getImageUrl() {
		return this.pictureUrl;
	}

	/**
	 * Returns 0 for every banner, because none of the fields here holds a position.
	 */
	@Override
	public int getPosition() {
		return 0;
	}
}
