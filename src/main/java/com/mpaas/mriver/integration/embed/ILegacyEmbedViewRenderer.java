/*
 * Declares a contract for placing legacy embed views by id: add a view at a position and size,
 * remove it, and try rendering with a callback that reports the placement or an error.
 */
package com.mpaas.mriver.integration.embed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ILegacyEmbedViewRenderer {
    public interface EmbedViewRenderCallback {
        public void onRender(String viewId, String type, int x, int y, int width, int height);
        public void onError(String errMsg);
    }

    void addEmbedView(String embedViewId, @Nullable View embedView, int x, int y, int width, int height);

    void removeEmbedView(String embedViewId);

    boolean tryRenderEmbedView(String embedViewId, @NonNull ILegacyEmbedViewRenderer.EmbedViewRenderCallback callback);
}
