/*
 * Holds iResult under tag 0, which is the only required field, followed by optional reason,
 * accountId, iTempFlow and iUserFlow under tags 1 to 4.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetUserFlow extends JceStruct {

    public int iResult = 0;
    public String reason = "";
    public String accountId = "";
    public int iTempFlow = 0;
    public int iUserFlow = 0;

    @Override
    public JceStruct newInit() {
        return new SCGetUserFlow();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iResult, 0);
        // Null strings are skipped here, and readFrom reads tags 1 and 2 as optional, so a stream
        // holding only iResult still decodes.
        if(reason != null)
            os.write(reason, 1);
        if(accountId != null)
            os.write(accountId, 2);
        if(iTempFlow != 0)
            os.write(iTempFlow, 3);
        if(iUserFlow != 0)
            os.write(iUserFlow, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iResult = is.read(iResult, 0, true);
        reason = is.readString(1, false);
        accountId = is.readString(2, false);
        iTempFlow = is.read(iTempFlow, 3, false);
        iUserFlow = is.read(iUserFlow, 4, false);
    }
}
