// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): a native view the engine embeds in a page.
package com.uc.webview.export.extension;

public interface IEmbedView {
    android.graphics.Bitmap getSnapShot();
    android.view.View getView();
}
