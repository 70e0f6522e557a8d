/*
 * Wraps an ordered list of PAction steps with version, adaptCode, tag and serviceFlags values, and
 * converts it to and from JCE under tags 0 to 4. The list at tag 2 is decoded using
 * cache_actionList, whose single PAction serves only as a type template.
 */
package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PActionList extends JceStruct {
    public static ArrayList<PAction> cache_actionList = new ArrayList<>();
    public int version = 0;
    public int adaptCode = 0;
    public ArrayList<PAction> actionList = null;
    public String tag = "";
    public int serviceFlags = 0;

    public JceStruct newInit() {
        return new PActionList();
    }

    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, false);
        this.adaptCode = _is.read(this.adaptCode, 1, false);
        this.actionList = (ArrayList) _is.read(cache_actionList, 2, false);
        this.tag = _is.readString(3, false);
        this.serviceFlags = _is.read(this.serviceFlags, 4, false);
    }

    /**
     * Ints are left out when they are 0 and references when they are null. A default object
     * therefore writes only tag 3, because tag starts as an empty string rather than null.
     */
    public void writeTo(JceOutputStream _os) {
        int version = this.version;
        if (version != 0) {
            _os.write(version, 0);
        }
        int adaptCode = this.adaptCode;
        if (adaptCode != 0) {
            _os.write(adaptCode, 1);
        }
        ArrayList<PAction> actionList = this.actionList;
        if (actionList != null) {
            _os.write(actionList, 2);
        }
        String tag = this.tag;
        if (tag != null) {
            _os.write(tag, 3);
        }
        int serviceFlags = this.serviceFlags;
        if (serviceFlags != 0) {
            _os.write(serviceFlags, 4);
        }
    }

    static {
        // Creating a PAction here also runs PAction's static block, which fills the caches for
        // nested decoding.
        PAction action = new PAction();
        cache_actionList.add(action);
    }
}
