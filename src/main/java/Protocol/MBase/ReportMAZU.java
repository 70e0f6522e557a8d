/*
 * Holds nettype, value and protocol integers at tags 0 to 2 and is the element type of
 * CSDataReport's mazu list. Each is omitted when equal to its default of 0, 0 or 2, so protocol =
 * 2 emits nothing and a fresh reader keeps 2.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportMAZU extends JceStruct {

    public int nettype = 0;
    public int value = 0;
    public int protocol = 2;

    public ReportMAZU() {
    }

    public JceStruct newInit() {
        return new ReportMAZU();
    }

    public void writeTo(JceOutputStream _os) {
        if (this.nettype != 0) {
            _os.write(this.nettype, 0);
        }

        if (this.value != 0) {
            _os.write(this.value, 1);
        }

        if (2 != this.protocol) {
            _os.write(this.protocol, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.nettype = _is.read(this.nettype, 0, false);
        this.value = _is.read(this.value, 1, false);
        this.protocol = _is.read(this.protocol, 2, false);
    }

}
