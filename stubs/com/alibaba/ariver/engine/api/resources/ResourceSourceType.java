// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.resources, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.resources;

public class ResourceSourceType {
    public static final String FALLBACK = "FALLBACK";
}
