/*
 * JCE request struct naming a train number, a station name and a date as required strings at tags
 * 0 to 2.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryRealTime extends JceStruct
{

    public String trainNumber;
    public String stationName;
    public String date;

    /**
     * The fields start empty since writeTo writes each one, in tag order, without a null check.
     */
    public CSqueryRealTime()
    {
        trainNumber = "";
        stationName = "";
        date = "";
    }

public JceStruct newInit(){
				return new CSqueryRealTime();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(trainNumber, 0);
        _os.write(stationName, 1);
        _os.write(date, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.trainNumber = _is.readString(0, true);
        this.stationName = _is.readString(1, true);
        this.date = _is.readString(2, true);
    }

}
