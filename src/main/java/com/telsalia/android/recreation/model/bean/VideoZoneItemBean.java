/*
 * Mutable holder for one zone entry. It keeps a background image, an icon, a title and subtitle,
 * an action code and optional web-click data in tClickH5. All fields are public and start null or
 * 0, and the accessors read and write them directly with no checks.
 */
package com.telsalia.android.recreation.model.bean;

import com.telsalia.android.recreation.data.dto.MidChannel;

public class VideoZoneItemBean {

    public String backgroundUrl;
    public String icon;
    public String title;
    public String subTitle;
    public int action;
    /**
     * Null until settClickH5 is called; the getter returns it as is, so callers must handle null.
     */
    public MidChannel.TClickH5 tClickH5;


    public int getAction() {
        return action;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public MidChannel.TClickH5 gettClickH5() {
        return tClickH5;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void settClickH5(MidChannel.TClickH5 tClickH5) {
        this.tClickH5 = tClickH5;
    }
}
