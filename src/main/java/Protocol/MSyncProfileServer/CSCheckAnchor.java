/*
 * Serializes anchor and changeDataNum as required tags 0 and 1, plus an optional loginkey and a
 * short version under tags 2 and 3. writeTo drops loginkey only when it is null and version only
 * when it is zero. A reader that finds no tag 3 keeps its current version, which is 0 on a new
 * object.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSCheckAnchor extends JceStruct {
    public String anchor = "";
    public int changeDataNum = 0;
    public String loginkey = "";
    public short version = 0;

    public CSCheckAnchor() {
        super();
    }

    public JceStruct newInit() {
        return new CSCheckAnchor();
    }

    public void readFrom(JceInputStream stream) {
        this.anchor = stream.readString(0, true);
        this.changeDataNum = stream.read(this.changeDataNum, 1, true);
        this.loginkey = stream.readString(2, false);
        this.version = stream.read(this.version, 3, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.anchor, 0);
        stream.write(this.changeDataNum, 1);
        if(this.loginkey != null) {
            stream.write(this.loginkey, 2);
        }

        if(this.version != 0) {
            stream.write(this.version, 3);
        }
    }
}
