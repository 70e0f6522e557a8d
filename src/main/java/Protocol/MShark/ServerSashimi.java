/*
 * Moves one ServerSashimi record to and from the JCE wire format, with readFrom and writeTo using
 * the same tags 0 to 7 in the same ascending order. Only cmd is required when reading. The
 * optional int fields keep their current value when their tag is absent. The static samples tell
 * the stream which types to decode for data and push.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerSashimi extends JceStruct {
    /**
     * Shared one-byte sample passed to the stream so that tag 5 decodes as a byte array; it is
     * never this object's data.
     */
    static byte[] cache_data;
    static ServerPush cache_push;
    public int cmd = 0;
    public int dataRetCode = 0;
    public byte[] data = null;
    public int flag = 0;
    public int refSeqNo = 0;
    public int retCode = 0;
    public int seqNo = 0;
    public ServerPush push = null;

    static {
        byte[] dataTemplate = new byte[1];
        dataTemplate[0] = 0;
        ServerSashimi.cache_data = dataTemplate;
        ServerSashimi.cache_push = new ServerPush();
    }

    public ServerSashimi() {
        super();
    }

    public JceStruct newInit() {
        return new ServerSashimi();
    }

    public void readFrom(JceInputStream stream) {
        this.cmd = stream.read(this.cmd, 0, true);
        this.seqNo = stream.read(this.seqNo, 1, false);
        this.refSeqNo = stream.read(this.refSeqNo, 2, false);
        this.retCode = stream.read(this.retCode, 3, false);
        this.dataRetCode = stream.read(this.dataRetCode, 4, false);
        this.data = stream.read(ServerSashimi.cache_data, 5, false);
        this.push = (ServerPush)stream.read(ServerSashimi.cache_push, 6, false);
        this.flag = stream.read(this.flag, 7, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.cmd, 0);
        if(this.seqNo != 0) {
            stream.write(this.seqNo, 1);
        }

        if(this.refSeqNo != 0) {
            stream.write(this.refSeqNo, 2);
        }

        // retCode is written even when it is zero, unlike the other optional ints, so tag 3 is
        // always on the wire.
        stream.write(this.retCode, 3);
        if(this.dataRetCode != 0) {
            stream.write(this.dataRetCode, 4);
        }

        if(this.data != null) {
            stream.write(this.data, 5);
        }

        if(this.push != null) {
            stream.write(this.push, 6);
        }

        if(this.flag != 0) {
            stream.write(this.flag, 7);
        }
    }
}
