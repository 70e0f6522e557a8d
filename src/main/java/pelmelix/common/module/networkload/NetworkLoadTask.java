package pelmelix.common.module.networkload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download: where it comes from, where it goes, and how far it got. Subclasses append their
 * own fields after the ones written by {@link #writeToParcel}.
 */
public class NetworkLoadTask implements Parcelable {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_FAILED = 4;

    /** Downloads that run without a notification. */
    public static final int DOWNLOAD_TYPE_SILENCE = 1;

    public int mId;
    public String mUniqueKey;
    public String mCustomUniqueKey;
    public String mUrl;
    /** The address actually used after a redirect or mirror switch. */
    public String mChangeUrl;
    public boolean isOnChangeRetry;
    public String mParentPath;
    public String mName;
    public int mAppType;
    public long mSize;
    public long mCurrentSize;
    public float mProgress;
    public int mState = STATE_WAITING;
    public int mPauseState;
    public int mPriority;
    public int mDownLoadType;
    public int mErrorCode;
    public String mErrorMsg;
    public long mStartTime;
    /** Whether the server answers range requests, so a paused download can resume. */
    public boolean isSupportRange;

    public NetworkLoadTask() {
    }

    /** Reads the fields in the order {@link #writeToParcel} writes them. */
    public NetworkLoadTask(Parcel source) {
        mId = source.readInt();
        mUniqueKey = source.readString();
        mCustomUniqueKey = source.readString();
        mUrl = source.readString();
        mChangeUrl = source.readString();
        isOnChangeRetry = source.readInt() != 0;
        mParentPath = source.readString();
        mName = source.readString();
        mAppType = source.readInt();
        mSize = source.readLong();
        mCurrentSize = source.readLong();
        mProgress = source.readFloat();
        mState = source.readInt();
        mPauseState = source.readInt();
        mPriority = source.readInt();
        mDownLoadType = source.readInt();
        mErrorCode = source.readInt();
        mErrorMsg = source.readString();
        mStartTime = source.readLong();
    }

    /** Key that identifies the download across restarts. */
    public String getUniqueKey() {
        return mUniqueKey;
    }

    public void setToDownloadSilenceType() {
        mDownLoadType = DOWNLOAD_TYPE_SILENCE;
    }

    public boolean isDownloadSilenceType() {
        return mDownLoadType == DOWNLOAD_TYPE_SILENCE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mUniqueKey);
        dest.writeString(mCustomUniqueKey);
        dest.writeString(mUrl);
        dest.writeString(mChangeUrl);
        dest.writeInt(isOnChangeRetry ? 1 : 0);
        dest.writeString(mParentPath);
        dest.writeString(mName);
        dest.writeInt(mAppType);
        dest.writeLong(mSize);
        dest.writeLong(mCurrentSize);
        dest.writeFloat(mProgress);
        dest.writeInt(mState);
        dest.writeInt(mPauseState);
        dest.writeInt(mPriority);
        dest.writeInt(mDownLoadType);
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorMsg);
        dest.writeLong(mStartTime);
    }
}
