package com.mpaas.mriver.integration.view.menu.state;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.node.Node;

/**
 * Keeps which abilities a page's app is using (location, record, bluetooth with sub-types) and
 * tells registered listeners. An action is on while any of its sub-types is on.
 */
public interface TinyAppActionStatePoint extends Extension {
    void setActionOn(Page page, String action);

    void setActionOn(Page page, String action, String subType);

    void setActionOff(Page page, String action);

    void setActionOff(Page page, String action, String subType);

    void removeAction(Page page, String action);

    TinyAppActionState getCurrentState(Page page);

    void registerStateListener(Page page, TinyAppActionStateListener listener);

    void destroy(Node node);
}
