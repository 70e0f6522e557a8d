/*
 * Pairs a required retCode with an optional map from string keys to string lists, under tags 0 and
 * 1. writeTo leaves the map out when it is null. The static map is a one-entry sample whose key
 * and list element mark the key and value types for decoding.
 */
package Protocol.MSoftMgr;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCGetHalleyUrls extends JceStruct {
    static Map<String, ArrayList<String>> cache_mapResultUrls;
    public Map<String, ArrayList<String>> mapResultUrls = null;
    public int retCode = 0;

    static {
        // Only the types of this entry's key and list matter, not their contents.
        SCGetHalleyUrls.cache_mapResultUrls = new HashMap<>();
        ArrayList<String> urls = new ArrayList<>();
        urls.add("");
        SCGetHalleyUrls.cache_mapResultUrls.put("", urls);
    }

    public SCGetHalleyUrls() {
        super();
    }

    public JceStruct newInit() {
        return new SCGetHalleyUrls();
    }

    public void readFrom(JceInputStream stream) {
        this.retCode = stream.read(this.retCode, 0, true);
        this.mapResultUrls = (Map)stream.read(SCGetHalleyUrls.cache_mapResultUrls, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.retCode, 0);
        if(this.mapResultUrls != null) {
            stream.write(this.mapResultUrls, 1);
        }
    }
}
