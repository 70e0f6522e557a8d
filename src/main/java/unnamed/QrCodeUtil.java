package unnamed;

import android.graphics.Bitmap;

import com.telsalia.qr.QRUtil;

/**
 * QR codes for share cards.
 */
public final class QrCodeUtil {

    private QrCodeUtil() {
    }

    /** A width x height QR code of content with the logo (may be null) in its middle. */
    public static Bitmap createQrCode(Bitmap logo, String content, int width, int height) {
        return QRUtil.createQRCodeBitmap(logo, content, width, height);
    }
}
