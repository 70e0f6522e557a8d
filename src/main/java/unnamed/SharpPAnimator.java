package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.sharpP.SharpPDecoder;

/**
 * Decodes the frames of a SharpP image on its looper and hands each one to a callback.
 * Message 4101 starts playing: arg1 is the "what" passed back with every frame, and arg2/obj
 * name the source (read by the subclass). A repeat count below 0 loops forever.
 */
public abstract class SharpPAnimator extends Handler {

    public enum SourceType { RES, FILE }

    /** Receives frames and start/end events on the decoding thread. */
    public interface Callback {
        void onNewFrame(Bitmap bmp, int what);

        void onAnimationEnd();

        void onAnimationStart();
    }

    public static final int MSG_START = 4101;
    private static final int MSG_FRAME = 4102;
    private static final int MSG_RECYCLE = 4103;

    protected final Context context;
    private final Callback callback;
    private final SourceType sourceType;

    private volatile float scale = 1f;
    private volatile int repeatCount = -1;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile int pauseAt = -1;

    private SharpPDecoder decoder;
    private Bitmap frame;
    private int frameIndex;
    private int frameCount;
    private int played;
    private int uiWhat;
    private final int[] delay = new int[1];

    protected SharpPAnimator(Context context, Looper looper, Callback callback, SourceType type) {
        super(looper);
        this.context = context;
        this.callback = callback;
        this.sourceType = type;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    protected float getScale() {
        return scale;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isAnimRunning() {
        return running && !paused;
    }

    public void stopAnimation() {
        running = false;
        paused = false;
        removeMessages(MSG_FRAME);
    }

    /** Pauses once frame nextFrame has been shown; a negative index pauses at once. */
    public void pauseAnimation(int nextFrame) {
        pauseAt = nextFrame;
        if (nextFrame < 0) {
            paused = true;
            removeMessages(MSG_FRAME);
        }
    }

    public void resumeAnimation() {
        if (running && paused) {
            paused = false;
            pauseAt = -1;
            sendEmptyMessage(MSG_FRAME);
        }
    }

    public void recycle() {
        stopAnimation();
        sendEmptyMessage(MSG_RECYCLE);
    }

    /** Opens the source named by the start message; returns a decoder ready to decode, or null. */
    protected abstract SharpPDecoder open(Message msg);

    /** Decodes frame index into out; 0 on success. */
    protected abstract int decodeFrame(SharpPDecoder decoder, int index, Bitmap out, int[] delayMs);

    /** Frees what open() took. */
    protected abstract void close(SharpPDecoder decoder);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                start(msg);
                break;
            case MSG_FRAME:
                nextFrame();
                break;
            case MSG_RECYCLE:
                release();
                if (frame != null && !frame.isRecycled()) {
                    frame.recycle();
                }
                frame = null;
                break;
            default:
                break;
        }
    }

    private void start(Message msg) {
        removeMessages(MSG_FRAME);
        release();
        uiWhat = msg.arg1;
        SharpPDecoder d = open(msg);
        if (d == null) {
            running = false;
            callback.onAnimationEnd();
            return;
        }
        decoder = d;
        try {
            if (frame == null || frame.isRecycled() || frame.getWidth() != d.getWidth() || frame.getHeight() != d.getHeight()) {
                frame = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
            }
        } catch (Throwable e) {
            release();
            running = false;
            callback.onAnimationEnd();
            return;
        }
        frameCount = Math.max(1, d.getFrameCount());
        frameIndex = 0;
        played = 0;
        running = true;
        paused = false;
        callback.onAnimationStart();
        sendEmptyMessage(MSG_FRAME);
    }

    private void nextFrame() {
        if (!running || paused || decoder == null || frame == null) {
            return;
        }
        delay[0] = 0;
        if (decodeFrame(decoder, frameIndex, frame, delay) != 0) {
            finish();
            return;
        }
        callback.onNewFrame(frame, uiWhat);
        if (pauseAt >= 0 && frameIndex == pauseAt) {
            paused = true;
            return;
        }
        frameIndex++;
        if (frameIndex >= frameCount) {
            frameIndex = 0;
            played++;
            if (frameCount == 1 || (repeatCount >= 0 && played > repeatCount)) {
                finish();
                return;
            }
        }
        sendEmptyMessageDelayed(MSG_FRAME, Math.max(10, delay[0]));
    }

    private void finish() {
        running = false;
        release();
        callback.onAnimationEnd();
    }

    private void release() {
        if (decoder != null) {
            close(decoder);
            decoder = null;
        }
    }
}
