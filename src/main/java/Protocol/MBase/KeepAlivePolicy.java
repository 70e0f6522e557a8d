/*
 * Holds three integers, start, keepAlive and connPan, at tags 0 to 2, and is the element type of
 * SCSharkConf's policy list. Every field is skipped when zero and read as optional, so an all-zero
 * policy makes writeTo emit no fields and decodes back to zeros on a fresh instance.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeepAlivePolicy extends JceStruct {

    public int start = 0;
    public int keepAlive = 0;
    public int connPan = 0;

    public KeepAlivePolicy() {
    }

    public JceStruct newInit() {
        return new KeepAlivePolicy();
    }

    public void writeTo(JceOutputStream _os) {
        if (this.start != 0) {
            _os.write(this.start, 0);
        }

        if (this.keepAlive != 0) {
            _os.write(this.keepAlive, 1);
        }

        if (this.connPan != 0) {
            _os.write(this.connPan, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.start = _is.read(this.start, 0, false);
        this.keepAlive = _is.read(this.keepAlive, 1, false);
        this.connPan = _is.read(this.connPan, 2, false);
    }
}
