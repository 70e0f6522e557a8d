package Protocol.MGuide;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a guide solution jumps to: the target package, component class and intent action.
 */
public final class MJumpIntent extends JceStruct {

    public String mPackage = "";
    public String mClass = "";
    public String mAction = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.mPackage, 0);
        _os.write(this.mClass, 1);
        _os.write(this.mAction, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.mPackage = _is.read(this.mPackage, 0, false);
        this.mClass = _is.read(this.mClass, 1, false);
        this.mAction = _is.read(this.mAction, 2, false);
    }
}
