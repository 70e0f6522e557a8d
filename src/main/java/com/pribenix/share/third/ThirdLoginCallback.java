/*
 * Callback for a third-party login: success with user details, error or cancel.
 */
package com.pribenix.share.third;

public interface ThirdLoginCallback {

  void success(int responseCode, String uid, String name, String smll_avatar, String edu_flag);

  void error(String msg);

  void cancel();
}
