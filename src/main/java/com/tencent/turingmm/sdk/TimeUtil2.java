/*
 * True when two timestamps differ by more than the limit in either direction; for example,
 * isTimeout(0, 31000, 30000) is true.
 */
package com.tencent.turingmm.sdk;

public class TimeUtil2
{
  public static boolean isTimeout(long paramLong1, long paramLong2, long paramLong3)
  {
    return Math.abs(paramLong2 - paramLong1) > paramLong3;
  }
}
