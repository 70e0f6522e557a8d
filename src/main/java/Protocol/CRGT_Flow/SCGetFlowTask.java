/*
 * Carries iResult and reason under required tags 0 and 1, then optional string keys, an Integer
 * pass list and the useNum, allNum, allFlow and valid counters under tags 2 to 7. Null lists and
 * zero counters are omitted on write. readFrom keeps the value passed in when such a tag is
 * absent. The two cache lists are type samples for the key and pass elements.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetFlowTask extends JceStruct{

    public int iResult = 0;
    public String reason = "";
    public ArrayList<String> vKeys = null;
    public ArrayList<Integer> vPass = null;
    public int useNum = 0;
    public int allNum = 0;
    public int allFlow = 0;
    public int valid = 0;

    @Override
    public JceStruct newInit() {
        return new SCGetFlowTask();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iResult, 0);
        // No null check, because readFrom requires tag 1.
        os.write(reason, 1);
        if(vKeys != null)
            os.write(vKeys, 2);
        if(vPass != null)
            os.write(vPass, 3);
        if(useNum != 0)
            os.write(useNum, 4);
        if(allNum != 0)
            os.write(allNum, 5);
        if(allFlow != 0)
            os.write(allFlow, 6);
        if(valid != 0)
            os.write(valid, 7);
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
    @Override
    public void readFrom(JceInputStream is) {
        iResult = is.read(iResult, 0, true);
        reason = is.readString(1, true);
        vKeys = (ArrayList)is.read(cache_vKeys, 2, false);
        vPass = (ArrayList)is.read(cache_vPass, 3, false);
        // With a fresh object an absent counter reads as 0, the same value writeTo would have
        // skipped.
        useNum = is.read(useNum, 4, false);
        allNum = is.read(allNum, 5, false);
        allFlow = is.read(allFlow, 6, false);
        valid = is.read(valid, 7, false);
    }
}
