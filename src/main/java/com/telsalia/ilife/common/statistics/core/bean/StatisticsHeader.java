/*
 * Holds the header fields of one statistics event. When embedded in StatisticsInfo, each field
 * becomes its own column under the lower-case name given by ColumnInfo, so stored column names
 * differ from the field names.
 */
package com.telsalia.ilife.common.statistics.core.bean;

import androidx.room.ColumnInfo;

/**
 * Fields are public and also exposed through getters and setters. The table mapping reads through
 * the getters when binding and writes through the setters when loading, so both sets must stay.
 */
public class StatisticsHeader {
    //事件类型
    @ColumnInfo(name = "type")
    public int ET = 0;

    //事件标识
    @ColumnInfo(name = "eid")
    public String EID;

    //当前网络状态
    @ColumnInfo(name = "nt")
    public int NT;

    //当前IP
    @ColumnInfo(name = "cip")
    public String CIP;

    //事件发生时间
    @ColumnInfo(name = "ct")
    public long CT;

    //用户ID
    @ColumnInfo(name = "uid")
    public String UID;

    public String getCIP() {
        return CIP;
    }

    public long getCT() {
        return CT;
    }

    public String getEID() {
        return EID;
    }

    /**
     * ET starts at 0, so a header whose type was never set is stored as 0, not NULL.
     */
    public int getET() {
        return ET;
    }

    public int getNT() {
        return NT;
    }

    public String getUID() {
        return UID;
    }

    public void setCIP(String CIP) {
        this.CIP = CIP;
    }

    /**
     * CT is a long and is bound and read back as a 64-bit integer column.
     */
    public void setCT(long CT) {
        this.CT = CT;
    }

    public void setEID(String EID) {
        this.EID = EID;
    }

    public void setET(int ET) {
        this.ET = ET;
    }

    public void setNT(int NT) {
        this.NT = NT;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
