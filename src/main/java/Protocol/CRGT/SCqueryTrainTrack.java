/*
 * Carries a list of Point values and a list of TStation entries, then server time, code and
 * message. writeTo and readFrom handle tags 0 to 4 in the same order, and both lists are required
 * when decoding.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCqueryTrainTrack extends JceStruct {

    /**
     * Each of the two static lists holds a single sample element, so the list reads at tags 0 and
     * 1 build Point and TStation objects respectively.
     */
    static ArrayList<Point> cache_points = new ArrayList<>();

    static {
        cache_points.add(new Point());
    }
    static ArrayList<TStation> cache_stations = new ArrayList<>();

    static {
        cache_stations.add(new TStation());
    }
    public ArrayList<Point> points = null;
    public ArrayList<TStation> stations = null;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCqueryTrainTrack();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(points, 0);
        jceOutputStream.write(stations, 1);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        if (msg != null)
            jceOutputStream.write(msg, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Points are decoded before stations because tag 0 comes before tag 1 in the stream.
        points = jceInputStream.read(cache_points, 0, true);
        stations = jceInputStream.read(cache_stations, 1, true);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
    }
}
