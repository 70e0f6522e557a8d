/*
 * Shares the SCMdfBind layout: a required return code at tag 0 and an optional account id,
 * BindAccount list and verification string at tags 1 to 3, where writeTo skips zero or null
 * values.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCSPMdfBind
        extends JceStruct {

    public int retCode = 0;

    public long accountId = 0;

    public ArrayList<BindAccount> bindAccountList = null;

    public String verifyString = "";

    public SCSPMdfBind() {
    }

    /**
     * One-element static template used only to tell the stream the element type of the tag 2 list.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCSPMdfBind();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        if (0 != accountId)
            stream.write(accountId, 1);
        if (null != bindAccountList)
            stream.write(bindAccountList, 2);
        if (null != verifyString)
            stream.write(verifyString, 3);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        accountId = stream.read(accountId, 1, false);
        // Optional read, so a response without a list still decodes.
        bindAccountList = stream.read(cache_bindAccountList, 2, false);
        verifyString = stream.readString(3, false);
    }
}
