/*
 * Holds a user's train trip in JCE binary form, with an optional nested TTicketInfo at tag 15.
 * Tags 0–8 are always written and read as required. Tags 9–19 are written only when non-null or
 * non-zero and are read as optional. executeStatus is used by neither method, so it never survives
 * serialization. The static cache_ticket is the prototype used to decode the nested ticket.
 */
package com.telsalia.ilife.common.service.entities.trip.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TuserTrainInfo extends JceStruct {

    public String sAccount = "";
    public String sDate = "";
    public String sStartName = "";
    public String sArriveName = "";
    public String sTrainNumber = "";
    public float fHours = 0;
    public float fMile = 0;
    public int timestampStart = 0;
    public int timestampEnd = 0;
    public String sH5Url = "";
    public String sTravelId = "";
    public int iPushFlag = 0;
    public int hasWifi = 0;
    public int sourceType = 0;
    public int saveTime = 0;
    public TTicketInfo ticket = null;
    public String startNameFlag = "";
    public String endNameFlag = "";
    public int realStartTimestamp = 0;
    public int realArriveTimestamp = 0;
    /**
     * Not written by writeTo or set by readFrom, so a deserialized object keeps whatever value it
     * had before readFrom.
     */
    public int executeStatus;

    public TuserTrainInfo() {
    }


    public JceStruct newInit() {
        return new TuserTrainInfo();
    }


    public void writeTo(JceOutputStream _os) {
        // Tags 0–8 are written with no null or zero check. They form the fixed part of every
        // record and match the required reads below.
        _os.write(this.sAccount, 0);
        _os.write(this.sDate, 1);
        _os.write(this.sStartName, 2);
        _os.write(this.sArriveName, 3);
        _os.write(this.sTrainNumber, 4);
        _os.write(this.fHours, 5);
        _os.write(this.fMile, 6);
        _os.write(this.timestampStart, 7);
        _os.write(this.timestampEnd, 8);
        if (null != this.sH5Url) {
            _os.write(this.sH5Url, 9);
        }
        if (null != this.sTravelId) {
            _os.write(this.sTravelId, 10);
        }
        // Zero-valued ints from tag 11 onward are skipped. When the tag is absent on read, the
        // field keeps its current value, so iPushFlag on a new object stays 0.
        if (this.iPushFlag != 0) {
            _os.write(this.iPushFlag, 11);
        }
        if (this.hasWifi != 0) {
            _os.write(this.hasWifi, 12);
        }
        if (this.sourceType != 0) {
            _os.write(this.sourceType, 13);
        }
        if (this.saveTime != 0) {
            _os.write(this.saveTime, 14);
        }
        // The nested ticket is encoded at tag 15 only when one is attached.
        if (null != this.ticket) {
            _os.write(this.ticket, 15);
        }
        if (null != this.startNameFlag) {
            _os.write(this.startNameFlag, 16);
        }
        if (null != this.endNameFlag) {
            _os.write(this.endNameFlag, 17);
        }
        if (this.realStartTimestamp != 0) {
            _os.write(this.realStartTimestamp, 18);
        }
        if (this.realArriveTimestamp != 0) {
            _os.write(this.realArriveTimestamp, 19);
        }
    }

    /**
     * A shared static prototype passed to the stream at tag 15 so it knows which struct type to
     * decode. The decoded value is cast back to TTicketInfo.
     */
    static TTicketInfo cache_ticket = new TTicketInfo();


    public void readFrom(JceInputStream _is) {
        this.sAccount = _is.readString(0, true);
        this.sDate = _is.readString(1, true);
        this.sStartName = _is.readString(2, true);
        this.sArriveName = _is.readString(3, true);
        this.sTrainNumber = _is.readString(4, true);
        this.fHours = _is.read(this.fHours, 5, true);
        this.fMile = _is.read(this.fMile, 6, true);
        this.timestampStart = _is.read(this.timestampStart, 7, true);
        this.timestampEnd = _is.read(this.timestampEnd, 8, true);
        this.sH5Url = _is.readString(9, false);
        this.sTravelId = _is.readString(10, false);
        this.iPushFlag = _is.read(this.iPushFlag, 11, false);
        this.hasWifi = _is.read(this.hasWifi, 12, false);
        this.sourceType = _is.read(this.sourceType, 13, false);
        this.saveTime = _is.read(this.saveTime, 14, false);
        this.ticket = (TTicketInfo) _is.read(cache_ticket, 15, false);
        this.startNameFlag = _is.readString(16, false);
        this.endNameFlag = _is.readString(17, false);
        this.realStartTimestamp = _is.read(this.realStartTimestamp, 18, false);
        this.realArriveTimestamp = _is.read(this.realArriveTimestamp, 19, false);
    }
}
