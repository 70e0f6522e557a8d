/*
 * Requests a token with four strings (qq, loginkey, lc and imei), all written unconditionally and
 * all required on read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetToken extends JceStruct
{
    public String qq = "";

    public String loginkey = "";

    /**
     * 修改LC=LC,原token请求LC = WUID
     */
    public String lc = "";

    public String imei = "";

    public CSGetToken()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSGetToken();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.qq, 0);
        os.write(this.loginkey, 1);
        os.write(this.lc, 2);
        // imei travels under tag 4 rather than 3. Tag 3 is neither written nor read here, and
        // readFrom has to look for the same tag 4.
        os.write(this.imei, 4);
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.qq = is.readString(0, true);
        this.loginkey = is.readString(1, true);
        this.lc = is.readString(2, true);
        this.imei = is.readString(4, true);
    }

}
