/*
 * Declares one method that returns a time value as a long.
 */
package com.telsalia.android.recreation.mvp.page;

public interface ITimeProvider {
    long getTime();
}
