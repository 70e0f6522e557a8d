/*
 * Wraps one integer retCode at JCE tag 0. writeTo emits it every time and readFrom requires it, so
 * decoding a stream without that tag fails.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCUpload extends JceStruct {

    public int retCode = 0;

    public SCUpload() {
    }

    public JceStruct newInit() {
        return new SCUpload();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, true);
    }

}
