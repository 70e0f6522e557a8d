// Stand-in for the Ariver container core (host runtime, not rebuilt): a page of an AppNode, holding its url and start params.
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.NodeInstance;

public class PageNode extends NodeInstance implements Page {
    private static volatile Page sEmbedPage;

    private final App app;
    private final String pageUrl;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private PageContext pageContext;
    private Render render;
    private EmbedType embedType = EmbedType.NO;
    private boolean loaded;
    private boolean paused;
    private boolean exited;
    private boolean destroyed;

    public PageNode(App app, String pageUrl, Bundle startParams, Bundle sceneParams) {
        super(app);
        this.app = app;
        this.pageUrl = pageUrl;
        this.startParams = startParams == null ? new Bundle() : startParams;
        this.sceneParams = sceneParams == null ? new Bundle() : sceneParams;
    }

    public static Page getEmbedPage() {
        return sEmbedPage;
    }

    public static void setEmbedPage(Page page) {
        sEmbedPage = page;
    }

    @Override
    public App getApp() {
        return app;
    }

    public void setRender(Render render) {
        this.render = render;
    }

    @Override
    public Render getRender() {
        return render;
    }

    @Override
    public String getPageId() {
        return String.valueOf(getNodeId());
    }

    @Override
    public String getPageURI() {
        return pageUrl;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public PageContext getPageContext() {
        return pageContext;
    }

    @Override
    public void bindContext(PageContext context) {
        pageContext = context;
    }

    public void setEmbedType(EmbedType embedType) {
        this.embedType = embedType == null ? EmbedType.NO : embedType;
    }

    @Override
    public EmbedType getEmbedType() {
        return embedType;
    }

    @Override
    public boolean isUseForEmbed() {
        return embedType != EmbedType.NO;
    }

    @Override
    public boolean isExited() {
        return exited;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /** False: the page itself does not consume the back key. */
    @Override
    public boolean backPressed() {
        return false;
    }

    @Override
    public void setPageLoaded() {
        loaded = true;
    }

    public boolean isPageLoaded() {
        return loaded;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void exit(boolean withAnimation) {
        if (exited) {
            return;
        }
        exited = true;
        if (app instanceof AppNode) {
            ((AppNode) app).removePage(this);
        }
        destroy();
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (pageContext != null) {
            pageContext.destroy();
        }
    }
}
