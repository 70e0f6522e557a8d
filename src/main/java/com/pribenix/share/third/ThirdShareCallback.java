/*
 * Result callback for a third-party share: cancel, error or success.
 */
package com.pribenix.share.third;

/**
 * 第三方分享回调
 */

public interface ThirdShareCallback {
  void onCancel();

  void onError();

  void onSuccess();
}
