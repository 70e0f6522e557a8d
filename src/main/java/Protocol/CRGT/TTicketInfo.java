/*
 * JCE struct of nine strings and three ints at tags 0 to 11. writeTo skips null strings and zero
 * startTime or arriveTime, but always writes saveTime at tag 7. readFrom requires tags 0 to 3, 7
 * and 8 and treats the rest as optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTicketInfo extends JceStruct {

    public String username = "";
    public String trainNumber = "";
    public String startStationName = "";
    public String arriveStationName = "";
    public String carriageNo = "";
    public String seat = "";
    public String seatType = "";
    public int saveTime = 0;
    public String wicket = "";
    public String day = "";
    public int startTime = 0;
    public int arriveTime = 0;

    @Override
    public JceStruct newInit() {
        return new TTicketInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (username != null)
            jceOutputStream.write(username, 0);
        if (trainNumber != null)
            jceOutputStream.write(trainNumber, 1);
        if (startStationName != null)
            jceOutputStream.write(startStationName, 2);
        if (arriveStationName != null)
            jceOutputStream.write(arriveStationName, 3);
        if (carriageNo != null)
            jceOutputStream.write(carriageNo, 4);
        if (seat != null)
            jceOutputStream.write(seat, 5);
        if (seatType != null)
            jceOutputStream.write(seatType, 6);
        // saveTime has no zero check, matching readFrom, which requires tag 7; a value of 0 is
        // still written.
        jceOutputStream.write(saveTime, 7);
        if (wicket != null)
            jceOutputStream.write(wicket, 8);
        if (day != null)
            jceOutputStream.write(day, 9);
        // startTime and arriveTime are left out at 0, and a fresh reader then keeps 0 for tags 10
        // and 11.
        if (startTime != 0)
            jceOutputStream.write(startTime, 10);
        if (arriveTime != 0)
            jceOutputStream.write(arriveTime, 11);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        username = jceInputStream.readString(0, true);
        trainNumber = jceInputStream.readString(1, true);
        startStationName = jceInputStream.readString(2, true);
        arriveStationName = jceInputStream.readString(3, true);
        // Tags 4 to 6 are optional, while the four strings before them and saveTime and wicket
        // after them are required.
        carriageNo = jceInputStream.readString(4, false);
        seat = jceInputStream.readString(5, false);
        seatType = jceInputStream.readString(6, false);
        saveTime = jceInputStream.read(saveTime, 7, true);
        wicket = jceInputStream.readString(8, true);
        day = jceInputStream.readString(9, false);
        // When a tag is missing, an optional int read returns the current field value, so reading
        // into a reused instance carries over the earlier time.
        startTime = jceInputStream.read(startTime, 10, false);
        arriveTime = jceInputStream.read(arriveTime, 11, false);
    }
}
