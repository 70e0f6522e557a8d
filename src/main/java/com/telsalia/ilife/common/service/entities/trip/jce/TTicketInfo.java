/*
 * Holds one train ticket in the JCE binary format. writeTo emits each field under a numeric tag
 * from 0 to 11, and readFrom reads them back by the same tags. On write, strings are skipped when
 * null and the two time ints when zero. readFrom requires tags 0–3, 7 and 8 and treats the rest as
 * optional.
 */
package com.telsalia.ilife.common.service.entities.trip.jce;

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
    /**
     * Unlike startTime and arriveTime, saveTime is written at tag 7 even when zero, and it is read
     * back as required.
     */
    public int saveTime = 0;
    public String wicket = "";
    public String day = "";
    public int startTime = 0;
    public int arriveTime = 0;

    public TTicketInfo() {
    }


    /**
     * Returns a fresh instance with all fields at their declared defaults.
     */
    public JceStruct newInit() {
        return new TTicketInfo();
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.username) {
            _os.write(this.username, 0);
        }
        if (null != this.trainNumber) {
            _os.write(this.trainNumber, 1);
        }
        if (null != this.startStationName) {
            _os.write(this.startStationName, 2);
        }
        if (null != this.arriveStationName) {
            _os.write(this.arriveStationName, 3);
        }
        if (null != this.carriageNo) {
            _os.write(this.carriageNo, 4);
        }
        if (null != this.seat) {
            _os.write(this.seat, 5);
        }
        if (null != this.seatType) {
            _os.write(this.seatType, 6);
        }
        _os.write(this.saveTime, 7);
        if (null != this.wicket) {
            _os.write(this.wicket, 8);
        }
        if (null != this.day) {
            _os.write(this.day, 9);
        }
        // A zero startTime or arriveTime is omitted. On read, an absent optional int keeps the
        // value passed in as default, so a fresh object reads it back as 0.
        if (this.startTime != 0) {
            _os.write(this.startTime, 10);
        }
        if (this.arriveTime != 0) {
            _os.write(this.arriveTime, 11);
        }
    }


    public void readFrom(JceInputStream _is) {
        this.username = _is.readString(0, true);
        this.trainNumber = _is.readString(1, true);
        this.startStationName = _is.readString(2, true);
        this.arriveStationName = _is.readString(3, true);
        this.carriageNo = _is.readString(4, false);
        this.seat = _is.readString(5, false);
        this.seatType = _is.readString(6, false);
        this.saveTime = _is.read(this.saveTime, 7, true);
        this.wicket = _is.readString(8, true);
        this.day = _is.readString(9, false);
        // The current field value is passed as the default that read returns when tag 10 is
        // absent.
        this.startTime = _is.read(this.startTime, 10, false);
        this.arriveTime = _is.read(this.arriveTime, 11, false);
    }
}
