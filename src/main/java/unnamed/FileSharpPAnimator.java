package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.tencent.sharpP.SharpPDecoder;

/**
 * SharpP animator whose source is a file; the start message carries the path as obj.
 */
public class FileSharpPAnimator extends SharpPAnimator {

    public FileSharpPAnimator(Context context, Looper looper, Callback callback) {
        super(context, looper, callback, SourceType.FILE);
    }

    @Override
    protected SharpPDecoder open(Message msg) {
        if (!(msg.obj instanceof String)) {
            return null;
        }
        String path = (String) msg.obj;
        SharpPDecoder decoder = new SharpPDecoder();
        if (decoder.parseHeader(path, getScale()) != 0 || decoder.startDecode(path) != 0) {
            decoder.closeDecode2();
            return null;
        }
        return decoder;
    }

    @Override
    protected int decodeFrame(SharpPDecoder decoder, int index, Bitmap out, int[] delayMs) {
        return decoder.decodeOneFrame2(index, out, delayMs);
    }

    @Override
    protected void close(SharpPDecoder decoder) {
        decoder.closeDecode2();
    }
}
