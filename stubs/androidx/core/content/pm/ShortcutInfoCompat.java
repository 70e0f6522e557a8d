// Stand-in for AndroidX ShortcutInfoCompat (not served here): shortcut data that converts to the framework ShortcutInfo.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {
    Context mContext;
    String mId;
    Intent[] mIntents;
    CharSequence mLabel;
    CharSequence mLongLabel;
    IconCompat mIcon;

    ShortcutInfoCompat() {
    }

    public String getId() {
        return mId;
    }

    public CharSequence getShortLabel() {
        return mLabel;
    }

    public CharSequence getLongLabel() {
        return mLongLabel;
    }

    public Intent getIntent() {
        return mIntents[mIntents.length - 1];
    }

    public IconCompat getIcon() {
        return mIcon;
    }

    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo.Builder b = new ShortcutInfo.Builder(mContext, mId).setShortLabel(mLabel).setIntents(mIntents);
        if (mIcon != null) b.setIcon(mIcon.toIcon(mContext));
        if (!TextUtils.isEmpty(mLongLabel)) b.setLongLabel(mLongLabel);
        return b.build();
    }

    public static class Builder {
        private final ShortcutInfoCompat mInfo = new ShortcutInfoCompat();

        public Builder(Context context, String id) {
            mInfo.mContext = context;
            mInfo.mId = id;
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            mInfo.mLabel = shortLabel;
            return this;
        }

        public Builder setLongLabel(CharSequence longLabel) {
            mInfo.mLongLabel = longLabel;
            return this;
        }

        public Builder setIntent(Intent intent) {
            return setIntents(new Intent[]{intent});
        }

        public Builder setIntents(Intent[] intents) {
            mInfo.mIntents = intents;
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            mInfo.mIcon = icon;
            return this;
        }

        public ShortcutInfoCompat build() {
            if (TextUtils.isEmpty(mInfo.mLabel)) throw new IllegalArgumentException("Shortcut must have a non-empty label");
            if (mInfo.mIntents == null || mInfo.mIntents.length == 0) throw new IllegalArgumentException("Shortcut must have an intent");
            return mInfo;
        }
    }
}
