// Stand-in for the ZBar scanner view (not served here): a plain FrameLayout over the device camera
// stand-in: while previewing, the picture the camera is pointed at (pointAt) is scanned frame by frame
// with ZBar's ImageScanner and a code found goes to the result handler; with nothing in view, nothing.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private boolean mCameraStarted;
    private boolean mPreviewing;

    public ZBarScannerView(Context context) { super(context); }
    public ZBarScannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /** What the camera is pointed at (null: nothing readable in view). */
    private static volatile android.graphics.Bitmap sScene;

    /** The user points the phone's camera at a picture (or away, with null). */
    public static void pointAt(android.graphics.Bitmap scene) {
        sScene = scene;
    }

    public void startCamera() {
        mCameraStarted = true;
        mPreviewing = true;
        post(this::scanFrame);
    }

    /** One preview frame: the scene as grey-scale, scanned; the first code found ends the preview. */
    private void scanFrame() {
        android.graphics.Bitmap scene = sScene;
        if (!mPreviewing || scene == null || mResultHandler == null) {
            return;
        }
        int w = scene.getWidth();
        int h = scene.getHeight();
        int[] pixels = new int[w * h];
        scene.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] grey = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (byte) ((((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000);
        }
        net.sourceforge.zbar.Image image = new net.sourceforge.zbar.Image(w, h, "Y800");
        image.setData(grey);
        net.sourceforge.zbar.ImageScanner scanner = new net.sourceforge.zbar.ImageScanner();
        if (scanner.scanImage(image) > 0) {
            Result result = new Result();
            result.setContents(scanner.getResults().iterator().next().getData());
            result.setBarcodeFormat(BarcodeFormat.QRCODE);
            mPreviewing = false;
            mResultHandler.handleResult(result);
        } else {
            postDelayed(this::scanFrame, 500);
        }
    }

    public void stopCamera() {
        mCameraStarted = false;
        mPreviewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        mPreviewing = mCameraStarted;
        post(this::scanFrame);
    }

    public boolean isCameraStarted() {
        return mCameraStarted;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }
}
