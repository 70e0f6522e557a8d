/*
 * Runs the message loop of the calling thread's Looper, blocking until it quits.
 */
package com.telsalia.crash.utils;

import android.os.Looper;

public class LoopUtils {
    public static void loop() {
        Looper.loop();
    }
}
