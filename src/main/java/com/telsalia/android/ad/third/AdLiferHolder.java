/*
 * Lets a caller resume or destroy a loaded ad's resources.
 */
package com.telsalia.android.ad.third;

/**
 * sdk的生命周期
 */
public interface AdLiferHolder {

    void resume();

    void destroy();
}
