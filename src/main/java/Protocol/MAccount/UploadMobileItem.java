/*
 * Pairs a short position at tag 0 with a mobile string at tag 1. Both are always written and both
 * are required when read, so neither may be missing from the stream.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadMobileItem extends JceStruct {

    public short pos = 0;
    public String mobile = "";

    public UploadMobileItem() {
    }

    public JceStruct newInit() {
        return new UploadMobileItem();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.pos, 0);
        _os.write(this.mobile, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.pos = _is.read(this.pos, 0, true);
        this.mobile = _is.readString(1, true);
    }

}
