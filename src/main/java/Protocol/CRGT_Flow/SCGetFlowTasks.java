/*
 * Carries iResult and reason under required tags 0 and 1, then an optional list of TFlowTaskCtrl
 * under tag 2. Each list entry is decoded from the one-element cache_vTasks sample.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetFlowTasks extends JceStruct{

    public int iResult = 0;
    public String reason = "";
    public ArrayList<TFlowTaskCtrl> vTasks = null;

    @Override
    public JceStruct newInit() {
        return new SCGetFlowTasks();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iResult, 0);
        os.write(reason, 1);
        if(vTasks != null)
            os.write(vTasks, 2);
    }

    static ArrayList<TFlowTaskCtrl> cache_vTasks;
    static {
        cache_vTasks = new ArrayList<TFlowTaskCtrl >();
        cache_vTasks.add(new TFlowTaskCtrl());
    };
    @Override
    public void readFrom(JceInputStream is) {
        iResult = is.read(iResult, 0, true);
        reason = is.readString(1, true);
        // The list sits at tag 2 here, while CSGetFlowTasks puts its list at tag 3, so the two
        // classes do not share one tag layout.
        vTasks = (ArrayList)is.read(cache_vTasks, 2, false);
    }

}
