/*
 * Describes one playable stream: its type, logo, codec flag, quality and VR type values, media
 * type, length, size and language fields, plus an optional segment list and m3u8 URL. The
 * constructor fixes the core values. Audio language, subtitle language, segments and the URL start
 * null and are filled in through setters.
 */
package com.youku.playerservice.data;

import java.util.List;

public class BitStream {
    public String mStreamType;
    public String mLogo;
    public String mAudioLang;
    public boolean mIsH265;
    public int mLength;
    public List<StreamSegItem> mStreamSegList;
    public long mFileSize;
    public String mMediaType;
    /**
     * Stored exactly as the constructor receives it; nothing here checks it against the stream
     * type.
     */
    public int mQualityType;
    public int mVrType;
    public String mSubtitleLang;
    public String mM3u8Url;

    public BitStream(String logo, int vrType, int qualityType, String streamType, String mediaType, boolean h265, int length, long size) {
        mLogo = logo;
        mVrType = vrType;
        mQualityType = qualityType;
        mStreamType = streamType;
        mMediaType = mediaType;
        mIsH265 = h265;
        mLength = length;
        mFileSize = size;
    }

    public String getAudioLang() {
        return mAudioLang;
    }

    public void setAudioLang(String lang) {
        mAudioLang = lang;
    }

    public int getLength() {
        return mLength;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getM3u8Url() {
        return mM3u8Url;
    }

    public void setM3u8Url(String url) {
        mM3u8Url = url;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public int getQualityType() {
        return mQualityType;
    }

    public long getSize() {
        return mFileSize;
    }

    /**
     * Size and VR type are the only constructor values with setters, so they can change after
     * construction. Type, logo, length, media type, quality and the H.265 flag cannot.
     */
    public void setSize(long size) {
        mFileSize = size;
    }

    public List<StreamSegItem> getStreamSegList() {
        return this.mStreamSegList;
    }

    public void setStreamSegList(List<StreamSegItem> list) {
        this.mStreamSegList = list;
    }

    public String getStreamType() {
        return mStreamType;
    }

    public String getSubtitleLang() {
        return mSubtitleLang;
    }

    public void setSubtitleLang(String mSubtitleLang) {
        this.mSubtitleLang = mSubtitleLang;
    }

    public int getmVrType() {
        return mVrType;
    }

    public void setmVrType(int mVrType) {
        this.mVrType = mVrType;
    }

    public boolean isH265() {
        return mIsH265;
    }
}
