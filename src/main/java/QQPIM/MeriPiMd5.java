package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Plugin id and version, as listed with the plugin file's checksum.
 */
public final class MeriPiMd5 extends JceStruct {

    public int id = 0;
    public int ver = 0;
    public String md5 = "";

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, true);
        this.ver = _is.read(this.ver, 1, true);
        this.md5 = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(ver, 1);
        if (md5 != null) {
            _os.write(md5, 2);
        }
    }
}
