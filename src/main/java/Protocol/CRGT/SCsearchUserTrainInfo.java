/*
 * Carries an sAccount string and paging offset and limit, the counters recordAllCount,
 * recordAllTime and recordAllMile, a list of TuserTrainInfo, an optional list of TTrainDetail and
 * an optional TUserTicketInfo, then server time, code and message. writeTo and readFrom both run
 * through tags 0 to 11 in ascending order. Tags 0 to 6 are required on read and tags 7 to 11 are
 * optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCsearchUserTrainInfo extends JceStruct {

    /**
     * Sample elements for the list reads at tags 6 and 7 and a template for the struct at tag 8;
     * each one fixes the type that read decodes.
     */
    static ArrayList<TuserTrainInfo> cache_vUserTrain = new ArrayList<>();

    static {
        cache_vUserTrain.add(new TuserTrainInfo());
    }
    static ArrayList<TTrainDetail> cache_trainDetails = new ArrayList<>();

    static {
        cache_trainDetails.add(new TTrainDetail());
    }
    static TUserTicketInfo cache_userTicketInfo = new TUserTicketInfo();
    public String sAccount = "";
    public int offset = 0;
    public int limit = 0;
    public int recordAllCount = 0;
    /**
     * These two fields are floats, written and read with the float overloads at tags 4 and 5.
     */
    public float recordAllTime = 0.0F;
    public float recordAllMile = 0.0F;
    public ArrayList<TuserTrainInfo> vUserTrain = null;
    public ArrayList<TTrainDetail> trainDetails = null;
    public TUserTicketInfo userTicketInfo = null;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCsearchUserTrainInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(sAccount, 0);
        jceOutputStream.write(offset, 1);
        jceOutputStream.write(limit, 2);
        jceOutputStream.write(recordAllCount, 3);
        jceOutputStream.write(recordAllTime, 4);
        jceOutputStream.write(recordAllMile, 5);
        jceOutputStream.write(vUserTrain, 6);
        // trainDetails and userTicketInfo are emitted only when non-null, while vUserTrain at tag
        // 6 is written with no check.
        if (trainDetails != null)
            jceOutputStream.write(trainDetails, 7);
        if (userTicketInfo != null)
            jceOutputStream.write(userTicketInfo, 8);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 9);
        if (code != 0)
            jceOutputStream.write(code, 10);
        if (msg != null)
            jceOutputStream.write(msg, 11);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        sAccount = jceInputStream.readString(0, true);
        // offset and limit are required ints, and writeTo always emits them, even when they are 0.
        offset = jceInputStream.read(offset, 1, true);
        limit = jceInputStream.read(limit, 2, true);
        recordAllCount = jceInputStream.read(recordAllCount, 3, true);
        recordAllTime = jceInputStream.read(recordAllTime, 4, true);
        recordAllMile = jceInputStream.read(recordAllMile, 5, true);
        vUserTrain = jceInputStream.read(cache_vUserTrain, 6, true);
        trainDetails = jceInputStream.read(cache_trainDetails, 7, false);
        userTicketInfo = (TUserTicketInfo) jceInputStream.read(cache_userTicketInfo, 8, false);
        serverTime = jceInputStream.read(serverTime, 9, false);
        code = jceInputStream.read(code, 10, false);
        msg = jceInputStream.readString(11, false);
    }
}
