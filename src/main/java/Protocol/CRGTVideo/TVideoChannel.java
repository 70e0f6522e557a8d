/*
 * Holds one video channel as a JCE struct. writeTo encodes its fields under tags 0 to 9, and
 * readFrom decodes the same tags, so both must keep matching tag numbers and types. Only
 * iChannelid is required; zero ints and null lists are left out on write. On read, an absent
 * optional tag yields the fallback passed in. Each static cache list holds one sample element that
 * tells the decoder what type to build for the sections, banners, tag nodes, bit map entries and
 * push videos.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TVideoChannel extends JceStruct{

    public int iChannelid = 0;
    public String title = "";

    public int iVisual = 0;
    public int iWeight = 0;
    public int iCtrl = 0;
    public ArrayList<TVideoSection> vSectionId = null;
    public ArrayList<TVideoBanner> vBanner = null;
    public ArrayList<TVideoTagNode> vTagNode = null;
    public ArrayList<Integer> vBitMap = null;
    public ArrayList<TPushVideo> vPushVideo = null;

    @Override
    public JceStruct newInit() {
        return new TVideoChannel();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tag 0 is written even when the id is 0, because readFrom treats it as required.
        os.write(iChannelid, 0);
        if(title != null)
            os.write(title, 1);
        // A zero iVisual is not sent; the reader then falls back to its current field value, which
        // is 0 on a new object, so the value still round-trips.
        if(iVisual != 0)
            os.write(iVisual, 2);
        if(iWeight != 0)
        os.write(iWeight, 3);
        if(iCtrl != 0)
            os.write(iCtrl, 4);
        if(vSectionId != null)
            os.write(vSectionId, 5);
        if(vBanner != null)
            os.write(vBanner, 6);
        if(vTagNode != null)
            os.write(vTagNode, 7);
        if(vBitMap != null)
            os.write(vBitMap, 8);
        if(vPushVideo != null)
            os.write(vPushVideo, 9);
    }

    /**
     * Static and shared by every instance; readFrom only hands it to the decoder as a type sample
     * and does not change it here.
     */
    static ArrayList<TVideoSection> cache_vSectionId = new ArrayList<TVideoSection >();
    static {
        cache_vSectionId.add(new TVideoSection());
    }
    static ArrayList<TVideoBanner> cache_vBanner;
    static {
        cache_vBanner = new ArrayList<TVideoBanner >();
        cache_vBanner.add(new TVideoBanner());
    };
    static ArrayList<TVideoTagNode> cache_vTagNode;
    static {
        cache_vTagNode = new ArrayList<TVideoTagNode>();
        cache_vTagNode.add(new TVideoTagNode());
    };
    static ArrayList<Integer> cache_vBitMap;
    static {
        cache_vBitMap = new ArrayList<Integer >();
        cache_vBitMap.add(0);
    }
    static ArrayList<TPushVideo> cache_vPushVideo;
    static {
        cache_vPushVideo = new ArrayList<TPushVideo >();
        cache_vPushVideo.add(new TPushVideo());
    };
    @Override
    public void readFrom(JceInputStream is) {
        // Required, so a stream without tag 0 makes decoding fail instead of leaving 0.
        iChannelid = is.read(iChannelid, 0, true);
        title = is.readString(1, false);
        // The current field is the fallback, so reading into a reused object keeps its old
        // iVisual, iWeight and iCtrl when those tags are absent.
        iVisual = is.read(iVisual, 2, false);
        iWeight = is.read(iWeight, 3, false);
        iCtrl = is.read(iCtrl, 4, false);
        vSectionId = (ArrayList)is.read(cache_vSectionId, 5, false);
        vBanner = (ArrayList)is.read(cache_vBanner, 6, false);
        vTagNode = (ArrayList)is.read(cache_vTagNode, 7, false);
        vBitMap = (ArrayList)is.read(cache_vBitMap, 8, false);
        vPushVideo = (ArrayList)is.read(cache_vPushVideo, 9, false);
    }

    @Override
    public String toString() {
        return "TVideoChannel{" +
                "iChannelid=" + iChannelid +
                ", title='" + title + '\'' +
                ", iVisual=" + iVisual +
                ", iWeight=" + iWeight +
                ", iCtrl=" + iCtrl +
                ", vSectionId=" + vSectionId +
                ", vBanner=" + vBanner +
                ", vTagNode=" + vTagNode +
                ", vBitMap=" + vBitMap +
                ", vPushVideo=" + vPushVideo +
                '}';
    }
}
