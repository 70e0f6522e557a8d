/*
 * Carries a list of TrainServiceNode entries with start and arrive city strings, plus server time,
 * code and message. Here the status fields come first at tags 0 to 2 and the payload follows at 3
 * to 5. writeTo and readFrom walk the tags in that same ascending order, and readFrom requires
 * tags 3, 4 and 5.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCgetTrainService extends JceStruct {

    /**
     * One sample TrainServiceNode that tells the list read at tag 3 which element type to build.
     */
    static ArrayList<TrainServiceNode> cache_vNode = new ArrayList<>();

    static {
        cache_vNode.add(new TrainServiceNode());
    }
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";
    public ArrayList<TrainServiceNode> serverList = null;
    public String startCity = "";
    public String arriveCity = "";

    @Override
    public JceStruct newInit() {
        return new SCgetTrainService();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 0);
        if (code != 0)
            jceOutputStream.write(code, 1);
        if (msg != null)
            jceOutputStream.write(msg, 2);
        jceOutputStream.write(serverList, 3);
        jceOutputStream.write(startCity, 4);
        jceOutputStream.write(arriveCity, 5);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        serverTime = jceInputStream.read(serverTime, 0, false);
        code = jceInputStream.read(code, 1, false);
        msg = jceInputStream.readString(2, false);
        serverList = jceInputStream.read(cache_vNode, 3, true);
        startCity = jceInputStream.readString(4, true);
        arriveCity = jceInputStream.readString(5, true);
    }
}
