/*
 * One stop on a train's route, the element type of TTrainDetail's node list. It holds the station
 * name and flag, scheduled times as strings, stop length, an index, distance, and optional int
 * timestamps, stop minutes, real times and city. Tags 1 to 7 are always written and required on
 * read. Tags 8 to 13 are optional and omitted when zero or null.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainNode
        extends JceStruct
{

    public TTrainNode()
    {
        // Every string starts empty, so a fresh node can be written as is, including city under
        // tag 13.
        name = "";
        arriveTime = "";
        startTime = "";
        stopOverTime = "";
        index = 0;
        nameFlag = "";
        miles = 0.0F;
        iArriveTimeStamp = 0;
        iStartTimeStamp = 0;
        iStopMin = 0;
        realStartTimeStamp = 0;
        realArriveTimeStamp = 0;
        city = "";
    }

    public JceStruct newInit()
    {
        return new TTrainNode();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(name, 1);
        jceoutputstream.write(arriveTime, 2);
        jceoutputstream.write(startTime, 3);
        jceoutputstream.write(stopOverTime, 4);
        jceoutputstream.write(index, 5);
        jceoutputstream.write(nameFlag, 6);
        jceoutputstream.write(miles, 7);
        // Scheduled and real timestamps all follow the zero-means-omitted rule, so a real time of
        // 0 cannot be told apart from one that was never sent.
        if(iArriveTimeStamp != 0)
            jceoutputstream.write(iArriveTimeStamp, 8);
        if(iStartTimeStamp != 0)
            jceoutputstream.write(iStartTimeStamp, 9);
        if(iStopMin != 0)
            jceoutputstream.write(iStopMin, 10);
        if(realStartTimeStamp != 0)
            jceoutputstream.write(realStartTimeStamp, 11);
        if(realArriveTimeStamp != 0)
            jceoutputstream.write(realArriveTimeStamp, 12);
        if(city != null)
            jceoutputstream.write(city, 13);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        name = jceinputstream.readString(1, true);
        arriveTime = jceinputstream.readString(2, true);
        startTime = jceinputstream.readString(3, true);
        stopOverTime = jceinputstream.readString(4, true);
        index = jceinputstream.read(index, 5, true);
        nameFlag = jceinputstream.readString(6, true);
        miles = jceinputstream.read(miles, 7, true);
        // Absent optional ints keep the field's current value, because that value is passed in as
        // the fallback; reusing one node for several reads can carry values over.
        iArriveTimeStamp = jceinputstream.read(iArriveTimeStamp, 8, false);
        iStartTimeStamp = jceinputstream.read(iStartTimeStamp, 9, false);
        iStopMin = jceinputstream.read(iStopMin, 10, false);
        realStartTimeStamp = jceinputstream.read(realStartTimeStamp, 11, false);
        realArriveTimeStamp = jceinputstream.read(realArriveTimeStamp, 12, false);
        // city becomes null when tag 13 is absent, which is why writeTo guards it with a null
        // check.
        city = jceinputstream.readString(13, false);
    }

    public String name;
    public String arriveTime;
    public String startTime;
    public String stopOverTime;
    public int index;
    public String nameFlag;
    public float miles;
    public int iArriveTimeStamp;
    public int iStartTimeStamp;
    public int iStopMin;
    public int realStartTimeStamp;
    public int realArriveTimeStamp;
    public String city;
}
