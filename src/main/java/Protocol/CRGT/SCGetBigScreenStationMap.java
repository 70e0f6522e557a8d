/*
 * JCE reply carrying one required map under tag 0, from string keys to lists of big-screen
 * stations.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCGetBigScreenStationMap extends JceStruct {

    /**
     * Decoding prototype, in which the empty-string key and the one-element list give the decoder
     * the key and value types; that entry itself is never part of a decoded result.
     */
    static Map<String, ArrayList<TBigScreenStation>> cache_map;
    public Map<String, ArrayList<TBigScreenStation>> mStationMap = null;

    public SCGetBigScreenStationMap() {
    }

    public JceStruct newInit() {
        return new SCGetBigScreenStationMap();
    }

    public void writeTo(JceOutputStream _os) {
        // A null map is skipped here, but readFrom requires tag 0, so such output cannot be read
        // back.
        if (null != mStationMap) {
            _os.write(mStationMap, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        mStationMap = _is.read(cache_map, 0, true);
    }

    static {
        cache_map = new HashMap<String, ArrayList<TBigScreenStation>>();
        ArrayList<TBigScreenStation> tmp = new ArrayList<TBigScreenStation>();
        tmp.add(new TBigScreenStation());
        cache_map.put("", tmp);
    }
}
