// Stand-in for vendor mini-program container SDK (com.mpaas.multimedia.adapter.api.log, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.multimedia.adapter.api.log;

public class MPMediaLogger {
    public static void error(String p0, String p1) {
        
    }
}
