// Stand-in for the Mriver page node (not in the tree): a page that keeps back-press interceptors and its start time.
package com.mpaas.mriver.integration.page;

import android.os.Bundle;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.mpaas.mriver.integration.app.PageBackInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MRPage extends PageNode {
    private final List<PageBackInterceptor.Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private long pageStartTime;

    public MRPage(App app, String pageUrl, Bundle startParams, Bundle sceneParams) {
        super(app, pageUrl, startParams, sceneParams);
    }

    public void addIntercept(PageBackInterceptor.Interceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(PageBackInterceptor.Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public List<PageBackInterceptor.Interceptor> getInterceptorList() {
        return interceptors;
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    public void setPageStartTime(long time) {
        pageStartTime = time;
    }
}
