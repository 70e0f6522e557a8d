/*
 * Encodes and decodes one video section under tags 0 to 7 in the same way as TVideoChannel. Only
 * iSectionId is required, zero ints and null references are dropped on write, and absent optional
 * tags fall back to the value passed to read. Its id list, nested TSectionClickMore and grouping
 * map are decoded through static sample values that fix each element, key and value type.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TVideoSection extends JceStruct {

    public int iSectionId = 0;
    public String title = "";

    public int iVisual = 0;
    public int iWeight = 0;
    public int iCtrl = 0;
    public ArrayList<Integer> vCid = null;
    public TSectionClickMore tClickMore = null;
    public Map<String, ArrayList<Integer> > mapGroup = null;

    @Override
    public JceStruct newInit() {
        return new TVideoSection();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iSectionId, 0);
        if(title != null)
            os.write(title, 1);
        if(iVisual != 0)
            os.write(iVisual, 2);
        if(iWeight != 0)
            os.write(iWeight, 3);
        if(iCtrl != 0)
            os.write(iCtrl, 4);
        if(vCid != null)
            os.write(vCid, 5);
        if(tClickMore != null)
            os.write(tClickMore, 6);
        if(mapGroup != null)
            os.write(mapGroup, 7);
    }

    static ArrayList<Integer> cache_vCid;
    static {
        cache_vCid = new ArrayList<Integer>();
        cache_vCid.add(0);
    };
    /**
     * A blank TSectionClickMore that tells the decoder which struct class to build for tag 6.
     */
    static TSectionClickMore cache_tClickMore;
    static {
        cache_tClickMore = new TSectionClickMore();
    };
    static Map<String, ArrayList<Integer> > cache_mapGroup;
    static {
        // The single entry only shows the decoder a String key type and a list-of-Integer value
        // type.
        cache_mapGroup = new HashMap<String, ArrayList<Integer> >();
        ArrayList<Integer> vList = new ArrayList<Integer >();
        vList.add(0);
        cache_mapGroup.put("", vList);
    };
    @Override
    public void readFrom(JceInputStream is) {
        iSectionId = is.read(iSectionId, 0, true);
        title = is.readString(1, false);
        iVisual = is.read(iVisual, 2, false);
        iWeight = is.read(iWeight, 3, false);
        iCtrl = is.read(iCtrl, 4, false);
        vCid = (ArrayList)is.read(cache_vCid, 5, false);
        tClickMore = (TSectionClickMore)is.read(cache_tClickMore, 6, false);
        // mapGroup has to keep String keys and Integer lists, or what writeTo sends will not match
        // the types readFrom expects here.
        mapGroup = (Map)is.read(cache_mapGroup, 7, false);
    }

    @Override
    public String toString() {
        return "TVideoSection{" +
                "iSectionId=" + iSectionId +
                ", title='" + title + '\'' +
                ", iVisual=" + iVisual +
                ", iWeight=" + iWeight +
                ", iCtrl=" + iCtrl +
                ", vCid=" + vCid +
                ", tClickMore=" + tClickMore +
                ", mapGroup=" + mapGroup +
                '}';
    }
}
