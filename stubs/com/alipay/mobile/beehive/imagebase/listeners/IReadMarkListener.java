// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.listeners, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.listeners;

public class IReadMarkListener {
}
