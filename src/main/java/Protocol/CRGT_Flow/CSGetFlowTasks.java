/*
 * Carries an accountId, eSystem and a list of TFlowTaskPara entries. Its tags start at 1, not 0.
 * accountId and eSystem are required, and vTasks is optional and left out when null.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 查看流量任务
 */

public final class CSGetFlowTasks extends JceStruct {

    public String accountId = "";
    public int eSystem = 0;
    public ArrayList<TFlowTaskPara> vTasks = null;

    @Override
    public JceStruct newInit() {
        return new CSGetFlowTasks();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(accountId, 1);
        os.write(eSystem, 2);
        if(vTasks != null)
            os.write(vTasks, 3);
    }

    static ArrayList<TFlowTaskPara> cache_vTasks;
    static {
        cache_vTasks = new ArrayList<TFlowTaskPara >();
        cache_vTasks.add(new TFlowTaskPara());
    };
    @Override
    public void readFrom(JceInputStream is) {
        // Tag 1 is required, so a stream carrying only eSystem and vTasks fails to decode.
        accountId = is.readString(1, true);
        eSystem = is.read(eSystem, 2, true);
        vTasks = (ArrayList)is.read(cache_vTasks, 3, false);
    }
}
