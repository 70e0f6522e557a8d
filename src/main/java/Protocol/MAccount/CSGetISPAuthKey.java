/*
 * Wraps one encrypted string from a carrier SDK, cid, as the struct's only field; it is always
 * written under tag 0 and required when read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 运营商认证，由运营商SDK返回
 */
public final class CSGetISPAuthKey extends JceStruct
{

    /**
     * 运营商返回真实信息后做了加密传回，加密格式为 phone=real_phone&token=ISP_CRYPT_TOKEN&operatorType=运营商类型&time=yyyyMMddHHmmss
     */
    public String cid = "";

    public CSGetISPAuthKey()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSGetISPAuthKey();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.cid, 0);
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        // A stream without tag 0 fails to decode.
        this.cid = is.readString(0, true);
    }
}
