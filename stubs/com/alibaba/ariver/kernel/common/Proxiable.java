// Stand-in for the Ariver container core (host runtime, not rebuilt): marker for services held by RVProxy.
package com.alibaba.ariver.kernel.common;

public interface Proxiable {
}
