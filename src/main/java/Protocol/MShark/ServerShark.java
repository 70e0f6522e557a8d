/*
 * Wraps a list of ServerSashimi records with a seqNo and a refSeqNo, stored under tags 0 to 2, all
 * of them optional. readFrom fills data from tag 2, using the shared one-element list as the
 * element-type sample.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ServerShark extends JceStruct {
    /**
     * Its single default ServerSashimi only shows the stream the element type of the list.
     */
    static ArrayList<ServerSashimi> cache_data;
    public ArrayList<ServerSashimi> data = null;
    public int refSeqNo = 0;
    public int seqNo = 0;

    static {
        ServerShark.cache_data = new ArrayList<>();
        ServerSashimi sashimi = new ServerSashimi();
        ServerShark.cache_data.add(sashimi);
    }

    public ServerShark() {
        super();
    }

    public JceStruct newInit() {
        return new ServerShark();
    }

    public void readFrom(JceInputStream stream) {
        this.seqNo = stream.read(this.seqNo, 0, false);
        this.refSeqNo = stream.read(this.refSeqNo, 1, false);
        this.data = (ArrayList)stream.read(ServerShark.cache_data, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A zero sequence number is left off the wire, and a reader then keeps its own current
        // value, which is 0 on a fresh instance.
        if(this.seqNo != 0) {
            stream.write(this.seqNo, 0);
        }

        if(this.refSeqNo != 0) {
            stream.write(this.refSeqNo, 1);
        }

        if(this.data != null) {
            stream.write(this.data, 2);
        }
    }
}
