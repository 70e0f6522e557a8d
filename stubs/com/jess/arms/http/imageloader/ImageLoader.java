// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.http.imageloader;

/** The framework's image loading entry point; the app injects it but calls nothing on it. */
public final class ImageLoader {
    public ImageLoader() {
    }
}
