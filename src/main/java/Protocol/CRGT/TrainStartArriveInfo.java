/*
 * Describes the departure and arrival details of one trip as a JCE struct with tags 0 to 11. It
 * holds the train code, a travel flag, departure time as a long, end stations, waiting room,
 * wicket, exit, platform, status, delay and travel id. Tags 0 to 2 are required on read, and tags
 * 3 to 11 are optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrainStartArriveInfo
        extends JceStruct
{

    public TrainStartArriveInfo()
    {
        trainCode = "";
        isTravel = 0;
        // startDepartTime is the only long here; passing it to read at tag 2 selects the long
        // overload, so a writer must encode this tag with the same type.
        startDepartTime = 0L;
        startStation = "";
        endStation = "";
        waitingRoom = "";
        wicket = "";
        exit = "";
        platform = "";
        status = 0;
        delay = 0;
        travelId = "";
    }

    public JceStruct newInit()
    {
        return new TrainStartArriveInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // isTravel and startDepartTime are always written; every other field is written only
        // when non-null or non-zero. Strings left out read back as null, and ints as 0.
        if(trainCode != null)
            jceoutputstream.write(trainCode, 0);
        jceoutputstream.write(isTravel, 1);
        jceoutputstream.write(startDepartTime, 2);
        if(startStation != null)
            jceoutputstream.write(startStation, 3);
        if(endStation != null)
            jceoutputstream.write(endStation, 4);
        if(waitingRoom != null)
            jceoutputstream.write(waitingRoom, 5);
        if(wicket != null)
            jceoutputstream.write(wicket, 6);
        if(exit != null)
            jceoutputstream.write(exit, 7);
        if(platform != null)
            jceoutputstream.write(platform, 8);
        if(status != 0)
            jceoutputstream.write(status, 9);
        if(delay != 0)
            jceoutputstream.write(delay, 10);
        if(travelId != null)
            jceoutputstream.write(travelId, 11);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The three required tags come first, matching the fields that writeTo sends with the
        // fewest conditions.
        trainCode = jceinputstream.readString(0, true);
        isTravel = jceinputstream.read(isTravel, 1, true);
        startDepartTime = jceinputstream.read(startDepartTime, 2, true);
        // Optional strings become null when absent. Because writeTo skips nulls, reading and then
        // writing again keeps the same set of string tags present.
        startStation = jceinputstream.readString(3, false);
        endStation = jceinputstream.readString(4, false);
        waitingRoom = jceinputstream.readString(5, false);
        wicket = jceinputstream.readString(6, false);
        exit = jceinputstream.readString(7, false);
        platform = jceinputstream.readString(8, false);
        // status and delay are passed in as their own fallbacks, so on a reused instance an absent
        // tag leaves the previous value in place rather than resetting it.
        status = jceinputstream.read(status, 9, false);
        delay = jceinputstream.read(delay, 10, false);
        travelId = jceinputstream.readString(11, false);
    }

    public String trainCode;
    public int isTravel;
    public long startDepartTime;
    public String startStation;
    public String endStation;
    public String waitingRoom;
    public String wicket;
    public String exit;
    public String platform;
    public int status;
    public int delay;
    public String travelId;
}
