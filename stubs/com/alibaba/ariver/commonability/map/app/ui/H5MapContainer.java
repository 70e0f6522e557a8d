// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.ui, host runtime, not rebuilt): the embedded map element of a page and its helpers; no map is drawn.
package com.alibaba.ariver.commonability.map.app.ui;

import android.content.Context;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.core.RenderOptimizer;
import com.alibaba.ariver.commonability.map.app.core.ResourceLoader;
import com.alibaba.ariver.commonability.map.app.core.controller.AppInfoController;
import com.alibaba.ariver.commonability.map.app.core.controller.MetricsController;
import com.alibaba.ariver.commonability.map.app.core.controller.ReportController;

public class H5MapContainer {
    private final Context context;
    private final Page page;
    public final MetricsController metricsController;
    public final ReportController reportController = new ReportController();
    public final RenderOptimizer renderOptimizer = new RenderOptimizer();
    public final ResourceLoader resourceLoader;
    public final AppInfoController appInfoController;

    public H5MapContainer(Context context, Page page) {
        this.context = context;
        this.page = page;
        metricsController = new MetricsController(context);
        resourceLoader = new ResourceLoader(context);
        appInfoController = new AppInfoController(this);
    }

    public Context getContext() {
        return context;
    }

    public Page getPage() {
        return page;
    }
}
