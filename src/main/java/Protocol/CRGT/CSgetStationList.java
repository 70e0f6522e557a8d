/*
 * JCE request struct with an int iType at tag 0 and a string sValue at tag 1, both always written
 * and read as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetStationList extends JceStruct
{

    public int iType;
    public String sValue;

    /**
     * Defaults of 0 and an empty string let a fresh instance be written as it is.
     */
    public CSgetStationList()
    {
        iType = 0;
        sValue = "";
    }

public JceStruct newInit() {
        return new CSgetStationList();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        _os.write(this.sValue, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.iType = _is.read(this.iType, 0, true);
        this.sValue = _is.readString(1, true);
    }

}
