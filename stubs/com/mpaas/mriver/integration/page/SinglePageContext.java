// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.page, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.page;

public class SinglePageContext {
    public static Object getmOuterPage() {
        return null;
    }
}
