package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.tencent.sharpP.SharpPDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SharpP animator whose source is read into memory: a raw resource (obj Resources, arg2 the id)
 * or a content Uri (obj Uri).
 */
public class ResSharpPAnimator extends SharpPAnimator {

    private byte[] data;

    public ResSharpPAnimator(Context context, Looper looper, Callback callback) {
        super(context, looper, callback, SourceType.RES);
    }

    @Override
    protected SharpPDecoder open(Message msg) {
        data = null;
        try {
            InputStream in;
            if (msg.obj instanceof Resources && msg.arg2 != 0) {
                in = ((Resources) msg.obj).openRawResource(msg.arg2);
            } else if (msg.obj instanceof Uri && context != null) {
                in = context.getContentResolver().openInputStream((Uri) msg.obj);
            } else {
                return null;
            }
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                data = out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException | Resources.NotFoundException | SecurityException e) {
            return null;
        }
        SharpPDecoder decoder = new SharpPDecoder();
        if (decoder.parseHeader(data, getScale()) != 0 || decoder.startDecode(data) != 0) {
            decoder.closeDecode();
            data = null;
            return null;
        }
        return decoder;
    }

    @Override
    protected int decodeFrame(SharpPDecoder decoder, int index, Bitmap out, int[] delayMs) {
        return decoder.decodeOneFrame(data, index, out, delayMs);
    }

    @Override
    protected void close(SharpPDecoder decoder) {
        decoder.closeDecode();
        data = null;
    }
}
