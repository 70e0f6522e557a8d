/*
 * Holds one node entry, which PAction uses as a nested struct at tag 21 and as list elements at
 * tag 22, and converts it to and from JCE under tags 0 to 10. Unlike the other ints, textType
 * defaults to 3, and both readFrom and writeTo depend on that default. The static caches supply
 * element templates for the string and PBundleKV lists.
 */
package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PNode extends JceStruct {
    /**
     * Decoding templates shared by every instance. The static block fills this list with one empty
     * string and cache_bundle with one PBundleKV.
     */
    public static ArrayList<String> cache_text = new ArrayList<>();
    public static ArrayList<PBundleKV> cache_bundle;
    public String className = "";
    /**
     * A missing tag 1 decodes to 3 on a fresh node, and writeTo leaves the field out when it
     * equals 3.
     */
    public int textType = 3;
    public ArrayList<String> text = null;
    public int parentLevel = 0;
    public String parentName = "";
    public String action = "";
    public String pkgName = "";
    public String uri = "";
    public String intentType = "";
    public ArrayList<PBundleKV> bundle = null;
    public int flags = 0;

    /**
     * The stream fills this fresh instance. Because its textType starts at 3, an omitted tag 1
     * still decodes as 3.
     */
    public JceStruct newInit() {
        return new PNode();
    }

    public void readFrom(JceInputStream _is) {
        this.className = _is.readString(0, false);
        this.textType = _is.read(this.textType, 1, false);
        this.text = (ArrayList) _is.read(cache_text, 2, false);
        this.parentLevel = _is.read(this.parentLevel, 3, false);
        this.parentName = _is.readString(4, false);
        this.action = _is.readString(5, false);
        this.pkgName = _is.readString(6, false);
        this.uri = _is.readString(7, false);
        this.intentType = _is.readString(8, false);
        this.bundle = (ArrayList) _is.read(cache_bundle, 9, false);
        this.flags = _is.read(this.flags, 10, false);
    }

    public void writeTo(JceOutputStream _os) {
        String className = this.className;
        if (className != null) {
            _os.write(className, 0);
        }
        int textType = this.textType;
        // Leaving out 3 is lossless only because the reader's default is also 3. For example,
        // textType 3 writes nothing, while textType 0 writes tag 1 with 0. Changing one default
        // without the other would change decoded values.
        if (3 != textType) {
            _os.write(textType, 1);
        }
        ArrayList<String> text = this.text;
        if (text != null) {
            _os.write(text, 2);
        }
        int parentLevel = this.parentLevel;
        if (parentLevel != 0) {
            _os.write(parentLevel, 3);
        }
        String parentName = this.parentName;
        if (parentName != null) {
            _os.write(parentName, 4);
        }
        String action = this.action;
        if (action != null) {
            _os.write(action, 5);
        }
        String pkgName = this.pkgName;
        if (pkgName != null) {
            _os.write(pkgName, 6);
        }
        String uri = this.uri;
        if (uri != null) {
            _os.write(uri, 7);
        }
        String intentType = this.intentType;
        if (intentType != null) {
            _os.write(intentType, 8);
        }
        ArrayList<PBundleKV> bundle = this.bundle;
        if (bundle != null) {
            _os.write(bundle, 9);
        }
        int flags = this.flags;
        if (flags != 0) {
            _os.write(flags, 10);
        }
    }

    static {
        cache_text.add("");
        cache_bundle = new ArrayList<>();
        PBundleKV kv = new PBundleKV();
        cache_bundle.add(kv);
    }
}
