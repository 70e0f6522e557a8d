// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map;

public class MapResources {
    public static final Object drawable = null;
    public static final Object id = null;
    public static final Object layout = null;
}
