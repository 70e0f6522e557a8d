/*
 * Holds an account string with an optional ticket source and an optional nested TuserTrainInfo,
 * serialized as a JCE struct under tags 0 to 2. writeTo and readFrom must use the same tag for
 * each field, and only tag 0 is required on read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainAccount
        extends JceStruct
{

    public TTrainAccount()
    {
        sAccount = "";
        ticketSource = 0;
        tuserTrainInfo = null;
    }

    public JceStruct newInit()
    {
        return new TTrainAccount();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sAccount, 0);
        // A zero ticketSource is left out, so a reader cannot tell a sent 0 from a missing tag 1.
        if(ticketSource != 0)
            jceoutputstream.write(ticketSource, 1);
        if(tuserTrainInfo != null)
            jceoutputstream.write(tuserTrainInfo, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sAccount = jceinputstream.readString(0, true);
        ticketSource = jceinputstream.read(ticketSource, 1, false);
        tuserTrainInfo = (TuserTrainInfo)jceinputstream.read(cache_tuserTrainInfo, 2, false);
    }

    public String sAccount;
    public int ticketSource;
    public TuserTrainInfo tuserTrainInfo;
    /**
     * Shared prototype passed to read so the stream knows to decode tag 2 as a TuserTrainInfo.
     */
    static TuserTrainInfo cache_tuserTrainInfo = new TuserTrainInfo();

}
