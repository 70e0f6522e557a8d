/*
 * Carries a required sInfo string, an optional sTravelId, server time, code, message and an
 * optional TuserTrainInfo at tag 5. Only tag 0 is required on read; every other tag may be
 * missing.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCsaveUserTrainInfo extends JceStruct {

    /**
     * Template used by the tag 5 read to decode a TuserTrainInfo; readFrom casts the result, and
     * the tag is optional.
     */
    static TuserTrainInfo cache_tuserTrainInfo = new TuserTrainInfo();
    public String sInfo = "";
    public String sTravelId = "";
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";
    public TuserTrainInfo tuserTrainInfo = null;

    @Override
    public JceStruct newInit() {
        return new SCsaveUserTrainInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(sInfo, 0);
        if (sTravelId != null)
            jceOutputStream.write(sTravelId, 1);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        if (msg != null)
            jceOutputStream.write(msg, 4);
        // The nested struct sits last at tag 5 and is written only when set, so tags 0 to 4 are
        // laid out the same whether or not it is present.
        if (tuserTrainInfo != null)
            jceOutputStream.write(tuserTrainInfo, 5);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        sInfo = jceInputStream.readString(0, true);
        sTravelId = jceInputStream.readString(1, false);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
        tuserTrainInfo = (TuserTrainInfo) jceInputStream.read(cache_tuserTrainInfo, 5, false);
    }
}
