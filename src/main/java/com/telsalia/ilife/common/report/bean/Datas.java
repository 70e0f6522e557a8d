/*
 * Pairs a string-to-string Body map with a BaseHeader; fields only, no logic.
 */
package com.telsalia.ilife.common.report.bean;

import java.util.Map;

public class Datas {

  public Map<String, String> Body;
  public BaseHeader          Header;
}
