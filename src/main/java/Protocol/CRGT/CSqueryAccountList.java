/*
 * JCE request struct with a train number, a date and a start station name, three strings at tags 0
 * to 2.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryAccountList extends JceStruct
{

    public String trainNumber;
    public String date;
    public String startStationName;   //起点站名

    /**
     * The empty-string defaults keep a fresh instance writable, as writeTo checks no field for
     * null and readFrom requires all three.
     */
    public CSqueryAccountList()
    {
        trainNumber = "";
        date = "";
        startStationName = "";
    }

public JceStruct newInit() {
        return new CSqueryAccountList();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.trainNumber, 0);
        _os.write(this.date, 1);
        _os.write(this.startStationName, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.trainNumber = _is.readString(0, true);
        this.date = _is.readString(1, true);
        this.startStationName = _is.readString(2, true);
    }
}
