package Protocol.MGuide;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One permission-guide solution: the screen it opens and the help text shown with it.
 */
public final class MSolution extends JceStruct {

    static MJumpIntent cache_mJumpIntent = new MJumpIntent();

    public MJumpIntent mJumpIntent = null;
    public String mHelpInfo = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.mJumpIntent != null) {
            _os.write(this.mJumpIntent, 0);
        }
        if (this.mHelpInfo != null) {
            _os.write(this.mHelpInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.mJumpIntent = (MJumpIntent) _is.read(cache_mJumpIntent, 0, false);
        this.mHelpInfo = _is.read(this.mHelpInfo, 1, false);
    }
}
