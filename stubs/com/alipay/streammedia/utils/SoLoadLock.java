// Stand-in for vendor mini-program container SDK (com.alipay.streammedia.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.streammedia.utils;

public class SoLoadLock {
}
