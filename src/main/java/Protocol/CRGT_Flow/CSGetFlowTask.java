/*
 * Carries eType, eSystem, an optional list of string keys, an optional time stamp and accountId
 * under tags 0 to 4. eType, eSystem and accountId are required on read.
 */
package Protocol.CRGT_Flow;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSGetFlowTask extends JceStruct{

    public int eType = 0;
    public int eSystem = 0;
    public ArrayList<String> vKeys = null;
    public int iTimeStamp = 0;
    public String accountId = "";

    @Override
    public JceStruct newInit() {
        return new CSGetFlowTask();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(eType, 0);
        os.write(eSystem, 1);
        if(vKeys != null)
            os.write(vKeys, 2);
        // A zero time stamp is not sent; the reader then keeps its fallback, which is 0 on a fresh
        // object.
        if(iTimeStamp != 0)
            os.write(iTimeStamp, 3);
        os.write(accountId, 4);
    }

    static ArrayList<String> cache_vKeys;
    static {
        // Only a type sample telling the decoder that vKeys holds strings.
        cache_vKeys = new ArrayList<String>();
        cache_vKeys.add("");
    };
    @Override
    public void readFrom(JceInputStream is) {
        eType = is.read(eType, 0, true);
        eSystem = is.read(eSystem, 1, true);
        vKeys = (ArrayList)is.read(cache_vKeys, 2, false);
        iTimeStamp = is.read(iTimeStamp, 3, false);
        accountId = is.readString(4, true);
    }
}
