// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.ui;

import android.content.Context;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;

/** Title bar 48dp, tab bar 56dp, computed from the screen density of the given context. */
public class DefaultViewSpecProvider extends ViewSpecProvider {
    private final float density;

    public DefaultViewSpecProvider(Context context) {
        density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getTitleBarRawHeight() {
        return (int) (48 * density + 0.5f);
    }

    @Override
    public int getTabBarHeightSpec() {
        return android.view.View.MeasureSpec.makeMeasureSpec((int) (56 * density + 0.5f), android.view.View.MeasureSpec.EXACTLY);
    }
}
