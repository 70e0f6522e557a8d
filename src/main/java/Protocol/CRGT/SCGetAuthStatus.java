/*
 * Auth-status reply as a JCE struct holding four ints, every one of them optional on both write
 * and read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetAuthStatus extends JceStruct {

    public int status = 0;
    public int usedBytes = 0;
    public int allowBytes = 0;
    public int speedBytes = 0;


    public SCGetAuthStatus() {
    }

    public JceStruct newInit() {
        return new SCGetAuthStatus();
    }

    public void writeTo(JceOutputStream _os) {
        // Zero fields are not written, and on read an absent tag leaves the field at its current
        // value, so a zero comes back as 0 on a fresh instance; for example status 0 and usedBytes
        // 5 encode only tag 1.
        if (0 != status) {
            _os.write(status, 0);
        }
        if (0 != usedBytes) {
            _os.write(usedBytes, 1);
        }
        if (0 != allowBytes) {
            _os.write(allowBytes, 2);
        }
        if (0 != speedBytes) {
            _os.write(speedBytes, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        status = _is.read(status, 0, false);
        usedBytes = _is.read(usedBytes, 1, false);
        allowBytes = _is.read(allowBytes, 2, false);
        speedBytes = _is.read(speedBytes, 3, false);
    }
}
