/*
 * Proxy contract that supplies the app name reported in system info.
 */
package com.mpaas.mriver.integration.proxy;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.Proxiable;

@Keep
public interface MRSystemInfoProxy extends Proxiable {

  String getSystemInfoAppName();
}
