/*
 * Declares an indexed playlist: items added at the end or at a position, read by index or relative
 * to a movable current index, plus hooks for fetching more data.
 */
package com.telsalia.android.recreation.mvp.page;

import java.util.Collection;

public interface IVideoDataProvider<T> {
    void addData(T data);

    void addData(int index, T data);

    int size();

    T getCurrentPlaying();

    T getPrePlaying();

    T getNextPlaying();

    T getDataFromIndex(int index);

    int getCurrentPlayIndex();

    int getCurrentPlayingIndex();

    void resetCurrentPlayIndex(int index);

    int getLastPlayIndex();

    void setLastPlayIndex(int index);

    void clearAll();

    void addAll(Collection<T> all);

    void fetchMore();

    boolean needFetchNewData();
}
