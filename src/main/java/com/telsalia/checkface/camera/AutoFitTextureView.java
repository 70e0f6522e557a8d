package com.telsalia.checkface.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextureView that keeps a set width:height ratio; the camera preview of this page is drawn on it.
 */
public class AutoFitTextureView extends com.telsalia.ilife.plugin.cloudface.camera.AutoFitTextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
