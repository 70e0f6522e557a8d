/*
 * Image target that accepts either a placeholder drawable or a loaded bitmap.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.news.ui.libs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageViewInterface {
    void setPlaceHolder(Drawable drawable);

    void setImageBitmap(Bitmap bitmap);
}
