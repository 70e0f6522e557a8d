// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.title, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.title;

public class TitleViewFactoryProxy {
    public static com.mpaas.mriver.base.view.title.ITitleView createTitle(android.content.Context p0, com.alibaba.ariver.app.api.App p1) {
        return null;
    }
}
