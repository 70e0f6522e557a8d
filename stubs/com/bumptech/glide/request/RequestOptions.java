// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;

/** Options of a load; each setter changes this object and returns it. */
public class RequestOptions {
    int placeholderId;
    Drawable placeholderDrawable;
    int errorId;
    Drawable errorDrawable;
    int fallbackId;
    Drawable fallbackDrawable;
    DecodeFormat format;
    int overrideWidth = -1;
    int overrideHeight = -1;
    int timeoutMs;
    Transformation<Bitmap> transformation;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return this;
    }

    public RequestOptions placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return this;
    }

    public RequestOptions error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return this;
    }

    public RequestOptions fallback(int resourceId) {
        fallbackId = resourceId;
        fallbackDrawable = null;
        return this;
    }

    public RequestOptions fallback(Drawable drawable) {
        fallbackDrawable = drawable;
        fallbackId = 0;
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions timeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /** Copies every option that the other object has set over this one's. */
    public RequestOptions apply(RequestOptions o) {
        if (o == null) return this;
        if (o.placeholderId != 0 || o.placeholderDrawable != null) {
            placeholderId = o.placeholderId;
            placeholderDrawable = o.placeholderDrawable;
        }
        if (o.errorId != 0 || o.errorDrawable != null) {
            errorId = o.errorId;
            errorDrawable = o.errorDrawable;
        }
        if (o.fallbackId != 0 || o.fallbackDrawable != null) {
            fallbackId = o.fallbackId;
            fallbackDrawable = o.fallbackDrawable;
        }
        if (o.format != null) format = o.format;
        if (o.overrideWidth > 0 && o.overrideHeight > 0) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if (o.timeoutMs > 0) timeoutMs = o.timeoutMs;
        if (o.transformation != null) transformation = o.transformation;
        return this;
    }

    RequestOptions copy() {
        return new RequestOptions().apply(this);
    }
}
