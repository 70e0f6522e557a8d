/*
 * Groups one Common value with a list of EventInfo entries.
 */
package com.telsalia.ilife.common.report.bean;

import java.util.List;

/**
 * Network executor bean
 */
public class NetworkExecutorBean {
  public Common           COMMON;
  public List<EventInfo>  DATAS;
}
