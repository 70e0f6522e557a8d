/*
 * Pairs an event id with params of any type T, which Gson maps to the JSON keys eventId and
 * params.
 */
package com.telsalia.ilife.common.report.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Lk report bean
 */
public class LkReportBean<T> {
  @SerializedName("eventId")
  public String eventId;
  @SerializedName("params")
  public T params;
}
