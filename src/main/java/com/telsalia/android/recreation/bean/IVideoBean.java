/*
 * Minimal serializable video contract exposing a play URL and a safe-type value.
 */
package com.telsalia.android.recreation.bean;

import java.io.Serializable;

public interface IVideoBean extends Serializable {

    int getVideoSafeType();

    String getVideoUrl();
}
