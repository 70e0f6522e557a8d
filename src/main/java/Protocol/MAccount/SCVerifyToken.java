/*
 * Reads and writes a token-check reply: a required retCode at tag 0, then accountId, loginkey,
 * bindAccountList and renewalTime at tags 1 to 4. The last four are optional and skipped when zero
 * or null. An absent numeric tag leaves its field unchanged on read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCVerifyToken extends JceStruct {

    /**
     * Shared template; its one BindAccount entry from the static block only gives the stream the
     * element type for tag 3.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList();
    public int retCode = 0;
    public long accountId = 0L;
    public String loginkey = "";
    public ArrayList<BindAccount> bindAccountList = null;
    public int renewalTime = 0;

    public SCVerifyToken() {
    }

    public JceStruct newInit() {
        return new SCVerifyToken();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (this.accountId != 0L) {
            _os.write(this.accountId, 1);
        }

        if (this.loginkey != null) {
            _os.write(this.loginkey, 2);
        }

        if (this.bindAccountList != null) {
            _os.write(this.bindAccountList, 3);
        }

        if (this.renewalTime != 0) {
            _os.write(this.renewalTime, 4);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, true);
        this.accountId = _is.read(this.accountId, 1, false);
        // readString returns null when tag 2 is absent, and writeTo then skips a null, so a
        // missing login key stays missing when re-encoded.
        this.loginkey = _is.readString(2, false);
        this.bindAccountList = (ArrayList) _is.read(cache_bindAccountList, 3, false);
        this.renewalTime = _is.read(this.renewalTime, 4, false);
    }

    static {
        cache_bindAccountList.add(new BindAccount());
    }
}
