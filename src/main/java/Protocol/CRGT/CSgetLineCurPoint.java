/*
 * JCE request struct describing the current state of a trip: a travel status, a Point, the train
 * number, the stations, a date and a wifi ID. Tags run from 1 to 7; tags 1 to 6 are always written
 * and read as required, while wifiId at tag 7 is optional both ways.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetLineCurPoint extends JceStruct
{

    public int travelStatus;
    public Point curPoint;
    public String trainNumber;
    public String startStation;
    public String arriveStation;
    public String date;
    public String wifiId;

    public CSgetLineCurPoint()
    {
        travelStatus = 0;
        // curPoint starts null and writeTo writes it with no null check, so callers set a Point
        // before writing.
        curPoint = null;
        trainNumber = "";
        startStation = "";
        arriveStation = "";
        date = "";
        wifiId = "";
    }

    public JceStruct newInit() {
        return new CSgetLineCurPoint();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.travelStatus, 1);
        _os.write(this.curPoint, 2);
        _os.write(this.trainNumber, 3);
        _os.write(this.startStation, 4);
        _os.write(this.arriveStation, 5);
        _os.write(this.date, 6);
        if (null != this.wifiId) {
            _os.write(this.wifiId, 7);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.travelStatus = _is.read(this.travelStatus, 1, true);
        this.curPoint = ((Point) _is.read(curPointCache, 2, true));
        this.trainNumber = _is.readString(3, true);
        this.startStation = _is.readString(4, true);
        this.arriveStation = _is.readString(5, true);
        this.date = _is.readString(6, true);
        this.wifiId = _is.readString(7, false);
    }

    /**
     * Sample Point passed to the decoder for tag 2 and shared by all instances.
     */
    static Point curPointCache = new Point();

}
