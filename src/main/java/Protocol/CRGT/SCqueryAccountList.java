/*
 * Carries a list of TTrainAccount records at tag 0, then server time, code and message at tags 1
 * to 3; only the list is required when decoding.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCqueryAccountList extends JceStruct {

    /**
     * Static one-element list whose TTrainAccount tells read which type to build for each entry at
     * tag 0.
     */
    static ArrayList<TTrainAccount> cache_accountList = new ArrayList<>();

    static {
        cache_accountList.add(new TTrainAccount());
    }
    public ArrayList<TTrainAccount> accountList = null;
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    @Override
    public JceStruct newInit() {
        return new SCqueryAccountList();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountList, 0);
        // serverTime and code are skipped when 0, so a fresh reader ends up with 0 whether or not
        // they were sent.
        if (serverTime != 0)
            jceOutputStream.write(serverTime, 1);
        if (code != 0)
            jceOutputStream.write(code, 2);
        if (msg != null)
            jceOutputStream.write(msg, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountList = jceInputStream.read(cache_accountList, 0, true);
        serverTime = jceInputStream.read(serverTime, 1, false);
        code = jceInputStream.read(code, 2, false);
        msg = jceInputStream.readString(3, false);
    }
}
