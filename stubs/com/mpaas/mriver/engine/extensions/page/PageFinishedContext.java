// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.extensions.page, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.extensions.page;

public class PageFinishedContext {
    public Object historySize;
    public Object pageIndex;
    public Object pageUpdated;
    public Object title;
    public Object url;
}
