package com.telsalia.checkface.camera;

import android.app.Activity;

/**
 * Camera2 preview (and video recording) on this page's {@link AutoFitTextureView}. The page starts
 * the background thread on resume, opens the camera once the texture is there, and closes the
 * camera and stops the thread on pause.
 */
public class CameraManagerEx extends com.telsalia.ilife.plugin.cloudface.camera.CameraManagerEx {

    public CameraManagerEx(Activity activity) {
        super(activity);
    }

    public void setTextureView(AutoFitTextureView textureView) {
        super.setTextureView(textureView);
    }
}
