/*
 * Describes one menu entry: an id, a name, an icon given as a Drawable and/or URL, and an optional
 * click callback. The constructor is private, so items come only from the two factories or from
 * Builder. The factories set the fixed share or back-to-home id and no listener. Builder prefixes
 * the caller's id with #, which keeps custom ids apart from the fixed defaults.
 */
package com.mpaas.mriver.base.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

public class MriverMenuItem {

    // 分享
    public static String SHARE_ID = "1002";
    // 返回主页
    public static String BACK_TO_HOME_ID = "BACK_TO_HOME";
    // 唯一id
    public final String id;

    public Drawable icon;

    public String iconUrl;

    /**
     * Stays null for items from createShareMenu and createBack2HomeMenu; only Builder sets it.
     */
    public ClickListener listener;

    public String name;

    public interface ClickListener {
        void onClick(Context context, Bundle param);
    }

    public static MriverMenuItem createShareMenu(String name, String iconUrl, Drawable drawable) {
        MriverMenuItem item = new MriverMenuItem(SHARE_ID);
        item.iconUrl = iconUrl;
        item.name = name;
        item.icon = drawable;
        return item;
    }

    public static MriverMenuItem createBack2HomeMenu(String name, String iconUrl, Drawable drawable) {
        MriverMenuItem item = new MriverMenuItem(BACK_TO_HOME_ID);
        item.icon = drawable;
        item.iconUrl = iconUrl;
        item.name = name;
        return item;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public ClickListener getListener() {
        return listener;
    }

    public String getName() {
        return name;
    }

    private MriverMenuItem(String id) {
        this.id = id;
    }

    public static class Builder {
        public String id;
        public String name;
        public String url;
        public Drawable drawable;
        public ClickListener listener;

        public MriverMenuItem build() {
            // A null or empty id yields null rather than an item, so callers must check the
            // result. For example, setId("scan") builds an item with id "#scan", while setId("")
            // returns null.
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            // 所有自定义的id均加上＃前缀
            MriverMenuItem item = new MriverMenuItem("#" + id);
            item.iconUrl = url;
            item.icon = drawable;
            item.listener = listener;
            item.name = name;
            return item;
        }

        public Builder setIcon(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setIconUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

    }
}
