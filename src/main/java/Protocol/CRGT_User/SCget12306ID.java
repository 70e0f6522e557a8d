/*
 * Reply to the 12306 id lookup. Tags 0 and 1 are always written and required on read, while
 * serverTime and code are written only when nonzero and msg only when non-null. readFrom treats
 * tags 2 to 4 as optional to match.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 获取12306id情应答。
 */
public final class SCget12306ID extends JceStruct
{

    public int isExit = 0;
    public String user12306Id = "";
    public int serverTime = 0;
    public int code = 0;
    public String msg = "";

    public JceStruct newInit() {
        return new SCget12306ID();
    }

    public void writeTo(JceOutputStream _os) {
		_os.write(isExit, 0);
		_os.write(user12306Id, 1);

		// Zero values are skipped here. On read, the current field value is passed as the default,
		// so an absent tag leaves it at 0 after construction.
		if (serverTime != 0) {
			_os.write(serverTime, 2);
		}

		if (code != 0 ) {
			_os.write(code, 3);
		}
		if (msg != null) {
			_os.write(msg, 4);
		}
	}

    public void readFrom(JceInputStream _is) {
        isExit = _is.read(isExit, 0, true);
        user12306Id = _is.readString(1, true);
        serverTime = _is.read(serverTime, 2, false);
        code = _is.read(code, 3, false);
        msg = _is.readString(4, false);
    }
}
