/*
 * Returns a required list of OperateRet results under tag 0 and an optional pushDataNum under tag
 * 1. The shared one-element list serves only as the element-type sample for decoding. writeTo
 * always emits the list and skips pushDataNum when it is zero.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCProfileDataRet extends JceStruct {
    static ArrayList<OperateRet> cache_retList;
    public int pushDataNum = 0;
    public ArrayList<OperateRet> retList = null;

    static {
        SCProfileDataRet.cache_retList = new ArrayList<>();
        OperateRet ret = new OperateRet();
        SCProfileDataRet.cache_retList.add(ret);
    }

    public SCProfileDataRet() {
        super();
    }

    public JceStruct newInit() {
        return new SCProfileDataRet();
    }

    public void readFrom(JceInputStream stream) {
        this.retList = (ArrayList)stream.read(SCProfileDataRet.cache_retList, 0, true);
        this.pushDataNum = stream.read(this.pushDataNum, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.retList, 0);
        if(this.pushDataNum != 0) {
            stream.write(this.pushDataNum, 1);
        }
    }
}
