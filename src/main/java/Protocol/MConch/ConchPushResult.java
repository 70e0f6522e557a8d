package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Outcome of one pushed command, reported back to the server.
 */
public final class ConchPushResult extends JceStruct {

    public long taskId = 0L;
    public int cmdId = 0;
    public int result = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.taskId = _is.read(this.taskId, 0, true);
        this.cmdId = _is.read(this.cmdId, 1, false);
        this.result = _is.read(this.result, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(taskId, 0);
        _os.write(cmdId, 1);
        _os.write(result, 2);
    }
}
