/*
 * Holds what one platform tile shows: an icon drawable id, a label given either as a string
 * resource id or as literal text, and the platform key passed back on click. `PlatformButton`
 * reads it through the getters.
 */
package com.telsalia.android.share.internal.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class PlatformButtonViewModel {
    @DrawableRes
    public int icon;
    public String platform;
    public String title;
    @StringRes
    public int titleId;

    public PlatformButtonViewModel(String platform) {
        this.platform = platform;
    }

    public int getIcon() {
        return icon;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(@StringRes int titleId) {
        this.titleId = titleId;
    }
}
