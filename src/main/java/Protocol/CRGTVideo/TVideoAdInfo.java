/*
 * Ad record with an ad video id, a video URL, an action URL, an action code and a seconds value,
 * which appears as the element type of SCGetVideoData's vAd list. writeTo skips zero ints and null
 * strings, and getVideoUrl exposes the video URL field.
 */
package Protocol.CRGTVideo;

import com.google.gson.annotations.SerializedName;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Mapped to JSON through the SerializedName keys and to JCE at tags 0 to 4. No tag is required
 * on read, and fields keep defaults when absent.
 */
public class TVideoAdInfo extends JceStruct{

	@SerializedName("iVidAd")
    public int iVidAd = 0;
    
	@SerializedName("videoWifiUrl")
    public String videoWifiUrl = "";
    
	@SerializedName("actionUrl")
    public String actionUrl = "";
    
	@SerializedName("iAction")
    public int iAction = 0;
    
	@SerializedName("iSecond")
    public int iSecond = 0;
    
    @Override
    public JceStruct newInit() {
        return new TVideoAdInfo();
    }


    /**
     * A default instance writes only tags 1 and 2, both as empty strings, since its three ints are
     * zero.
     */
    @Override
    public void writeTo(JceOutputStream jce) {
        if(this.iVidAd != 0){
            jce.write(this.iVidAd, 0);
        }

        if (this.videoWifiUrl != null) {
            jce.write(this.videoWifiUrl, 1);
        }

        if (this.actionUrl != null) {
            jce.write(this.actionUrl, 2);
        }

        if(this.iAction != 0){
            jce.write(this.iAction, 3);
        }

        if(this.iSecond != 0){
            jce.write(this.iSecond, 4);
        }
    }

    /**
     * Reading replaces both string fields with the readString results instead of keeping their
     * current values.
     */
    @Override
    public void readFrom(JceInputStream jis) {
    	this.iVidAd = jis.read(this.iVidAd, 0, false);
        this.videoWifiUrl = jis.readString(1, false);
        this.actionUrl = jis.readString(2, false);
        this.iAction = jis.read(this.iAction, 3, false);
        this.iSecond = jis.read(this.iSecond, 4, false);
    }
    
    @Override
    public String toString() {
		return "TVideoAdInfo{" +
				"iVidAd=" + iVidAd +
				", videoWifiUrl=" + videoWifiUrl +
				", actionUrl=" + actionUrl +
				", iAction='" + iAction + '\'' + 
				", iSecond='" + iSecond + '}';
    }

	/**
	 * Returns videoWifiUrl as it is. It may be empty, and after readFrom it holds whatever
	 * readString gave for tag 1.
	 */
	public String getVideoUrl() {
		return videoWifiUrl;
	}
}
