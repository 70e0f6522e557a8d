package com.mpaas.mriver.integration.proxy;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * Host-implemented hook that receives each remote log call with its extra and options.
 */
@Keep
public interface MRRemoteLogProxy extends Proxiable  {

  /**
   * 日志传输
   * @param extra
   * @param toBeSent
   * @param options
   */
  void onRemoteLog(String extra, final String toBeSent, Map<String, String> options);
}
