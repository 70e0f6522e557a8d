/*
 * Describes a permission request. create takes the permission ids, and chained setters add a
 * request code, an optional icon with a title, and header, subtitle and footer text. counts is a
 * three-slot int array that the constructor fills with zeros. The object moves through a Parcel in
 * a fixed field order that CREATOR mirrors.
 */
package meri.service.permissionguide;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PermissionRequestConfig implements Parcelable {
    public int[] counts, permissions;
    public boolean hasIcon;
    public int requestCode;
    public Bitmap icon;
    public String headerTitle, title, subtitle, footerText;

    /**
     * requestCode defaults to 2 unless setRequestCode replaces it.
     */
    private PermissionRequestConfig(final int... permissions) {
        this.permissions = permissions;
        counts = new int[] {0, 0, 0};
        requestCode = 2;
    }

    public static PermissionRequestConfig create(final int... permissions) {
        final PermissionRequestConfig config = new PermissionRequestConfig(permissions);
        return config;
    }

    public PermissionRequestConfig setRequestCode(final int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequestConfig setIconWithTitle(final Bitmap icon, final String title) {
        // hasIcon becomes true even when icon is null, and it is written separately from the icon
        // itself.
        hasIcon = true;
        this.icon = icon;
        this.title = title;
        return this;
    }

    public PermissionRequestConfig setHeaderTitle(final String headerTitle) {
        this.headerTitle = headerTitle;
        return this;
    }

    public PermissionRequestConfig setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public PermissionRequestConfig setFooterText(final String footerText) {
        this.footerText = footerText;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order is permissions, requestCode, the hasIcon byte, icon, four strings, then counts;
        // CREATOR reads the same sequence.
        dest.writeIntArray(permissions);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (hasIcon ? 1 : 0));
        dest.writeParcelable(icon, 0);
        dest.writeString(headerTitle);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(footerText);
        dest.writeIntArray(counts);
    }

    public static final Parcelable.Creator<PermissionRequestConfig> CREATOR = new Creator() {

        @Override
        public PermissionRequestConfig[] newArray(final int size) {
            return new PermissionRequestConfig[size];
        }

        @Override
        public PermissionRequestConfig createFromParcel(final Parcel in) {
            // permissions is read first because the constructor needs it; a null array, written
            // with a -1 length, comes back as null.
            final PermissionRequestConfig config = new PermissionRequestConfig(in.createIntArray());
            config.requestCode = in.readInt();
            config.hasIcon = in.readByte() != 0;
            config.icon = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());
            config.headerTitle = in.readString();
            config.title = in.readString();
            config.subtitle = in.readString();
            config.footerText = in.readString();
            // readIntArray fills the constructor's three-slot array in place and throws if the
            // written length differs, so counts must be written with exactly three elements and
            // never as null.
            in.readIntArray(config.counts);
            return config;
        }
    };
}
