// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.device.jsapi.clipboard, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.device.jsapi.clipboard;

public class ClipboardTextHandler {
}
