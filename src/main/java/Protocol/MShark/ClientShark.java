/*
 * A packet holding two sequence numbers, a version that defaults to 1, an optional Sharkfin record
 * and a list of ClientSashimi entries. Every tag is optional on both write and read, so an empty
 * stream decodes to the field defaults.
 */
package Protocol.MShark;

import Protocol.MCommon.Sharkfin;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ClientShark extends JceStruct {
    public int seqNo = 0;

    public int refSeqNo = 0;

    public int ver = 1;

    public Sharkfin fin = null;

    public ArrayList<ClientSashimi> sashimi = null;

    @Override
    public JceStruct newInit() {
        return new ClientShark();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        if (0 != seqNo) {
            ous.write(seqNo, 0);
        }
        if (0 != refSeqNo) {
            ous.write(refSeqNo, 1);
        }
        // ver is sent only when it differs from 1. A packet decoded without tag 2 keeps the
        // field's prior value, which is 1 on a fresh instance.
        if (1 != ver) {
            ous.write(ver, 2);
        }
        if (null != fin) {
            ous.write(fin, 3);
        }
        if (null != sashimi) {
            ous.write(sashimi, 4);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        // Unlike ClientSashimi's cmd, no tag here is required.
        this.seqNo = ins.read(seqNo, 0, false);
        this.refSeqNo = ins.read(refSeqNo, 1, false);
        this.ver = ins.read(ver, 2, false);
        this.fin = ((Sharkfin) ins.read(cache_fin, 3, false));
        this.sashimi = ins.read(cache_sashimi, 4, false);
    }

    static Sharkfin cache_fin = new Sharkfin();

    /**
     * The single ClientSashimi in the list gives the stream the element type for tag 4. An empty
     * list would leave the element type unknown.
     */
    static ArrayList<ClientSashimi> cache_sashimi;
    static {
        cache_sashimi = new ArrayList<ClientSashimi>();
        ClientSashimi localClientSashimi = new ClientSashimi();
        cache_sashimi.add(localClientSashimi);
    }
}
