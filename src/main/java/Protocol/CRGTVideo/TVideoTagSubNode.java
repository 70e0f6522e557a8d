/*
 * Carries a bitMap int under tag 0 and a title under tag 1. Both are always written and both are
 * required on read, so decoding fails if either is missing. It is the element type of
 * TVideoTagNode.vSubNode.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 二级Tag
 */
public final class TVideoTagSubNode extends JceStruct {

    public int bitMap = 0;
    public String title = "";

    @Override
    public JceStruct newInit() {
        return new TVideoTagSubNode();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(bitMap, 0);
        os.write(title, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        bitMap = is.read(bitMap, 0, true);
        title = is.readString(1, true);
    }

    @Override
    public String toString() {
        return "TVideoTagSubNode{" +
                "bitMap=" + bitMap +
                ", title='" + title + '\'' +
                '}';
    }
}
