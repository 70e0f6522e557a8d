/*
 * Contract, registered through RVProxy, for asking whether the web kernel is ready to use.
 */
package com.mpaas.mriver.integration.kernel;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.Proxiable;

@Keep
public interface WebKernelDynamicProxy extends Proxiable {

    boolean isKernelAvailable();
}
