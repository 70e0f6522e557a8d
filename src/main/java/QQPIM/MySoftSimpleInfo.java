package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An app update as answered to this device: the update data and the text describing what is new.
 */
public final class MySoftSimpleInfo extends JceStruct {

    public static SoftSimpleInfo cache_softSimpleInfo = new SoftSimpleInfo();

    public SoftSimpleInfo softSimpleInfo = null;
    public String function = "";

    public SoftSimpleInfo getSoftSimpleInfo() {
        return softSimpleInfo;
    }

    public String getFunction() {
        return function;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.softSimpleInfo = (SoftSimpleInfo) _is.read(cache_softSimpleInfo, 0, true);
        this.function = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(softSimpleInfo, 0);
        if (function != null) {
            _os.write(function, 1);
        }
    }
}
