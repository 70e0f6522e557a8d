/*
 * Encodes a return code at tag 0 and a BindAccount list at tag 1 as a JCE struct, with the same
 * layout as SCGetAccountInfo; both tags are required on read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCSPGetAccountInfo
        extends JceStruct {

    public int retCode = 0;            // 成功：0

    public ArrayList<BindAccount> bindAccountList = null;            // 扫描后的账号列表


    public SCSPGetAccountInfo() {
    }

    /**
     * Shared static template with one BindAccount, passed to the list read so the stream knows the
     * element type.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCSPGetAccountInfo();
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
