/*
 * An envelope made of a required command number at tag 0, with optional sequence numbers, a byte
 * payload, an identifier, two result codes, a nested ClientPush and a flag under tags 1 to 8. Each
 * optional number is written only when non-zero and each reference only when non-null. ClientShark
 * carries a list of these envelopes.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientSashimi extends JceStruct {
    public int cmd = 0;

    /**
     * A seqNo or refSeqNo of 0 is not sent, so after decoding, 0 cannot be told apart from a
     * missing tag.
     */
    public int seqNo = 0;

    public int refSeqNo = 0;

    public byte[] data = null;

    public long ident = 0L;

    public int retCode = 0;

    public int dataRetCode = 0;

    public ClientPush push = null;

    public int flag = 0;

    @Override
    public JceStruct newInit() {
        return new ClientSashimi();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        ous.write(cmd, 0);
        if (0 != seqNo) {
            ous.write(seqNo, 1);
        }
        if (0 != refSeqNo) {
            ous.write(refSeqNo, 2);
        }
        if (null != data) {
            ous.write(data, 3);
        }
        if (0L != ident) {
            ous.write(ident, 4);
        }
        if (0 != retCode) {
            ous.write(retCode, 5);
        }
        if (0 != dataRetCode) {
            ous.write(dataRetCode, 6);
        }
        if (null != push) {
            ous.write(push, 7);
        }
        if (0 != flag) {
            ous.write(flag, 8);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.cmd = ins.read(cmd, 0, true);
        this.seqNo = ins.read(seqNo, 1, false);
        this.refSeqNo = ins.read(refSeqNo, 2, false);
        // cache_data only selects the byte-array read. The payload itself comes from the stream.
        this.data = ins.read(cache_data, 3, false);
        this.ident = ins.read(ident, 4, false);
        this.retCode = ins.read(retCode, 5, false);
        this.dataRetCode = ins.read(dataRetCode, 6, false);
        // Tag 7 is decoded through cache_push's newInit, so the static prototype is shared but not
        // filled.
        this.push = ((ClientPush) ins.read(cache_push, 7, false));
        this.flag = ins.read(flag, 8, false);
    }

    /**
     * The array's single byte serves only to mark the type.
     */
    static byte[] cache_data = new byte[1];

    static ClientPush cache_push = new ClientPush();
}
