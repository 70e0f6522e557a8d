/*
 * JCE request struct for the detail of a user's trip: a travel ID, an operation type and an int
 * push flag at tags 0 to 2.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetUserTrainDetail extends JceStruct
{

    public String sTravelId;
    public String sOpType;
    public int iPushFlag;

    public CSgetUserTrainDetail() {
        sTravelId = "";
        sOpType = "";
        iPushFlag = 0;
    }

    public JceStruct newInit() {
        return new CSgetUserTrainDetail();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sTravelId, 0);
        _os.write(this.sOpType, 1);
        _os.write(this.iPushFlag, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // All three tags are required and are read in the same order that writeTo writes them.
        this.sTravelId = _is.readString(0, true);
        this.sOpType = _is.readString(1, true);
        this.iPushFlag = _is.read(this.iPushFlag, 2, true);
    }
}
