/*
 * Carries a single integer iResult as JCE tag 0. It is written unconditionally and read as a
 * required tag, so a stream lacking tag 0 cannot be decoded into this struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCUpdateUserInfo extends JceStruct {

    public int iResult = 0;

    public SCUpdateUserInfo() {
    }

    public JceStruct newInit() {
        return new SCUpdateUserInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iResult, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.iResult = _is.read(this.iResult, 0, true);
    }

}
