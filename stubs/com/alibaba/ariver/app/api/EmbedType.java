// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class EmbedType {
    public static final int FULL = 0;
    public static final int MINI = 0;
    public static final String NO = "NO";
}
