// Stand-in for the Shark connection SDK's keep-alive policy struct (obfuscated name, not served here).
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class d extends JceStruct {

    public int start = 0;
    public int keepAlive = 0;
    public int connPan = 0;

    @Override
    public JceStruct newInit() {
        return new d();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(start, 0);
        os.write(keepAlive, 1);
        os.write(connPan, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        start = is.read(start, 0, false);
        keepAlive = is.read(keepAlive, 1, false);
        connPan = is.read(connPan, 2, false);
    }
}
