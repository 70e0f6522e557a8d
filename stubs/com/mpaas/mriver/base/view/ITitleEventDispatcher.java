// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view;

public interface ITitleEventDispatcher {
    void onBackPressed();
    void onHomeClick();
    void onOptionMenuClick(int p0);
    void onTitleClick();
}
