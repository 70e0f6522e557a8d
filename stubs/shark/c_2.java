// Stand-in for the Shark connection SDK's push-info struct (obfuscated name, not served here): task and sequence numbers.
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class c_2 extends JceStruct {

    public long taskNo = 0L;
    public long seqNo = 0L;

    @Override
    public JceStruct newInit() {
        return new c_2();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(taskNo, 0);
        os.write(seqNo, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        taskNo = is.read(taskNo, 0, false);
        seqNo = is.read(seqNo, 1, false);
    }
}
