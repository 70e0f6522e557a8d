/*
 * Holds a reply with a required actionType and packageNum under tags 0 and 1 and an optional
 * pushDataNum under tag 2. writeTo leaves pushDataNum out when it is zero, and a reader that finds
 * no tag 2 keeps its current value, which is 0 on a fresh instance.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCCheckAnchor extends JceStruct {
    public int actionType = 0;
    public int packageNum = 0;
    public int pushDataNum = 0;

    public SCCheckAnchor() {
        super();
    }

    public JceStruct newInit() {
        return new SCCheckAnchor();
    }

    public void readFrom(JceInputStream stream) {
        this.actionType = stream.read(this.actionType, 0, true);
        this.packageNum = stream.read(this.packageNum, 1, true);
        this.pushDataNum = stream.read(this.pushDataNum, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.actionType, 0);
        stream.write(this.packageNum, 1);
        if(this.pushDataNum != 0) {
            stream.write(this.pushDataNum, 2);
        }
    }
}
