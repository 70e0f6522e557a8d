// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antcube.handler, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antcube.handler;

public class CKConfigHandler {
}
