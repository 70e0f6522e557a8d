// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.content, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.content;

public class BasePageContainer {
    public static void onPageFinish(Object p0) {
        
    }
}
