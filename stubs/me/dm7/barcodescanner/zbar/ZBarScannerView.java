// Stand-in for the ZBar scanner view (not served here): a plain FrameLayout; no camera is opened.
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

    /** No device camera here: only the started state is kept, so no frame is ever decoded. */
    public void startCamera() {
        mCameraStarted = true;
        mPreviewing = true;
    }

    public void stopCamera() {
        mCameraStarted = false;
        mPreviewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        mPreviewing = mCameraStarted;
    }

    public boolean isCameraStarted() {
        return mCameraStarted;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }
}
