/*
 * Records one user's saved train trip: account, date, stations, train number, hours and distance
 * as floats, and start and end int timestamps. Optional fields add a link, travel id, push and
 * wifi flags, source type, save time, a nested TTicketInfo, station flags and real timestamps. It
 * is the struct nested in TTrainAccount and TTrainDetail. Tags 0 to 8 are always written and
 * required on read. Tags 9 to 19 are optional and omitted when null or zero.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TuserTrainInfo
        extends JceStruct
{

    /**
     * All strings start empty and ticket starts null. A fresh instance therefore writes tags 0 to
     * 8, and among the optional tags only 9, 10, 16 and 17, since those are empty strings rather
     * than null.
     */
    public TuserTrainInfo()
    {
        sAccount = "";
        sDate = "";
        sStartName = "";
        sArriveName = "";
        sTrainNumber = "";
        fHours = 0.0F;
        fMile = 0.0F;
        timestampStart = 0;
        timestampEnd = 0;
        sH5Url = "";
        sTravelId = "";
        iPushFlag = 0;
        hasWifi = 0;
        sourceType = 0;
        saveTime = 0;
        ticket = null;
        startNameFlag = "";
        endNameFlag = "";
        realStartTimestamp = 0;
        realArriveTimestamp = 0;
    }

    public JceStruct newInit()
    {
        return new TuserTrainInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sAccount, 0);
        jceoutputstream.write(sDate, 1);
        jceoutputstream.write(sStartName, 2);
        jceoutputstream.write(sArriveName, 3);
        jceoutputstream.write(sTrainNumber, 4);
        // fHours and fMile go out as floats and timestampStart and timestampEnd as ints. The other
        // end must use the same type for each tag, because readFrom picks the overload from the
        // type of the value it passes.
        jceoutputstream.write(fHours, 5);
        jceoutputstream.write(fMile, 6);
        jceoutputstream.write(timestampStart, 7);
        jceoutputstream.write(timestampEnd, 8);
        if(sH5Url != null)
            jceoutputstream.write(sH5Url, 9);
        if(sTravelId != null)
            jceoutputstream.write(sTravelId, 10);
        if(iPushFlag != 0)
            jceoutputstream.write(iPushFlag, 11);
        if(hasWifi != 0)
            jceoutputstream.write(hasWifi, 12);
        if(sourceType != 0)
            jceoutputstream.write(sourceType, 13);
        if(saveTime != 0)
            jceoutputstream.write(saveTime, 14);
        // The nested ticket is written as a whole struct under tag 15 only when it has been set.
        if(ticket != null)
            jceoutputstream.write(ticket, 15);
        if(startNameFlag != null)
            jceoutputstream.write(startNameFlag, 16);
        if(endNameFlag != null)
            jceoutputstream.write(endNameFlag, 17);
        if(realStartTimestamp != 0)
            jceoutputstream.write(realStartTimestamp, 18);
        if(realArriveTimestamp != 0)
            jceoutputstream.write(realArriveTimestamp, 19);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sAccount = jceinputstream.readString(0, true);
        sDate = jceinputstream.readString(1, true);
        sStartName = jceinputstream.readString(2, true);
        sArriveName = jceinputstream.readString(3, true);
        sTrainNumber = jceinputstream.readString(4, true);
        fHours = jceinputstream.read(fHours, 5, true);
        fMile = jceinputstream.read(fMile, 6, true);
        timestampStart = jceinputstream.read(timestampStart, 7, true);
        timestampEnd = jceinputstream.read(timestampEnd, 8, true);
        sH5Url = jceinputstream.readString(9, false);
        sTravelId = jceinputstream.readString(10, false);
        // Optional ints keep the field's current value when their tag is absent. A second readFrom
        // on the same instance can therefore carry over iPushFlag, hasWifi, sourceType, saveTime
        // or the real timestamps from the first.
        iPushFlag = jceinputstream.read(iPushFlag, 11, false);
        hasWifi = jceinputstream.read(hasWifi, 12, false);
        sourceType = jceinputstream.read(sourceType, 13, false);
        saveTime = jceinputstream.read(saveTime, 14, false);
        ticket = (TTicketInfo)jceinputstream.read(cache_ticket, 15, false);
        startNameFlag = jceinputstream.readString(16, false);
        endNameFlag = jceinputstream.readString(17, false);
        realStartTimestamp = jceinputstream.read(realStartTimestamp, 18, false);
        realArriveTimestamp = jceinputstream.read(realArriveTimestamp, 19, false);
    }

    public String sAccount;
    public String sDate;
    public String sStartName;
    public String sArriveName;
    public String sTrainNumber;
    public float fHours;
    public float fMile;
    public int timestampStart;
    public int timestampEnd;
    public String sH5Url;
    public String sTravelId;
    public int iPushFlag;
    public int hasWifi;
    public int sourceType;
    public int saveTime;
    public TTicketInfo ticket;
    public String startNameFlag;
    public String endNameFlag;
    public int realStartTimestamp;
    public int realArriveTimestamp;
    /**
     * Shared prototype passed to read so that tag 15 is decoded as a TTicketInfo.
     */
    static TTicketInfo cache_ticket = new TTicketInfo();

}
