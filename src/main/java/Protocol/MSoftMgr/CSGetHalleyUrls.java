/*
 * Carries a required list of strings under tag 0. readFrom casts the decoded list back to
 * ArrayList, and writeTo emits it with no check, matching the required read.
 */
package Protocol.MSoftMgr;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSGetHalleyUrls extends JceStruct {
    static ArrayList<String> cache_srcUrls;
    public ArrayList<String> srcUrls = null;

    static {
        // The one placeholder element only marks the element type as String for decoding.
        CSGetHalleyUrls.cache_srcUrls = new ArrayList<>();
        CSGetHalleyUrls.cache_srcUrls.add("");
    }

    public CSGetHalleyUrls() {
        super();
    }

    public JceStruct newInit() {
        return new CSGetHalleyUrls();
    }

    public void readFrom(JceInputStream stream) {
        this.srcUrls = (ArrayList)stream.read(CSGetHalleyUrls.cache_srcUrls, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.srcUrls, 0);
    }
}
