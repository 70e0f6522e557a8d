package com.alipay.mobile.beehive.video.hwdec;

import java.util.Objects;

/**
 * Key of a reusable decoder: a decoder configured for one mime type and size can serve another
 * stream with the same key.
 */
public class DecoderReuseHash {
    public final String mimeType;
    public final int width;
    public final int height;
    public final int maxWidth;

    public DecoderReuseHash(String mimeType, int width, int height, int maxWidth) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DecoderReuseHash)) {
            return false;
        }
        DecoderReuseHash other = (DecoderReuseHash) o;
        return width == other.width && height == other.height && maxWidth == other.maxWidth
                && Objects.equals(mimeType, other.mimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mimeType, width, height, maxWidth);
    }

    @Override
    public String toString() {
        return "DecoderReuseHash{" + mimeType + " " + width + "x" + height + " max=" + maxWidth + "}";
    }
}
