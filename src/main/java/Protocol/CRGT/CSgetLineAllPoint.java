/*
 * JCE request struct naming a train number with its start and arrival stations, three strings at
 * tags 0 to 2.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetLineAllPoint extends JceStruct
{

    public String trainNumber;
    public String startStation;
    public String arriveStation;

    /**
     * The empty-string defaults matter because writeTo writes all three fields without null checks
     * and readFrom requires all three.
     */
    public CSgetLineAllPoint()
    {
        trainNumber = "";
        startStation = "";
        arriveStation = "";
    }

    public JceStruct newInit() {
        return new CSgetLineAllPoint();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.trainNumber, 0);
        _os.write(this.startStation, 1);
        _os.write(this.arriveStation, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.trainNumber = _is.readString(0, true);
        this.startStation = _is.readString(1, true);
        this.arriveStation = _is.readString(2, true);
    }

}
