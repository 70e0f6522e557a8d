package com.telsalia.android.web.browser.module;

/**
 * Web 容器启动数据的默认实现
 */
public class LaunchData implements ILaunchData {

    private static final long serialVersionUID = 1L;

    public String mUrl;
    public String mTitle;
    public String mPostData;
    public boolean mNeedRedirect;
    // 默认开启缓存、失败页和加载框，调用方可单独关闭
    public boolean mCacheEnable = true;
    public boolean mShowFail = true;
    public boolean mShowLoading = true;

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String getPostData() {
        return mPostData;
    }

    public void setPostData(String postData) {
        mPostData = postData;
    }

    @Override
    public boolean isNeedRedirect() {
        return mNeedRedirect;
    }

    public void setNeedRedirect(boolean needRedirect) {
        mNeedRedirect = needRedirect;
    }

    @Override
    public boolean isCacheEnable() {
        return mCacheEnable;
    }

    public void setCacheEnable(boolean cacheEnable) {
        mCacheEnable = cacheEnable;
    }

    @Override
    public boolean isShowFail() {
        return mShowFail;
    }

    public void setShowFail(boolean showFail) {
        mShowFail = showFail;
    }

    @Override
    public boolean isShowLoading() {
        return mShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }
}
