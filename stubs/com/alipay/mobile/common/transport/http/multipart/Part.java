// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.http.multipart, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.http.multipart;

public class Part {
}
