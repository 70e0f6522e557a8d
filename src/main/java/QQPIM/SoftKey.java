package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Identity of an app version on the server: newest version name and code, and where it comes from.
 */
public final class SoftKey extends JceStruct {

    public String newest_version = "";
    public int versioncode = 0;
    public int source = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.newest_version = _is.readString(0, false);
        this.versioncode = _is.read(this.versioncode, 1, false);
        this.source = _is.read(this.source, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (newest_version != null) {
            _os.write(newest_version, 0);
        }
        _os.write(versioncode, 1);
        _os.write(source, 2);
    }
}
