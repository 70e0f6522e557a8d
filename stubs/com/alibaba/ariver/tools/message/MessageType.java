// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.message, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.message;

public class MessageType {
    public static final String APM = "APM";
}
