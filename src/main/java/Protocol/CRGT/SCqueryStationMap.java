/*
 * Holds a station map name string and an int isMap, then server time, code and message, as JCE
 * tags 0 to 4.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCqueryStationMap extends JceStruct {

    public String stationMapName = "";
    public int isMap = 0;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCqueryStationMap();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(stationMapName, 0);
        // isMap is written even when 0, matching readFrom, which marks tag 1 as required;
        // serverTime and code below are skipped at 0.
        jceOutputStream.write(isMap, 1);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        if (msg != null)
            jceOutputStream.write(msg, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are required on read; tags 2 to 4 fall back to the field's current value
        // when absent.
        stationMapName = jceInputStream.readString(0, true);
        isMap = jceInputStream.read(isMap, 1, true);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
    }
}
