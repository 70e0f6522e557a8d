// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui;

/** Sizes of the container chrome (title bar, tab bar) in pixels / measure specs. */
public class ViewSpecProvider {
    public int getTitleBarRawHeight() {
        return 0;
    }

    public int getTabBarHeightSpec() {
        return android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.EXACTLY);
    }
}
