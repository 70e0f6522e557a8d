// Stand-in for the Mriver SDK (com.mpaas.mriver.integration.view.menu, not in the tree): the host's own capsule "more" menu, when it has one.
package com.mpaas.mriver.integration.view.menu;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;

public interface MRTinyMenuProxy extends Proxiable {
    ITinyMenuPopupWindow createTinyMenuPopupWindow(android.content.Context context, TinyMenuViewModel model);
}
