/*
 * Serializes a return code at tag 0 and a list of BindAccount entries at tag 1 as a JCE struct;
 * both tags are mandatory on read, so a stream missing either fails to decode.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetAccountInfo
        extends JceStruct {

    public int retCode = 0;

    public ArrayList<BindAccount> bindAccountList = null;            // 扫描后的账号列表


    public SCGetAccountInfo() {
    }

    /**
     * Static one-element prototype shared by all instances; readFrom passes it so the stream knows
     * the list's element type.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCGetAccountInfo();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        stream.write(bindAccountList, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        bindAccountList = stream.read(cache_bindAccountList, 1, true);
    }
}
