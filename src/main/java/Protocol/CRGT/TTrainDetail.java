/*
 * Bundles a train's TTrainInfo, its list of TTrainNode stops, timing figures, a TuserTrainInfo and
 * an account string into one JCE struct with tags 1 to 7. Tags 1 and 2 are required on read. The
 * rest are optional and skipped on write when zero or null. Tag 0 is not used.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TTrainDetail
        extends JceStruct
{

    public TTrainDetail()
    {
        trainInfo = null;
        vNode = null;
        needTime = 0;
        nextStation = "";
        delayTime = 0;
        vUserTrain = null;
        sAccount = "";
    }

    public JceStruct newInit()
    {
        return new TTrainDetail();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // trainInfo and vNode are written with no null check, unlike the optional tags, and the
        // constructor leaves both null, so they are expected to be assigned before writeTo.
        jceoutputstream.write(trainInfo, 1);
        jceoutputstream.write(vNode, 2);
        if(needTime != 0)
            jceoutputstream.write(needTime, 3);
        if(nextStation != null)
            jceoutputstream.write(nextStation, 4);
        if(delayTime != 0)
            jceoutputstream.write(delayTime, 5);
        if(vUserTrain != null)
            jceoutputstream.write(vUserTrain, 6);
        if(sAccount != null)
            jceoutputstream.write(sAccount, 7);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        trainInfo = (TTrainInfo)jceinputstream.read(cache_trainInfo, 1, true);
        vNode = jceinputstream.read(cache_vNode, 2, true);
        needTime = jceinputstream.read(needTime, 3, false);
        nextStation = jceinputstream.readString(4, false);
        delayTime = jceinputstream.read(delayTime, 5, false);
        vUserTrain = (TuserTrainInfo)jceinputstream.read(cache_vUserTrain, 6, false);
        sAccount = jceinputstream.readString(7, false);
    }

    public TTrainInfo trainInfo;
    public ArrayList vNode;
    public int needTime;
    public String nextStation;
    public int delayTime;
    public TuserTrainInfo vUserTrain;
    public String sAccount;
    static TTrainInfo cache_trainInfo = new TTrainInfo();
    /**
     * The list holds one TTrainNode only as a sample element that tells readFrom the element type
     * for tag 2; it is never written.
     */
    static ArrayList cache_vNode = new ArrayList();
    static TuserTrainInfo cache_vUserTrain;

    static
    {
        TTrainNode ttrainnode = new TTrainNode();
        cache_vNode.add(ttrainnode);

        cache_vUserTrain = new TuserTrainInfo();
    }
}
