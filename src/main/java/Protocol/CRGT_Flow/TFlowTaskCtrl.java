/*
 * Holds one task entry of SCGetFlowTasks.vTasks. It has a required valid value under tag 0,
 * optional key and pass lists, the useNum, allNum and allFlow counters, and a nested TFlowTaskPara
 * under tag 6. Null references and zero counters are left out on write. Its fields from vKeys to
 * allFlow match SCGetFlowTask's, but each tag is one lower.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TFlowTaskCtrl extends JceStruct{

    public int valid = 0;
    public ArrayList<String> vKeys = null;
    public ArrayList<Integer> vPass = null;
    public int useNum = 0;
    public int allNum = 0;
    public int allFlow = 0;
    public TFlowTaskPara tReq = null;

    @Override
    public JceStruct newInit() {
        return new TFlowTaskCtrl();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(valid, 0);
        if(vKeys != null)
            os.write(vKeys, 1);
        if(vPass != null)
            os.write(vPass, 2);
        if(useNum != 0)
            os.write(useNum, 3);
        if(allNum != 0)
            os.write(allNum, 4);
        if(allFlow != 0)
            os.write(allFlow, 5);
        if(tReq != null)
            os.write(tReq, 6);
    }

    static ArrayList<String> cache_vKeys;
    static {
        cache_vKeys = new ArrayList<String>();
        cache_vKeys.add("");
    };
    static ArrayList<Integer> cache_vPass;
    static {
        cache_vPass = new ArrayList<Integer >();
        cache_vPass.add(0);
    };
    static TFlowTaskPara cache_tReq;
    static {
        // A blank TFlowTaskPara that tells the decoder which struct class to build for tag 6.
        cache_tReq = new TFlowTaskPara();
    };
    @Override
    public void readFrom(JceInputStream is) {
        valid = is.read(valid, 0, true);
        vKeys = (ArrayList)is.read(cache_vKeys, 1, false);
        vPass = (ArrayList)is.read(cache_vPass, 2, false);
        useNum = is.read(useNum, 3, false);
        allNum = is.read(allNum, 4, false);
        allFlow = is.read(allFlow, 5, false);
        tReq = (TFlowTaskPara)is.read(cache_tReq, 6, false);
    }
    
}
