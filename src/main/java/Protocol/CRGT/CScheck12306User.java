/*
 * JCE request struct carrying a 12306 account, a password hash, two device IDs and the logged-in
 * account, written and read as five strings at tags 0 to 4.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CScheck12306User extends JceStruct
{

 public String userId;    //12306用户的帐号
 public String passwordMD5;  //12306用户的密码
 public String riskudid;   //用户他的did 风控id
 public String did;
 public String sAccount;  //登陆的帐号

 /**
  * Every field starts as an empty string, so writeTo, which has no null checks, never gets a null
  * from a fresh instance.
  */
 public CScheck12306User()
 {
  userId = "";
  passwordMD5 = "";
  riskudid = "";
  did = "";
  sAccount = "";
 }

public JceStruct newInit() {
        return new CScheck12306User();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.userId, 0);
        _os.write(this.passwordMD5, 1);
        _os.write(this.riskudid, 2);
        _os.write(this.did, 3);
        _os.write(this.sAccount, 4);
    }

    public void readFrom(JceInputStream _is) {
        // All five tags are read as required, in the same order that writeTo writes them.
        this.userId = _is.readString(0, true);
        this.passwordMD5 = _is.readString(1, true);
        this.riskudid = _is.readString(2, true);
        this.did = _is.readString(3, true);
        this.sAccount = _is.readString(4, true);
    }

}
