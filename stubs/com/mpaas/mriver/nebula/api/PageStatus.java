// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api;

public class PageStatus {
    public static final String ERROR = "ERROR";
    public static final String FINISHED = "FINISHED";
}
