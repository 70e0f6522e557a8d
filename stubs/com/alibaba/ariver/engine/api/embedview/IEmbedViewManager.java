// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.embedview, host runtime, not rebuilt): creates and keeps a page's embedded views.
package com.alibaba.ariver.engine.api.embedview;

public interface IEmbedViewManager {
    IEmbedView createView(String embedViewId, String type);
    void destroyView(String embedViewId);

    /** A permission request's result, passed to the embedded views that asked (none here by default). */
    default void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
