/*
 * Per-event header serialized with each EventInfo: event ID, network type, client IP, account UID
 * and client time in milliseconds, all taken by createEventInfo.
 */
package com.telsalia.ilife.common.report.bean;

public class EventHeader {
    /**
     * 事件ID
     */
    public String EID;

    /**
     * 网络类型
     */
    public int NT;

    /**
     * Not set by the constructor, so each header sends 0.
     */
    public int ET = 0;

    /**
     * 客户端IP地址,例如10.12.192.110
     */
    public String CIP;

    /**
     * uid
     */
    public String UID;

    /**
     * 客户端时间,例如1481915444810
     */
    public long CT;

    public EventHeader(String eid, int nt, String cip, long ct, String uid) {
        EID = eid;
        NT = nt;
        CIP = cip;
        CT = ct;
        UID = uid;
    }
}
