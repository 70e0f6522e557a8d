/*
 * Carries a hash, a list of ipports strings and a validperiod as required tags 0 to 2, plus
 * optional doclose, apn and an extra string map at tags 3 to 5. doclose is written only when true
 * and extra only when non-null. apn is always written, though it is read as optional.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCHIPList extends JceStruct {

    /**
     * Each template holds one empty-string entry from the static block, used only to tell the
     * stream the list element type and the map key and value types.
     */
    static ArrayList<String> cache_ipports = new ArrayList();
    static Map<String, String> cache_extra = new HashMap();
    public int hash = 0;
    public ArrayList<String> ipports = null;
    public int validperiod = 0;
    public boolean doclose = false;
    public int apn = 0;
    public Map<String, String> extra = null;

    public SCHIPList() {
    }

    public JceStruct newInit() {
        return new SCHIPList();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hash, 0);
        _os.write(this.ipports, 1);
        _os.write(this.validperiod, 2);
        if (this.doclose) {
            _os.write(this.doclose, 3);
        }

        _os.write(this.apn, 4);
        if (this.extra != null) {
            _os.write(this.extra, 5);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.hash = _is.read(this.hash, 0, true);
        this.ipports = (ArrayList) _is.read(cache_ipports, 1, true);
        this.validperiod = _is.read(this.validperiod, 2, true);
        this.doclose = _is.read(this.doclose, 3, false);
        this.apn = _is.read(this.apn, 4, false);
        this.extra = (Map) _is.read(cache_extra, 5, false);
    }

    static {
        cache_ipports.add("");
        cache_extra.put("", "");
    }
}
