/*
 * Carries a token application request as a JCE struct: writeTo puts account ID, loginkey, aid and
 * biz_data under tags 0 to 3, and readFrom reads the same four tags back, each marked required.
 */
package Protocol.MASToken;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSApplyToken extends JceStruct
{

    /**
     * 账号ID
     */
    public long accountId = 0;

    /**
     * 登录key
     */
    public String loginkey = "";

    /**
     * 申请token的标识
     */
    public String aid = "";

    /**
     * 申请token时,需要额外下发的业务自定义数据
     */
    public String biz_data = "";

    public CSApplyToken()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSApplyToken();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        // All four fields are written unconditionally, to match readFrom, where every tag is
        // required; a stream lacking any of them fails to decode.
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        os.write(this.aid, 2);
        os.write(this.biz_data, 3);
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, true);
        this.loginkey = is.readString(1, true);
        this.aid = is.readString(2, true);
        this.biz_data = is.readString(3, true);
    }

}
