// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.tracker, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.tracker;

public class TrackOriginType {
    public static final String PAGE_EXIT = "PAGE_EXIT";
    public String name() {
        return null;
    }
}
