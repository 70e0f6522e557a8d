/*
 * Holds start and arrive time strings followed by server time, code and message, written and read
 * as JCE tags 0 through 4 in ascending order.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCqueryRealTime extends JceStruct {

    public String startTime = "";
    public String arriveTime = "";
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCqueryRealTime();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(startTime, 0);
        jceOutputStream.write(arriveTime, 1);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        // msg is written whenever it is non-null, an empty string included.
        if (msg != null)
            jceOutputStream.write(msg, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both time strings are read as required, so a stream without tag 0 or 1 cannot be decoded
        // into this struct.
        startTime = jceInputStream.readString(0, true);
        arriveTime = jceInputStream.readString(1, true);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
    }
}
