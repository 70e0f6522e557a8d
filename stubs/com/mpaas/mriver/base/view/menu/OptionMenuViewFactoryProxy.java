// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.menu, host runtime, not rebuilt): the host's factory of the title bar's capsule menu view.
package com.mpaas.mriver.base.view.menu;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface OptionMenuViewFactoryProxy extends Proxiable {
    IOptionMenuView createOptionMenu(android.content.Context context, com.alibaba.ariver.app.api.Page page);
}
