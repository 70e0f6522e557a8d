/*
 * Four-string JCE struct holding stationCode, stationName, pinyin and pinyinShort at tags 0 to 3.
 * writeTo emits each field only when it is non-null, and readFrom marks all four tags as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBigScreenStation extends JceStruct {

    /**
     * These fields have no initializers, so on a new instance all four are null and writeTo emits
     * none of them.
     */
    public String stationCode;
    public String stationName;
    public String pinyin;
    public String pinyinShort;

    @Override
    public JceStruct newInit() {
        return new TBigScreenStation();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (stationCode != null)
            jceOutputStream.write(stationCode, 0);
        if (stationName != null)
            jceOutputStream.write(stationName, 1);
        if (pinyin != null)
            jceOutputStream.write(pinyin, 2);
        if (pinyinShort != null)
            jceOutputStream.write(pinyinShort, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        stationCode = jceInputStream.readString(0, true);
        stationName = jceInputStream.readString(1, true);
        pinyin = jceInputStream.readString(2, true);
        pinyinShort = jceInputStream.readString(3, true);
    }
}
