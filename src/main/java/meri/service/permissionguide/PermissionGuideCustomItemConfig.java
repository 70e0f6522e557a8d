/*
 * Holds one custom guide entry, an icon plus four strings, as built by
 * PermissionGuideConfig.addCustomItem. It moves through a Parcel with the icon first and the
 * strings in constructor order.
 */
package meri.service.permissionguide;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PermissionGuideCustomItemConfig implements Parcelable {

    public Bitmap icon;
    public String title, summary, actionText, detailText;

    public PermissionGuideCustomItemConfig(final Bitmap icon, final String title,
        final String summary, final String actionText, final String detailText) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.actionText = actionText;
        this.detailText = detailText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records a null icon as a null marker, so a missing icon comes back as
        // null.
        dest.writeParcelable(icon, 0);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(actionText);
        dest.writeString(detailText);
    }

    public static final Parcelable.Creator<PermissionGuideCustomItemConfig> CREATOR = new Creator() {

        @Override
        public PermissionGuideCustomItemConfig[] newArray(final int size) {
            return new PermissionGuideCustomItemConfig[size];
        }

        @Override
        public PermissionGuideCustomItemConfig createFromParcel(final Parcel in) {
            // Arguments evaluate left to right, so the four readString calls fill title, summary,
            // actionText and detailText in the order they were written.
            return new PermissionGuideCustomItemConfig(
                (Bitmap)in.readParcelable(Bitmap.class.getClassLoader()),
                in.readString(), in.readString(), in.readString(),
                in.readString());
        }
    };
}
