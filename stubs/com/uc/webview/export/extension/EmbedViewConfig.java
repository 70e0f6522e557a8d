// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class EmbedViewConfig {
    public Object mEmbedViewID;
    public Object mHeight;
    public Object mIsCurrentPage;
    public Object mObjectParam;
    public Object mType;
    public Object mWidth;
}
