/*
 * JCE request struct holding one 12306 account ID as a required string at tag 0, empty by default.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSget12306ID extends JceStruct
{

 public String accountId = "";    //12306用户的帐号

public JceStruct newInit() {
        return new CSget12306ID();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.accountId, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.accountId = _is.readString(0, true);
    }

}
