/*
 * Uses the same fields and tags as CSGetFlowTask, except that iTimeStamp is always written and is
 * required on read.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSReportFlowTask extends JceStruct{

    public int eType = 0;
    public int eSystem = 0;
    public ArrayList<String> vKeys = null;
    public int iTimeStamp = 0;
    public String accountId = "";

    @Override
    public JceStruct newInit() {
        return new CSReportFlowTask();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(eType, 0);
        os.write(eSystem, 1);
        if(vKeys != null)
            os.write(vKeys, 2);
        // Written even when 0, because readFrom requires tag 3; a stream that skipped it the way
        // CSGetFlowTask does would fail to decode here.
        os.write(iTimeStamp, 3);
        os.write(accountId, 4);
    }

    static ArrayList<String> cache_vKeys;
    static {
        cache_vKeys = new ArrayList<String>();
        cache_vKeys.add("");
    };
    @Override
    public void readFrom(JceInputStream is) {
        eType = is.read(eType, 0, true);
        eSystem = is.read(eSystem, 1, true);
        vKeys = (ArrayList)is.read(cache_vKeys, 2, false);
        iTimeStamp = is.read(iTimeStamp, 3, true);
        accountId = is.readString(4, true);
    }
}
