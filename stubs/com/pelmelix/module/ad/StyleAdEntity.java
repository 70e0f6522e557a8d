// Stand-in for the pelmelix (TMS) SDK ad module (not served here): ad item
package com.pelmelix.module.ad;

/** One ad as delivered by the ad service. */
public class StyleAdEntity {
    public String mUniqueKey;
    public int mTaskType;
    public String mPkgName;
    public String mMainTitle;
    public String mSubTitle;
    public String mIconUrl;
    public String mDownloadUrl;
    public String mVideoUrl;
}
