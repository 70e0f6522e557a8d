// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api;

public interface LogContext {
}
