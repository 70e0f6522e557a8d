/*
 * Holds one guide item: an icon, six strings and an int flags array, as built by
 * PermissionGuideConfig's add methods. It is written to a Parcel in the constructor's parameter
 * order, so CREATOR can pass the values it reads straight to the constructor.
 */
package meri.service.permissionguide;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PermissionGuideItemConfig implements Parcelable {
    public Bitmap icon;
    public String title, summary, hint, actionText, label, extra;
    public int[] flags;

    public PermissionGuideItemConfig(final Bitmap icon, final String title,
        final String summary, final String hint, final String label,
        final String actionText, final String extra, final int... flags) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.hint = hint;
        this.label = label;
        this.actionText = actionText;
        this.extra = extra;
        // Stores the varargs array itself without copying, so a caller who passes an int[] shares
        // that array with this item.
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(icon, 0);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(hint);
        dest.writeString(label);
        dest.writeString(actionText);
        dest.writeString(extra);
        // A null flags array is written with a -1 length, createIntArray returns null for it, and
        // passing that null as the varargs argument keeps flags null.
        dest.writeIntArray(this.flags);
    }

    public static final Parcelable.Creator<PermissionGuideItemConfig> CREATOR = new Creator() {

        @Override
        public PermissionGuideItemConfig[] newArray(final int size) {
            return new PermissionGuideItemConfig[size];
        }

        @Override
        public PermissionGuideItemConfig createFromParcel(final Parcel in) {
            // The read order icon, title, summary, hint, label, actionText, extra, flags matches
            // both the write order and the constructor parameters.
            return new PermissionGuideItemConfig(
                (Bitmap)in.readParcelable(Bitmap.class.getClassLoader()),
                in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.createIntArray());
        }
    };
}
