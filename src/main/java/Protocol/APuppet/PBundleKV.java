package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One key/value extra of an automation node or action (an Intent-extra-like pair).
 */
public final class PBundleKV extends JceStruct {

    public String key = "";
    public String value = "";

    @Override
    public JceStruct newInit() {
        return new PBundleKV();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.key = _is.readString(0, false);
        this.value = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (key != null) {
            _os.write(key, 0);
        }
        if (value != null) {
            _os.write(value, 1);
        }
    }
}
