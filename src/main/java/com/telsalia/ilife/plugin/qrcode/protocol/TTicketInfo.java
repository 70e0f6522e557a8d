/*
 * JCE struct of train ticket details (passenger, train, stations, carriage, seat, wicket, day and
 * times), nested under tag 1 of the QR reply. Tags 0 to 11 are written and read in one fixed
 * order. On read, tags 0 to 3, 7 and 8 are required and the rest optional.
 */
package com.telsalia.ilife.plugin.qrcode.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTicketInfo extends JceStruct {
    public String username;
    public String trainNumber;
    public String startStationName;
    public String arriveStationName;
    public String carriageNo;
    public String seat;
    public String seatType;
    public int saveTime;
    public String wicket;
    public String day;
    public int startTime;
    public int arriveTime;

    /**
     * Every string starts as "" rather than null, so a fresh instance writes all string tags.
     */
    public TTicketInfo() {
        username = "";
        trainNumber = "";
        startStationName = "";
        arriveStationName = "";
        carriageNo = "";
        seat = "";
        seatType = "";
        saveTime = 0;
        wicket = "";
        day = "";
        startTime = 0;
        arriveTime = 0;
    }

    public JceStruct newInit() {
        return new TTicketInfo();
    }

    /**
     * Strings are written only when non-null, saveTime is always written, and startTime and
     * arriveTime are skipped when 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != username) {
            _os.write(username, 0);
        }
        if (null != trainNumber) {
            _os.write(trainNumber, 1);
        }
        if (null != startStationName) {
            _os.write(startStationName, 2);
        }
        if (null != arriveStationName) {
            _os.write(arriveStationName, 3);
        }
        if (null != carriageNo) {
            _os.write(carriageNo, 4);
        }
        if (null != seat) {
            _os.write(seat, 5);
        }
        if (null != seatType) {
            _os.write(seatType, 6);
        }
        _os.write(saveTime, 7);
        if (null != wicket) {
            _os.write(wicket, 8);
        }
        if (null != day) {
            _os.write(day, 9);
        }
        if (0 != startTime) {
            _os.write(startTime, 10);
        }
        if (0 != arriveTime) {
            _os.write(arriveTime, 11);
        }
    }

    /**
     * The int reads pass the field's current value, so an absent optional tag leaves it unchanged,
     * which is 0 after construction.
     */
    public void readFrom(JceInputStream _is) {
        username = _is.readString(0, true);
        trainNumber = _is.readString(1, true);
        startStationName = _is.readString(2, true);
        arriveStationName = _is.readString(3, true);
        carriageNo = _is.readString(4, false);
        seat = _is.readString(5, false);
        seatType = _is.readString(6, false);
        saveTime = _is.read(saveTime, 7, true);
        wicket = _is.readString(8, true);
        day = _is.readString(9, false);
        startTime = _is.read(startTime, 10, false);
        arriveTime = _is.read(arriveTime, 11, false);
    }
}
