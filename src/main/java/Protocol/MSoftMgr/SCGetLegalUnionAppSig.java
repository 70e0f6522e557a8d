/*
 * Holds a reply with a required retCode and an optional isNeedSig, pkgName and pkgSigature under
 * tags 0 to 3. Strings are skipped on write only when they are null, so an empty string still goes
 * on the wire.
 */
package Protocol.MSoftMgr;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetLegalUnionAppSig extends JceStruct {
    public boolean isNeedSig = false;
    public String pkgName = "";
    public String pkgSigature = "";
    public int retCode = 0;

    public SCGetLegalUnionAppSig() {
        super();
    }

    public JceStruct newInit() {
        return new SCGetLegalUnionAppSig();
    }

    public void readFrom(JceInputStream stream) {
        this.retCode = stream.read(this.retCode, 0, true);
        this.isNeedSig = stream.read(this.isNeedSig, 1, false);
        this.pkgName = stream.readString(2, false);
        this.pkgSigature = stream.readString(3, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.retCode, 0);
        // isNeedSig is written every time, even when false, although reading treats tag 1 as
        // optional.
        stream.write(this.isNeedSig, 1);
        if(this.pkgName != null) {
            stream.write(this.pkgName, 2);
        }

        if(this.pkgSigature != null) {
            stream.write(this.pkgSigature, 3);
        }
    }
}
