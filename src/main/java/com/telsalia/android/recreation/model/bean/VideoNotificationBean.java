package com.telsalia.android.recreation.model.bean;

import com.telsalia.android.recreation.data.dto.MidChannel;

import java.io.Serializable;

/**
 * One line of the notification switcher on a channel page: its text, an optional icon, and the H5
 * page a tap opens.
 */
public class VideoNotificationBean implements Serializable {
    public String title;
    public String iconUrl;
    public transient MidChannel.TClickH5 tClickH5;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public MidChannel.TClickH5 gettClickH5() {
        return tClickH5;
    }

    public void settClickH5(MidChannel.TClickH5 tClickH5) {
        this.tClickH5 = tClickH5;
    }
}
