/*
 * Builds the settings for a permission guide screen. create makes an instance with an icon, title
 * and subtitle, and chained add and set calls then fill the item lists, header, footer and layout
 * values, each returning the same object. Item lists stay null until the first add of their kind.
 * writeToParcel and CREATOR move all fields in one fixed order, and CREATOR rebuilds through the
 * private constructor before overwriting its defaults.
 */
package meri.service.permissionguide;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PermissionGuideConfig implements Parcelable {
    public final static int STYLE_1 = 1;
    public final static int STYLE_2 = 2;
    public final static int STYLE_3 = 3;
    public final static int STYLE_4 = 4;

    public Bitmap icon;
    public String title, subtitle;

    public String headerTitle, headerSummary;

    /**
     * Null until the first matching add call; writeTypedList writes a null list and
     * createTypedArrayList returns it as null, so consumers must allow null.
     */
    public ArrayList<PermissionGuideItemConfig> primaryItems, secondaryItems;
    public ArrayList<PermissionGuideCustomItemConfig> customItems;

    /**
     * Defaults are layoutType 0, columnCount 3 and gravity 1, from the field defaults and the
     * constructor.
     */
    public int layoutType, columnCount, gravity;
    public String footerText;

    /**
     * Both start false; limitedHelper has no setter and changes only by direct assignment or by
     * reading a Parcel.
     */
    public boolean dismissable;
    public boolean limitedHelper;

    /**
     * Private, so instances come only from create or CREATOR.
     */
    private PermissionGuideConfig(final Bitmap icon, final String title, final String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        columnCount = 3;
        gravity = 1;
    }

    public static PermissionGuideConfig create(final Bitmap icon, final String title,
        final String subtitle) {
        final PermissionGuideConfig config = new PermissionGuideConfig(icon, title, subtitle);
        return config;
    }

    /**
     * Creates primaryItems on first use, appends one PermissionGuideItemConfig carrying the given
     * flags array, and returns this so calls chain; items keep their call order.
     */
    public PermissionGuideConfig addItem(final Bitmap icon, final String title,
        final String summary, final String actionText,
        final String detailText, final int... flags) {
        if (primaryItems == null) {
            primaryItems = new ArrayList<PermissionGuideItemConfig>();
        }
        primaryItems.add(
            new PermissionGuideItemConfig(icon, title, summary, null, actionText, detailText, null,
                flags));
        return this;
    }

    public PermissionGuideConfig addItemWithLabel(final Bitmap icon, final String title,
        final String summary, final String label,
        final String actionText, final String detailText, final int... flags) {
        if (primaryItems == null) {
            primaryItems = new ArrayList<PermissionGuideItemConfig>();
        }
        primaryItems.add(new PermissionGuideItemConfig(icon, title, summary, label, actionText,
            detailText, null, flags));
        return this;
    }

    /**
     * Shares primaryItems with addItem and addItemWithLabel, so items from all three keep their
     * relative call order.
     */
    public PermissionGuideConfig addItemWithActions(final Bitmap icon, final String title,
        final String summary, final String label,
        final String actionText, final String closeText, final String detailText,
        final int... flags) {
        if (primaryItems == null) {
            primaryItems = new ArrayList<PermissionGuideItemConfig>();
        }
        primaryItems.add(
            new PermissionGuideItemConfig(icon, title, summary, label, actionText, closeText,
                detailText, flags));
        return this;
    }

    /**
     * Appends to secondaryItems, a list separate from primaryItems.
     */
    public PermissionGuideConfig addSecondaryItem(final Bitmap icon, final String title,
        final String summary, final String label,
        final String actionText, final int... flags) {
        if (secondaryItems == null) {
            secondaryItems = new ArrayList<PermissionGuideItemConfig>();
        }
        secondaryItems.add(
            new PermissionGuideItemConfig(icon, title, summary, label, actionText, null, null,
                flags));
        return this;
    }

    /**
     * Custom items use their own type and list and take no flags.
     */
    public PermissionGuideConfig addCustomItem(final Bitmap icon, final String title,
        final String summary, final String actionText, final String detailText) {
        if (customItems == null) {
            customItems = new ArrayList<PermissionGuideCustomItemConfig>();
        }
        customItems.add(
            new PermissionGuideCustomItemConfig(icon, title, summary, actionText, detailText));
        return this;
    }

    public PermissionGuideConfig setLayoutType(final int type) {
        layoutType = type;
        return this;
    }

    /**
     * Stores the value without checks, so zero or negative counts pass through as given.
     */
    public PermissionGuideConfig setColumnCount(final int count) {
        columnCount = count;
        return this;
    }

    public PermissionGuideConfig setGravity(final int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PermissionGuideConfig setFooterText(final String footerText) {
        this.footerText = footerText;
        return this;
    }

    public PermissionGuideConfig setHeader(final String headerTitle,
        final String headerSummary) {
        this.headerTitle = headerTitle;
        this.headerSummary = headerSummary;
        return this;
    }

    public PermissionGuideConfig setDismissable(final boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order must match createFromParcel exactly: icon, four strings, three lists, three
        // ints, footerText, then two flag bytes. A new field has to be added at the same position
        // on both sides.
        dest.writeParcelable(icon, 0);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(headerTitle);
        dest.writeString(headerSummary);
        dest.writeTypedList(primaryItems);
        dest.writeTypedList(secondaryItems);
        dest.writeTypedList(customItems);
        dest.writeInt(layoutType);
        dest.writeInt(columnCount);
        dest.writeInt(gravity);
        dest.writeString(footerText);
        // Booleans are written as bytes 1 or 0 and read back as nonzero tests.
        dest.writeByte((byte) (dismissable ? 1 : 0));
        dest.writeByte((byte) (limitedHelper ? 1 : 0));
    }

    public static final Parcelable.Creator<PermissionGuideConfig> CREATOR = new Creator() {

        @Override
        public PermissionGuideConfig[] newArray(final int size) {
            return new PermissionGuideConfig[size];
        }

        @Override
        public PermissionGuideConfig createFromParcel(final Parcel in) {
            // Java evaluates arguments left to right, so icon, title and subtitle are read in the
            // order they were written. The constructor defaults for columnCount and gravity are
            // then replaced by the values from the parcel.
            final PermissionGuideConfig config = new PermissionGuideConfig(
                (Bitmap)in.readParcelable(Bitmap.class.getClassLoader()),
                in.readString(), in.readString());
            config.headerTitle = in.readString();
            config.headerSummary = in.readString();
            config.primaryItems = in
                .createTypedArrayList(PermissionGuideItemConfig.CREATOR);
            config.secondaryItems = in
                .createTypedArrayList(PermissionGuideItemConfig.CREATOR);
            config.customItems = in
                .createTypedArrayList(PermissionGuideCustomItemConfig.CREATOR);
            config.layoutType = in.readInt();
            config.columnCount = in.readInt();
            config.gravity = in.readInt();
            config.footerText = in.readString();
            config.dismissable = in.readByte() != 0;
            config.limitedHelper = in.readByte() != 0;
            return config;
        }
    };
}
