/*
 * Reports addNum, mdfNum and delNum as required tags 0 to 2, with an optional allDataChecksum
 * string under tag 3. The order of reading follows the tag numbers, not the order the fields are
 * declared in: mdfNum is tag 1 and delNum is tag 2. writeTo emits the three counts even when they
 * are zero, and skips the checksum only when it is null.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSyncEnd extends JceStruct {
    public int addNum = 0;
    public String allDataChecksum = "";
    public int delNum = 0;
    public int mdfNum = 0;

    public CSSyncEnd() {
        super();
    }

    public JceStruct newInit() {
        return new CSSyncEnd();
    }

    public void readFrom(JceInputStream stream) {
        this.addNum = stream.read(this.addNum, 0, true);
        this.mdfNum = stream.read(this.mdfNum, 1, true);
        this.delNum = stream.read(this.delNum, 2, true);
        this.allDataChecksum = stream.readString(3, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.addNum, 0);
        stream.write(this.mdfNum, 1);
        stream.write(this.delNum, 2);
        if(this.allDataChecksum != null) {
            stream.write(this.allDataChecksum, 3);
        }
    }
}
