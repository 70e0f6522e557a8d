// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.log, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.log;

public class AppLogContext {
    public com.alibaba.ariver.kernel.common.log.PageSource getPageSource() {
        return null;
    }
}
