/*
 * Holds the reply to a token application: a result code under tag 0, which readFrom requires, and
 * the token under tag 1, which is optional both when writing and when reading.
 */
package Protocol.MASToken;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCApplyToken extends JceStruct
{

    /**
     * 0成功,其他为失败
     */
    public int ret = 0;

    /**
     * 申请的token
     */
    public String token = "";

    public SCApplyToken()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new SCApplyToken();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.ret, 0);
        // A null token is left out of the stream, and because readFrom treats tag 1 as optional,
        // such a stream still decodes.
        if (token != null)
        {
            os.write(this.token, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.ret = is.read(this.ret, 0, true);
        this.token = is.readString(1, false);
    }

}
