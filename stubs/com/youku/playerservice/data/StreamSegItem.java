// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.data;

/** One segment of a stream: its file, size (bytes), lengths (ms) and URLs. */
public class StreamSegItem {
    private final String mFileId;
    private final long mSize;
    private final int mVideoMilliSeconds;
    private final int mAudioMilliSeconds;
    private final String mCDNUrl;
    private final String mRTMPUrl;
    private final boolean mAd;
    private String[] mBackupUrlList;

    public StreamSegItem(String fileId, long size, int videoMilliSeconds, int audioMilliSeconds,
                         String cdnUrl, String rtmpUrl, boolean ad) {
        mFileId = fileId;
        mSize = size;
        mVideoMilliSeconds = videoMilliSeconds;
        mAudioMilliSeconds = audioMilliSeconds;
        mCDNUrl = cdnUrl;
        mRTMPUrl = rtmpUrl;
        mAd = ad;
    }

    public String getFileId() {
        return mFileId;
    }

    public long getSize() {
        return mSize;
    }

    /** Length in seconds. */
    public double getVideoLength() {
        return mVideoMilliSeconds / 1000.0;
    }

    public int getAudioMilliSeconds() {
        return mAudioMilliSeconds;
    }

    public String getCDNUrl() {
        return mCDNUrl;
    }

    public String getRTMPUrl() {
        return mRTMPUrl;
    }

    public boolean isAd() {
        return mAd;
    }

    public void setCDNBackup(String[] backupUrlList) {
        mBackupUrlList = backupUrlList;
    }

    public String[] getBackupUrlList() {
        return mBackupUrlList;
    }
}
