package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One episode of a video: ids, texts and its play addresses (on-train, Wi-Fi and third-party).
 */
public class VideoNode extends JceStruct {

    public int epiSode = 0;
    public int vid = 0;
    public String title = "";
    public int cid = 0;
    public String desc = "";
    public String pictureUrl = "";
    public String videoWifiUrl = "";
    public String videoCrgtUrl = "";
    public String videotThirdUrl = "";
    public int timeLong = 0;
    public int size = 0;
    public int safe = 0;
    public int safeCrgt = 0;
    public int safeThird = 0;

    @Override
    public JceStruct newInit() {
        return new VideoNode();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(epiSode, 0);
        out.write(vid, 1);
        if (title != null) out.write(title, 2);
        out.write(cid, 3);
        if (desc != null) out.write(desc, 4);
        if (pictureUrl != null) out.write(pictureUrl, 5);
        if (videoWifiUrl != null) out.write(videoWifiUrl, 6);
        if (videoCrgtUrl != null) out.write(videoCrgtUrl, 7);
        if (videotThirdUrl != null) out.write(videotThirdUrl, 8);
        out.write(timeLong, 9);
        out.write(size, 10);
        out.write(safe, 11);
        out.write(safeCrgt, 12);
        out.write(safeThird, 13);
    }

    @Override
    public void readFrom(JceInputStream in) {
        epiSode = in.read(epiSode, 0, false);
        vid = in.read(vid, 1, false);
        title = in.readString(2, false);
        cid = in.read(cid, 3, false);
        desc = in.readString(4, false);
        pictureUrl = in.readString(5, false);
        videoWifiUrl = in.readString(6, false);
        videoCrgtUrl = in.readString(7, false);
        videotThirdUrl = in.readString(8, false);
        timeLong = in.read(timeLong, 9, false);
        size = in.read(size, 10, false);
        safe = in.read(safe, 11, false);
        safeCrgt = in.read(safeCrgt, 12, false);
        safeThird = in.read(safeThird, 13, false);
    }

    /** Address kinds, in the order they are preferred. */
    public static final int TYPE_CRGT = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_THIRD = 2;

    /** Which address {@link #getVideoUrl()} returns; -1 when the episode has none. */
    public int getVideoType() {
        if (!isEmpty(videoCrgtUrl)) return TYPE_CRGT;
        if (!isEmpty(videoWifiUrl)) return TYPE_WIFI;
        if (!isEmpty(videotThirdUrl)) return TYPE_THIRD;
        return -1;
    }

    public String getVideoUrl() {
        switch (getVideoType()) {
            case TYPE_CRGT: return videoCrgtUrl;
            case TYPE_WIFI: return videoWifiUrl;
            case TYPE_THIRD: return videotThirdUrl;
            default: return null;
        }
    }

    public String getDetail() {
        return desc;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
