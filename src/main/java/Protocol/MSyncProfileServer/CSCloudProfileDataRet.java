/*
 * Holds a required list of OperateRet results under tag 0. readFrom decodes it with the shared
 * one-element list as the element-type sample and casts the result back to ArrayList. writeTo
 * always emits the list.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSCloudProfileDataRet extends JceStruct {
    static ArrayList<OperateRet> cache_retList;
    public ArrayList<OperateRet> retList = null;

    static {
        // The default OperateRet entry only marks the element type for decoding.
        CSCloudProfileDataRet.cache_retList = new ArrayList<>();
        OperateRet ret = new OperateRet();
        CSCloudProfileDataRet.cache_retList.add(ret);
    }

    public CSCloudProfileDataRet() {
        super();
    }

    public JceStruct newInit() {
        return new CSCloudProfileDataRet();
    }

    public void readFrom(JceInputStream stream) {
        this.retList = (ArrayList)stream.read(CSCloudProfileDataRet.cache_retList, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.retList, 0);
    }
}
