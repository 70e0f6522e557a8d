/*
 * Describes one task by a required eType, an optional list of string keys and an optional time
 * stamp under tags 0 to 2. It serves as the element type of CSGetFlowTasks.vTasks and as the
 * nested tReq of TFlowTaskCtrl.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TFlowTaskPara extends JceStruct{

    public int eType = 0;
    public ArrayList<String> vKeys = null;
    public int iTimeStamp = 0;

    @Override
    public JceStruct newInit() {
        return new TFlowTaskPara();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(eType, 0);
        if(vKeys != null)
            os.write(vKeys, 1);
        // A zero time stamp is omitted, and readFrom then keeps the fallback passed in, which is 0
        // for a new object.
        if(iTimeStamp != 0)
            os.write(iTimeStamp, 2);
    }

    static ArrayList<String> cache_vKeys;
    static {
        cache_vKeys = new ArrayList<String>();
        cache_vKeys.add("");
    };
    @Override
    public void readFrom(JceInputStream is) {
        eType = is.read(eType, 0, true);
        vKeys = (ArrayList)is.read(cache_vKeys, 1, false);
        iTimeStamp = is.read(iTimeStamp, 2, false);
    }
}
