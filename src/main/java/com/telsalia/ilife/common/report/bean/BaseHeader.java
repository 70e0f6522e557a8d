/*
 * A plain holder of five public fields, with ET preset to zero and no methods.
 */
package com.telsalia.ilife.common.report.bean;

public class BaseHeader {

  public String EID;

  public long   CT;

  public int    NT;

  public String CIP;

  public int    ET = 0;
}
