// Stand-in for the Ariver container core (host runtime, not rebuilt): the view holding a page's render.
package com.alibaba.ariver.app.api.ui;

public interface PageContainer {
    android.view.View getView();
}
