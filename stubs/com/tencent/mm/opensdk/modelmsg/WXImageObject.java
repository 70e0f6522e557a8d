// Stand-in for the WeChat Open SDK (not served here): the members this app calls. WeChat is never installed here, so no request can be sent.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(byte[] data) {
        imageData = data;
    }

    /** The bitmap is encoded as JPEG (quality 85) into imageData. */
    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    @Override
    public boolean checkArgs() {
        boolean hasData = imageData != null && imageData.length > 0;
        boolean hasPath = imagePath != null && !imagePath.isEmpty();
        return (hasData || hasPath) && (!hasData || imageData.length <= 26214400);
    }
}
