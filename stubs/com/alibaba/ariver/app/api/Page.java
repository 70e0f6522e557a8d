// Stand-in for the Ariver container core (host runtime, not rebuilt): one page of a mini app.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Scope;

public interface Page extends DataNode, Scope {
    App getApp();

    Render getRender();

    String getPageId();

    String getPageURI();

    Bundle getStartParams();

    Bundle getSceneParams();

    PageContext getPageContext();

    void bindContext(PageContext context);

    EmbedType getEmbedType();

    boolean isUseForEmbed();

    boolean isExited();

    boolean isDestroyed();

    boolean backPressed();

    void setPageLoaded();

    void pause();

    void resume();

    void exit(boolean withAnimation);

    void destroy();
}
