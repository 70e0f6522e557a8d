/*
 * Pairs one TTrainInfo with a list of TTrainNode entries, followed by server time, code and
 * message. writeTo emits tags 0 to 4 and readFrom consumes them in the same order, requiring both
 * the info and the list.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCqueryTrainInfo extends JceStruct {

    /**
     * Templates for the two nested reads: a TTrainInfo for tag 0 and a one-element list whose
     * TTrainNode sets the element type for tag 1.
     */
    static TTrainInfo cache_trainInfo = new TTrainInfo();
    static ArrayList<TTrainNode> cache_vNode = new ArrayList<>();

    static {
        cache_vNode.add(new TTrainNode());
    }
    public TTrainInfo trainInfo = null;
    public ArrayList<TTrainNode> vNode = null;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCqueryTrainInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(trainInfo, 0);
        jceOutputStream.write(vNode, 1);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 2);
        if (code != 0)
            jceOutputStream.write(code, 3);
        if (msg != null)
            jceOutputStream.write(msg, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        trainInfo = (TTrainInfo) jceInputStream.read(cache_trainInfo, 0, true);
        vNode = jceInputStream.read(cache_vNode, 1, true);
        serverTime = jceInputStream.read(serverTime, 2, false);
        code = jceInputStream.read(code, 3, false);
        msg = jceInputStream.readString(4, false);
    }
}
