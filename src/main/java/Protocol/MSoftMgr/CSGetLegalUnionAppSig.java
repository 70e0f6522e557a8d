/*
 * Serializes a package name and a version code as required tags 0 and 1. Both are written with no
 * null or zero check and read back in the same order, so a stream that lacks either tag fails to
 * decode.
 */
package Protocol.MSoftMgr;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetLegalUnionAppSig extends JceStruct {
    public String pkgName = "";
    public int versionCode = 0;

    public CSGetLegalUnionAppSig() {
        super();
    }

    public JceStruct newInit() {
        return new CSGetLegalUnionAppSig();
    }

    public void readFrom(JceInputStream stream) {
        this.pkgName = stream.readString(0, true);
        this.versionCode = stream.read(this.versionCode, 1, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.pkgName, 0);
        stream.write(this.versionCode, 1);
    }
}
