/*
 * Sends a list of MobileItem entries as required tag 0, plus an optional short fromWhere at tag 1
 * that is omitted when zero. Because the read keeps the current value when tag 1 is absent, a zero
 * reads back as zero on a fresh instance.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UploadMobile extends JceStruct {

    /**
     * Holds one MobileItem only as the element-type template for decoding tag 0.
     */
    static ArrayList<MobileItem> cache_uploadMobileList = new ArrayList();
    public ArrayList<MobileItem> uploadMobileList = null;
    public short fromWhere = 0;

    public UploadMobile() {
    }

    public JceStruct newInit() {
        return new UploadMobile();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.uploadMobileList, 0);
        if (this.fromWhere != 0) {
            _os.write(this.fromWhere, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.uploadMobileList = (ArrayList) _is.read(cache_uploadMobileList, 0, true);
        this.fromWhere = _is.read(this.fromWhere, 1, false);
    }

    static {
        cache_uploadMobileList.add(new MobileItem());
    }
}
