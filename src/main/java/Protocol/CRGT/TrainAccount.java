/*
 * The same account and ticket-source pair as the first two tags of TTrainAccount, without the
 * nested trip info: tag 0 is required, and tag 1 is optional and left out when zero.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrainAccount
        extends JceStruct
{

    public TrainAccount()
    {
        sAccount = "";
        ticketSource = 0;
    }

    public JceStruct newInit()
    {
        return new TrainAccount();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sAccount, 0);
        if(ticketSource != 0)
            jceoutputstream.write(ticketSource, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sAccount = jceinputstream.readString(0, true);
        // If tag 1 is absent, ticketSource keeps its current value, which is 0 on a fresh
        // instance.
        ticketSource = jceinputstream.read(ticketSource, 1, false);
    }

    public String sAccount;
    public int ticketSource;
}
