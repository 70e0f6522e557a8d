/*
 * Holds one step of a scripted action list and converts it to and from the JCE tagged binary
 * format. readFrom reads each field by tags 0 through 22, and writeTo writes them under the same
 * tags. The two methods must stay in step, because a peer decodes by tag number and not by
 * position. The static cache_ fields are shared by every instance and serve as samples for the
 * list and nested-struct fields. Nested nodes use PNode and key-value entries use PBundleKV.
 */
package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PAction extends JceStruct {
    /**
     * Template for decoding the list at tag 7. Its single PBundleKV tells the stream which element
     * type to build.
     */
    public static ArrayList<PBundleKV> cache_bundle = new ArrayList<>();
    /**
     * Assigned in the static block, like the caches after it. Each string list there holds one
     * empty string as its element template.
     */
    public static ArrayList<String> cache_text;
    public static ArrayList<String> cache_monitorPkg;
    public static ArrayList<String> cache_text2;
    public static PNode cache_ignoreIfExistBrother;
    public static ArrayList<PNode> cache_extendNodes;
    public int actionId = 0;
    public String className = "";
    public boolean ignoreOnFail = false;
    public String tags = "";
    public String action = "";
    public String pkgName = "";
    public String uri = "";
    public ArrayList<PBundleKV> bundle = null;
    public int flags = 0;
    public int textType = 0;
    public ArrayList<String> text = null;
    public int ignoreState = 0;
    public String scrollClsName = "";
    public String parentName = "";
    public int globalAction = 0;
    public String intentType = "";
    public int monitorEvent = 0;
    public ArrayList<String> monitorPkg = null;
    public int overtime = 0;
    public ArrayList<String> text2 = null;
    public int delaytime = 0;
    public PNode ignoreIfExistBrother = null;
    public ArrayList<PNode> extendNodes = null;

    /**
     * Gives the stream a fresh PAction to fill when one is decoded as a list element, as in
     * PActionList.
     */
    public JceStruct newInit() {
        return new PAction();
    }

    /**
     * Every read passes false as the required flag, so an absent tag does not throw. Each
     * primitive read passes the field's current value as its fallback, so on a fresh object a
     * missing int stays 0 and a missing boolean stays false.
     */
    public void readFrom(JceInputStream _is) {
        this.actionId = _is.read(this.actionId, 0, false);
        this.className = _is.readString(1, false);
        this.ignoreOnFail = _is.read(this.ignoreOnFail, 2, false);
        this.tags = _is.readString(3, false);
        this.action = _is.readString(4, false);
        this.pkgName = _is.readString(5, false);
        this.uri = _is.readString(6, false);
        // The raw ArrayList cast drops the generic type, so the element type comes only from what
        // the cache holds.
        this.bundle = (ArrayList) _is.read(cache_bundle, 7, false);
        this.flags = _is.read(this.flags, 8, false);
        this.textType = _is.read(this.textType, 9, false);
        this.text = (ArrayList) _is.read(cache_text, 10, false);
        this.ignoreState = _is.read(this.ignoreState, 11, false);
        this.scrollClsName = _is.readString(12, false);
        this.parentName = _is.readString(13, false);
        this.globalAction = _is.read(this.globalAction, 14, false);
        this.intentType = _is.readString(15, false);
        this.monitorEvent = _is.read(this.monitorEvent, 16, false);
        this.monitorPkg = (ArrayList) _is.read(cache_monitorPkg, 17, false);
        this.overtime = _is.read(this.overtime, 18, false);
        this.text2 = (ArrayList) _is.read(cache_text2, 19, false);
        this.delaytime = _is.read(this.delaytime, 20, false);
        this.ignoreIfExistBrother = (PNode) _is.read(cache_ignoreIfExistBrother, 21, false);
        this.extendNodes = (ArrayList) _is.read(cache_extendNodes, 22, false);
    }

    /**
     * Tags 0, 2, 9 and 14 are always written. Other ints are skipped when they are 0, and strings,
     * lists and the node are skipped when null. Skipping a zero loses nothing, because readFrom
     * falls back to the default 0: flags = 0 writes nothing and reads back as 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.actionId, 0);
        String className = this.className;
        if (className != null) {
            _os.write(className, 1);
        }
        _os.write(this.ignoreOnFail, 2);
        String tags = this.tags;
        if (tags != null) {
            _os.write(tags, 3);
        }
        String action = this.action;
        if (action != null) {
            _os.write(action, 4);
        }
        String pkgName = this.pkgName;
        if (pkgName != null) {
            _os.write(pkgName, 5);
        }
        String uri = this.uri;
        if (uri != null) {
            _os.write(uri, 6);
        }
        ArrayList<PBundleKV> bundle = this.bundle;
        if (bundle != null) {
            _os.write(bundle, 7);
        }
        int flags = this.flags;
        if (flags != 0) {
            _os.write(flags, 8);
        }
        _os.write(this.textType, 9);
        ArrayList<String> text = this.text;
        if (text != null) {
            _os.write(text, 10);
        }
        int ignoreState = this.ignoreState;
        if (ignoreState != 0) {
            _os.write(ignoreState, 11);
        }
        String scrollClsName = this.scrollClsName;
        if (scrollClsName != null) {
            _os.write(scrollClsName, 12);
        }
        String parentName = this.parentName;
        if (parentName != null) {
            _os.write(parentName, 13);
        }
        _os.write(this.globalAction, 14);
        String intentType = this.intentType;
        if (intentType != null) {
            _os.write(intentType, 15);
        }
        int monitorEvent = this.monitorEvent;
        if (monitorEvent != 0) {
            _os.write(monitorEvent, 16);
        }
        ArrayList<String> monitorPkg = this.monitorPkg;
        if (monitorPkg != null) {
            _os.write(monitorPkg, 17);
        }
        int overtime = this.overtime;
        if (overtime != 0) {
            _os.write(overtime, 18);
        }
        ArrayList<String> text2 = this.text2;
        if (text2 != null) {
            _os.write(text2, 19);
        }
        int delaytime = this.delaytime;
        if (delaytime != 0) {
            _os.write(delaytime, 20);
        }
        PNode ignoreIfExistBrother = this.ignoreIfExistBrother;
        if (ignoreIfExistBrother != null) {
            _os.write(ignoreIfExistBrother, 21);
        }
        ArrayList<PNode> extendNodes = this.extendNodes;
        if (extendNodes != null) {
            _os.write(extendNodes, 22);
        }
    }

    static {
        // Runs once when the class loads and gives each cache exactly one element to use as a type
        // sample. Creating a PNode here also loads that class and runs its static block.
        PBundleKV kv = new PBundleKV();
        cache_bundle.add(kv);
        cache_text = new ArrayList<>();
        cache_text.add("");
        cache_monitorPkg = new ArrayList<>();
        cache_monitorPkg.add("");
        cache_text2 = new ArrayList<>();
        cache_text2.add("");
        // A non-null PNode is required as the template for the single nested node read at tag 21.
        cache_ignoreIfExistBrother = new PNode();
        cache_extendNodes = new ArrayList<>();
        PNode node = new PNode();
        cache_extendNodes.add(node);
    }
}
