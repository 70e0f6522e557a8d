package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud command ("conch") pushed to the device: its id, sequence number and its encoded
 * arguments.
 */
public final class Conch extends JceStruct {

    public static byte[] cache_params = new byte[]{0};

    public int cmdId = 0;
    public int conchSeqno = 0;
    public byte[] params = null;

    @Override
    public void readFrom(JceInputStream _is) {
        this.cmdId = _is.read(this.cmdId, 0, true);
        this.conchSeqno = _is.read(this.conchSeqno, 1, false);
        this.params = (byte[]) _is.read(cache_params, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(cmdId, 0);
        _os.write(conchSeqno, 1);
        if (params != null) {
            _os.write(params, 2);
        }
    }
}
