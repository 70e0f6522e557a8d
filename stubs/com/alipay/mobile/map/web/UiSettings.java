// Stand-in for vendor mini-program container SDK (com.alipay.mobile.map.web, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.map.web;

public interface UiSettings {
}
