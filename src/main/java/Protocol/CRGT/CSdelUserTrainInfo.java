/*
 * JCE request struct naming an account and a list of TUserTrainBaseInfo entries, written at tags 0
 * and 1 and read back with both tags required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSdelUserTrainInfo extends JceStruct
{

    public String sAccount;              //我是谁
    public ArrayList<TUserTrainBaseInfo> vNode;

    public CSdelUserTrainInfo()
    {
        sAccount = "";
        // vNode starts null and writeTo has no null check, so callers set the list before writing.
        vNode = null;
    }

    public JceStruct newInit() {
        return new CSdelUserTrainInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.sAccount, 0);
        _os.write(this.vNode, 1);
    }

    public void readFrom(JceInputStream _is) {
            this.sAccount = _is.readString(0, true);
        this.vNode = ((ArrayList<TUserTrainBaseInfo>) (ArrayList)_is.read(vNodeCache, 1, true));
        }

        /**
         * Shared one-element sample list passed to the decoder, so it knows which element type to
         * build for tag 1.
         */
        static ArrayList<TUserTrainBaseInfo> vNodeCache = new ArrayList<TUserTrainBaseInfo>();
        static {
                TUserTrainBaseInfo info = new TUserTrainBaseInfo();
                vNodeCache.add(info);
        }
}
