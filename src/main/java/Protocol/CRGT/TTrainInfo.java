/*
 * Describes one train run: number, end stations, start and arrival times as strings, duration and
 * distance as floats, a day-overflow count, and optional push flag, travel id, int timestamps and
 * wifi flag. Tags 1 to 8 are always written and required on read. Tags 9 to 13 are optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainInfo
        extends JceStruct
{

    public TTrainInfo()
    {
        trainNumber = "";
        firstStation = "";
        lastStation = "";
        startTime = "";
        arriveTime = "";
        minutes = 0.0F;
        miles = 0.0F;
        overDay = 0;
        iPushFlag = 0;
        travelId = "";
        startTimeStamp = 0;
        arriveTimeStamp = 0;
        hasWifi = 0;
    }

    public JceStruct newInit()
    {
        return new TTrainInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(trainNumber, 1);
        jceoutputstream.write(firstStation, 2);
        jceoutputstream.write(lastStation, 3);
        jceoutputstream.write(startTime, 4);
        jceoutputstream.write(arriveTime, 5);
        jceoutputstream.write(minutes, 6);
        jceoutputstream.write(miles, 7);
        jceoutputstream.write(overDay, 8);
        // Optional ints equal to 0 are omitted, so a sent 0 and a missing tag look the same to a
        // reader.
        if(iPushFlag != 0)
            jceoutputstream.write(iPushFlag, 9);
        if(travelId != null)
            jceoutputstream.write(travelId, 10);
        if(startTimeStamp != 0)
            jceoutputstream.write(startTimeStamp, 11);
        if(arriveTimeStamp != 0)
            jceoutputstream.write(arriveTimeStamp, 12);
        if(hasWifi != 0)
            jceoutputstream.write(hasWifi, 13);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        trainNumber = jceinputstream.readString(1, true);
        firstStation = jceinputstream.readString(2, true);
        lastStation = jceinputstream.readString(3, true);
        startTime = jceinputstream.readString(4, true);
        arriveTime = jceinputstream.readString(5, true);
        // Each numeric read passes the field's current value, which selects the overload for the
        // matching type (float for tags 6 and 7, int for the rest) and is returned as the fallback
        // when an optional tag is absent.
        minutes = jceinputstream.read(minutes, 6, true);
        miles = jceinputstream.read(miles, 7, true);
        overDay = jceinputstream.read(overDay, 8, true);
        iPushFlag = jceinputstream.read(iPushFlag, 9, false);
        // An absent tag 10 leaves travelId null, and writeTo then skips it because of its null
        // check.
        travelId = jceinputstream.readString(10, false);
        startTimeStamp = jceinputstream.read(startTimeStamp, 11, false);
        arriveTimeStamp = jceinputstream.read(arriveTimeStamp, 12, false);
        hasWifi = jceinputstream.read(hasWifi, 13, false);
    }

    public String trainNumber;
    public String firstStation;
    public String lastStation;
    public String startTime;
    public String arriveTime;
    public float minutes;
    public float miles;
    public int overDay;
    public int iPushFlag;
    public String travelId;
    public int startTimeStamp;
    public int arriveTimeStamp;
    public int hasWifi;
}
