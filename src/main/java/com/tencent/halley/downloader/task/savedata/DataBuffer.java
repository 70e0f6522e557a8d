/*
 * Keeps a first-in, first-out queue of copied byte chunks, each tagged with a section id and file
 * offset, plus a running byte total. All list changes and total updates run under mAccessLock,
 * while getSumLength reads the volatile total without locking.
 */
package com.tencent.halley.downloader.task.savedata;

import java.util.LinkedList;

public class DataBuffer
{
  public Object mAccessLock;
  public volatile LinkedList<Buffer> mBufferList;
  public volatile long mSumlength;

  public DataBuffer()
  {
    this.mSumlength = 0L;
    this.mBufferList = new LinkedList<Buffer>();
    this.mAccessLock = new Object();
  }

  // Copies the first len bytes of data so the caller may reuse its array
  public static Buffer createBuffer(int sectionId, long fileOffset, byte[] data, long len)
  {
    // len must not exceed data.length, or arraycopy throws.
    byte[] copy = new byte[(int)len];
    System.arraycopy(data, 0, copy, 0, (int)len);
    return new Buffer(sectionId, fileOffset, copy, len);
  }

  public void appendItem(int sectionId, long fileOffset, byte[] data, long len)
  {
    synchronized (this.mAccessLock)
    {
      this.mBufferList.addLast(createBuffer(sectionId, fileOffset, data, len));
      this.mSumlength = (len + this.mSumlength);
      return;
    }
  }

  public void clearBuffer()
  {
    synchronized (this.mAccessLock)
    {
      // Draining through removeItem lowers the total with each buffer; the nested lock is
      // reentrant.
      while (true)
      {
        if (removeItem() == null)
          return;
      }
    }
  }

  public long getSumLength()
  {
    return this.mSumlength;
  }

  public Buffer removeItem()
  {
    synchronized (this.mAccessLock)
    {
      if (this.mBufferList.size() > 0)
      {
        Buffer buffer = this.mBufferList.removeFirst();
        // Keeps mSumlength equal to the queued lengths: appending 100 then 50 gives 150, and
        // removing the first leaves 50.
        this.mSumlength -= buffer._len;
        return buffer;
      }
      return null;
    }
  }

  public int size()
  {
    synchronized (this.mAccessLock)
    {
      int count = this.mBufferList.size();
      return count;
    }
  }

  public static class Buffer
  {
    public byte[] _data;
    public long _fileOffset;
    public long _len;
    public int _sectionId = -1;

    public Buffer(int sectionId, long fileOffset, byte[] data, long len)
    {
      this._sectionId = sectionId;
      this._fileOffset = fileOffset;
      this._data = data;
      this._len = len;
    }
  }
}
