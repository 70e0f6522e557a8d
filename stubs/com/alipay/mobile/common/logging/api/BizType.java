// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api, host runtime, not rebuilt): the business types a log record is filed under.
package com.alipay.mobile.common.logging.api;

public enum BizType {
    MPAAS_PERFORMANCE, NEBULA, TINY_APP
}
