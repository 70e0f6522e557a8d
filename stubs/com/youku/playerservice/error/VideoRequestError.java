// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.error;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.data.ConnectStat;

/** Why the video-info request failed: an error code and message, the HTTP status, the video. */
public class VideoRequestError {
    private final SdkVideoInfo mVideoInfo;
    private int mErrorCode;
    private String mErrorMsg;
    private String mErrorInfo;
    private int mHttpStatus;
    private ConnectStat mConnectStat;

    public VideoRequestError(SdkVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    public SdkVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    /** The message, or the server's note when there is no message. */
    public String getCodeMsg() {
        return mErrorMsg != null ? mErrorMsg : mErrorInfo;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        mHttpStatus = httpStatus;
    }

    public ConnectStat getConnectStat() {
        return mConnectStat;
    }

    public void setConnectStat(ConnectStat connectStat) {
        mConnectStat = connectStat;
    }
}
