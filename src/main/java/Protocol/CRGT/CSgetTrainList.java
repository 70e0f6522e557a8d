/*
 * JCE request struct for a train number at required tag 0 and a date at optional tag 1.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetTrainList extends JceStruct
{

    public String sTrainNumber;
    public String sDate;

    public CSgetTrainList()
    {
        sTrainNumber = "";
        sDate = "";
    }

public JceStruct newInit() {
        return new CSgetTrainList();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.sTrainNumber, 0);
        // A null sDate is skipped, so callers can leave the date unset.
        if (null != this.sDate) {
            _os.write(this.sDate, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.sTrainNumber = _is.readString(0, true);
        this.sDate = _is.readString(1, false);
    }
}
