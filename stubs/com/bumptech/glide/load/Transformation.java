// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.load;

import android.content.Context;

/** Turns a decoded resource into another one of the requested size. */
public interface Transformation<T> extends Key {
    T transform(Context context, T resource, int outWidth, int outHeight);
}
