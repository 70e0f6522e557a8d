/*
 * Pushed train broadcast notice as a JCE struct with a single string, info, under tag 0, which is
 * required when read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCPushTrainNotice extends JceStruct{
    /**
     * 广播信息
     */
    public String info = "";
    public SCPushTrainNotice()
    {
    }

    public JceStruct newInit()
    {
        return new SCPushTrainNotice();
    }

    public void writeTo(JceOutputStream _os)
    {
        // Always written, because readFrom requires tag 0.
        _os.write(info, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        info = _is.readString(0, true);
    }
}
