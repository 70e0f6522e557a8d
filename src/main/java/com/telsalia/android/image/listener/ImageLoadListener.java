package com.telsalia.android.image.listener;

/**
 * Result of one image load.
 *
 * @param <T> the loaded resource type (a File for downloads, a Drawable or Bitmap for display)
 */
public interface ImageLoadListener<T> {

    /**
     * @param resource the loaded resource
     * @param model    what was loaded (url, file, resource id)
     */
    void onSuccess(T resource, Object model);

    void onFailed(Exception e, Object model);
}
