/*
 * Carries a list of TTrainInfo records plus a server time, a result code and a message as JCE tags
 * 0 to 3. readFrom decodes the tags in the same ascending order that writeTo emits them, and only
 * the list at tag 0 is required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCgetTrainListByStation extends JceStruct {

    /**
     * Static list holding one sample TTrainInfo, so the list read at tag 0 knows which element
     * type to decode; all instances share it.
     */
    static ArrayList<TTrainInfo> cache_tTrainList = new ArrayList<TTrainInfo>();

    static {
        cache_tTrainList.add(new TTrainInfo());
    }
    public ArrayList<TTrainInfo> tTrainList = null;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCgetTrainListByStation();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(tTrainList, 0);
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 1);
        if (code != 0)
            jceOutputStream.write(code, 2);
        if (msg != null)
            jceOutputStream.write(msg, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        tTrainList = jceInputStream.read(cache_tTrainList, 0, true);
        serverTime = jceInputStream.read(serverTime, 1, false);
        code = jceInputStream.read(code, 2, false);
        msg = jceInputStream.readString(3, false);
    }
}
