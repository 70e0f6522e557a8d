/*
 * Holds a growable, list-backed playlist, tracks the current and last play index, and looks up
 * items around the current one. Index lookups return null outside the list bounds, so asking for
 * the previous or next item at either end returns null. Only resetCurrentPlayIndex checks how many
 * items remain and asks the FetchMoreCallback for more, which the owner is expected to add back
 * through addAll or addData.
 */
package com.telsalia.android.recreation.mvp.page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 数据项可改变的DataProvider
 */
public class DefaultVideoDataProvider<T> implements IVideoDataProvider<T> {

  /**
   * May be null; fetchMore then does nothing.
   */
  public FetchMoreCallback mFetchCallback;

  /**
   * Starts at 0 and is never checked against the list size when set.
   */
  public int mCurrentPlayIndex;

  public int mLastPlayIndex;

  public List<T> mDatas;

  public DefaultVideoDataProvider(FetchMoreCallback callback) {
    mDatas = new ArrayList<>();
    mFetchCallback = callback;
  }

  /**
   * The bounds check turns an out-of-range index, including -1 from getPrePlaying, into null
   * instead of an exception.
   */
  private T getData(int index) {
    if (index < 0 || index >= mDatas.size()) {
      return null;
    }
    return mDatas.get(index);
  }

  @Override
  public void addAll(Collection<T> items) {
    mDatas.addAll(items);
  }

  @Override
  public void addData(T item) {
    mDatas.add(item);
  }

  @Override
  public void clearAll() {
    mDatas.clear();
  }

  @Override
  public void fetchMore() {
    if (null != mFetchCallback) {
      mFetchCallback.fetchMore();
    }
  }

  @Override
  public int getCurrentPlayIndex() {
    return mCurrentPlayIndex;
  }

  @Nullable
  @Override
  public T getCurrentPlaying() {
    return getData(mCurrentPlayIndex);
  }

  @Override
  public int getCurrentPlayingIndex() {
    return mCurrentPlayIndex;
  }

  @Override
  public T getDataFromIndex(int index) {
    if (index < 0 || index >= mDatas.size()) {
      return null;
    }
    return mDatas.get(index);
  }

  @Override
  public int getLastPlayIndex() {
    return mLastPlayIndex;
  }

  @Nullable
  @Override
  public T getNextPlaying() {
    return getData(mCurrentPlayIndex + 1);
  }

  @Override
  public T getPrePlaying() {
    return getData(mCurrentPlayIndex - 1);
  }

  /**
   * Counts items from the current index to the end, current one included, e.g. size 10, index 4
   * gives 6 so false, while index 5 gives 5 so true; an empty list at index 0 gives 0 and asks for
   * more.
   */
  @Override
  public boolean needFetchNewData() {
    return mDatas.size() - mCurrentPlayIndex < 6;
  }

  /**
   * The fetch check runs on every reset, so moving through the last few items calls the callback
   * once per move.
   */
  @Override
  public void resetCurrentPlayIndex(int index) {
    this.mCurrentPlayIndex = index;
    if (needFetchNewData()) {
      fetchMore();
    }
  }

  @Override
  public void setLastPlayIndex(int index) {
    this.mLastPlayIndex = index;
  }

  @Override
  public int size() {
    return mDatas.size();
  }

  public interface FetchMoreCallback {

    void fetchMore();
  }

  /**
   * Inserting at or before the current index shifts the items, but mCurrentPlayIndex is not
   * adjusted, so getCurrentPlaying then returns a different item.
   */
  @Override
  public void addData(int index, T data) {
    mDatas.add(index, data);
  }
}
