/*
 * Holds an int, a long and a string at tags 0 to 2 and is the value type of CSDataReport's data
 * map. Every field is optional and skipped when zero or null.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportValue extends JceStruct {

    public int data1 = 0;
    public long data2 = 0L;
    public String data3 = "";

    public ReportValue() {
    }

    public JceStruct newInit() {
        return new ReportValue();
    }

    public void writeTo(JceOutputStream _os) {
        if (this.data1 != 0) {
            _os.write(this.data1, 0);
        }

        if (this.data2 != 0L) {
            _os.write(this.data2, 1);
        }

        if (this.data3 != null) {
            _os.write(this.data3, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.data1 = _is.read(this.data1, 0, false);
        this.data2 = _is.read(this.data2, 1, false);
        // readString yields null when tag 2 is missing, which writeTo then skips, so an absent
        // string stays absent when re-encoded.
        this.data3 = _is.readString(2, false);
    }

}
