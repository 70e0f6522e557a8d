/*
 * Holds a required iResult under tag 0 and a reason under tag 1. writeTo leaves reason out when it
 * is null, and readFrom accepts it as missing.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCReportFlowTask extends JceStruct{

    public int iResult = 0;
    public String reason = "";

    @Override
    public JceStruct newInit() {
        return new SCReportFlowTask();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iResult, 0);
        if(reason != null)
        os.write(reason, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iResult = is.read(iResult, 0, true);
        reason = is.readString(1, false);
    }

}
