/*
 * Callback with a single hook, onAnimationEnd, for when an animation ends.
 */
package com.tencent.sharpP;

public interface SharpPListener {

    void onAnimationEnd();

}
