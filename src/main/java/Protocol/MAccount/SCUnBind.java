/*
 * Holds one integer result code in JCE tag 0. writeTo always emits it and readFrom marks it
 * required, so decoding fails if the tag is missing.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCUnBind extends JceStruct {

    public int retCode = 0;

    public SCUnBind() {
    }

    public JceStruct newInit() {
        return new SCUnBind();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, true);
    }

}
