// Stand-in for the SE map SDK's image-load callback (not served here).
package com.se.semapsdk.utils;

import android.net.Uri;

public interface FrescoBitmapCallback<T> {
    void onSuccess(Uri uri, T result);

    void onFailure(Uri uri, Throwable throwable);

    void onCancel(Uri uri);
}
