/*
 * Holds accountId under tag 1 and iType under tag 2. Both are always written and both are required
 * on read, so iType is sent even when it is 0.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetUserFlow extends JceStruct {

    public String accountId = "";
    public int iType = 0;

    @Override
    public JceStruct newInit() {
        return new CSGetUserFlow();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(accountId, 1);
        os.write(iType, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountId = is.readString(1, true);
        iType = is.read(iType, 2, true);
    }
}
