// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): what a page asks of an embedded view: id, size, type and params.
package com.uc.webview.export.extension;

import java.util.Map;

public class EmbedViewConfig {
    public int mEmbedViewID;
    public int mWidth;
    public int mHeight;
    public String mType;
    public Map<String, String> mObjectParam;
    public boolean mIsCurrentPage;

    @Override
    public String toString() {
        return "EmbedViewConfig{id=" + mEmbedViewID + ", type=" + mType + ", " + mWidth + "x" + mHeight
                + ", currentPage=" + mIsCurrentPage + ", params=" + mObjectParam + "}";
    }
}
