/*
 * Pairs an android.hardware.Camera with its camera id.
 */
package unnamed;

import android.hardware.Camera;

import androidx.annotation.NonNull;

public class CameraWrapper {
    public final Camera camera;
    public final int cameraId;

    /**
     * Throws NullPointerException on a null camera, so every instance holds a camera.
     */
    public CameraWrapper(@NonNull Camera camera, int cameraId) {
        if (camera != null) {
            this.camera = camera;
            this.cameraId = cameraId;
            return;
        }
        throw new NullPointerException("Camera cannot be null");
    }

    /**
     * Null-tolerant factory: it returns null for a null camera instead of throwing as the
     * constructor does.
     */
    public static CameraWrapper wrap(Camera camera, int cameraId) {
        if (camera != null) {
            return new CameraWrapper(camera, cameraId);
        }
        return null;
    }
}
