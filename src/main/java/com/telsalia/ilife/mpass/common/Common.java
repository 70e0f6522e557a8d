/*
 * Shared string keys; BR_PAY_RESULT is the local-broadcast action that CashierApiPlugin.callResult
 * sends.
 */
package com.telsalia.ilife.mpass.common;

public class Common {

  public static final String BR_PAY_RESULT = "BR_PAY_RESULT";

  public static final String AUTH_SUCCESS = "updateAuthState";

}
