/*
 * Carries a user-info flag and a success flag, both as strings, plus a new ticket count, as a JCE
 * struct with tags 0 to 2. Every tag is always written and required on read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TUserTicketInfo
        extends JceStruct
{

    public TUserTicketInfo()
    {
        hasUserInfo = "";
        isSuccess = "";
        newTicketNum = 0;
    }

    public JceStruct newInit()
    {
        return new TUserTicketInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(hasUserInfo, 0);
        jceoutputstream.write(isSuccess, 1);
        // newTicketNum is written even when it is 0, unlike the optional ints in the sibling
        // structs.
        jceoutputstream.write(newTicketNum, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        hasUserInfo = jceinputstream.readString(0, true);
        isSuccess = jceinputstream.readString(1, true);
        newTicketNum = jceinputstream.read(newTicketNum, 2, true);
    }

    public String hasUserInfo;
    public String isSuccess;
    public int newTicketNum;
}
