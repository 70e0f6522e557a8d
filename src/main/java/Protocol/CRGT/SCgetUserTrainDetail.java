/*
 * Wraps one TTrainDetail and an sH5Url string, followed by server time, code and message, as JCE
 * tags 0 to 4. readFrom requires the detail and the URL and treats the last three tags as
 * optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCgetUserTrainDetail extends JceStruct {

    /**
     * Template instance handed to the tag 0 read so it decodes a TTrainDetail; readFrom casts the
     * result back to that type.
     */
    static TTrainDetail cache_tTrainDetail = new TTrainDetail();
    public TTrainDetail tTrainDetail = null;
    public String sH5Url = "";
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCgetUserTrainDetail();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(tTrainDetail, 0);
        jceOutputStream.write(sH5Url, 1);
        // Zero values are left out; when the tag is absent on read, the field's current value
        // comes back, which is 0 on a new instance.
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        if (msg != null)
            jceOutputStream.write(msg, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        tTrainDetail = (TTrainDetail) jceInputStream.read(cache_tTrainDetail, 0, true);
        sH5Url = jceInputStream.readString(1, true);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
    }
}
