/*
 * Adds user, event, count, body, network and client fields to the inherited header fields; it
 * holds data only, with no methods.
 */
package com.telsalia.ilife.common.report.bean;

public class EventHeader1 extends BaseHeader {

  public String userId;

  public String eventId;

  public int    eventType;

  public int    count;

  public String body;

  public int    netType;

  public String clientIp;

  public long   clientTimes;
}
