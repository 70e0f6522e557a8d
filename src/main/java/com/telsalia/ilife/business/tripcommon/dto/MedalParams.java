/*
 * Holds the strings, flags and position that describe one medal share and passes them between
 * Android components as a Parcelable. Callers get a fresh instance from Builder, which fills a
 * private empty object through chained setters. The Parcel constructor rebuilds an instance by
 * reading the fields back in exactly the order writeToParcel wrote them. Builder is itself
 * Parcelable and carries its object as a nested parcelable, so an object that is only partly built
 * can also be passed along. All fields are public and mutable, and the getters and setters do no
 * checks.
 */
package com.telsalia.ilife.business.tripcommon.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalParams implements Parcelable {
    /**
     * The platform uses this to rebuild objects from a Parcel: createFromParcel delegates to the
     * Parcel constructor, and newArray returns a typed array whose slots start as null.
     */
    public static final Creator<MedalParams> CREATOR = new Creator<MedalParams>() {
        @Override
        public MedalParams createFromParcel(Parcel in) {
            return new MedalParams(in);
        }

        @Override
        public MedalParams[] newArray(int size) {
            return new MedalParams[size];
        }
    };
    public String title;
    public String iconUrl;
    public String tripTimes;
    public String description;
    public String filePath;
    public String platform;
    public String type;
    public String linkUrl;
    public String params;
    /**
     * Starts at -1 until setPosition is called; it is parcelled as an int, so -1 comes back
     * unchanged after a round trip.
     */
    public int position = -1;
    public boolean isImage = false;
    public boolean isWxMini = false;
    public String bottomTips;

    public String getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTripTimes() {
        return tripTimes;
    }

    public void setTripTimes(String tripTimes) {
        this.tripTimes = tripTimes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isWxMini() {
        return isWxMini;
    }

    public void setWxMini(boolean wxMini) {
        isWxMini = wxMini;
    }

    /**
     * Private, so outside callers get an empty object only through Builder; the Parcel constructor
     * stays public for CREATOR.
     */
    private MedalParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is the parcel format, and the constructor below reads the same sequence.
        // A field added, removed or moved must change both places together, or every later read
        // lands in the wrong field. writeString accepts null and readString returns it as null.
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeString(tripTimes);
        out.writeString(description);
        out.writeString(filePath);
        out.writeString(platform);
        out.writeString(type);
        out.writeString(linkUrl);
        out.writeString(params);
        out.writeInt(position);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true; for
        // example, isImage true writes 1 and reads back as true.
        out.writeByte((byte) (isImage ? 1 : 0));
        out.writeByte((byte) (isWxMini ? 1 : 0));
        out.writeString(bottomTips);
    }

    public MedalParams(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
        tripTimes = in.readString();
        description = in.readString();
        filePath = in.readString();
        platform = in.readString();
        type = in.readString();
        linkUrl = in.readString();
        params = in.readString();
        position = in.readInt();
        isImage = (in.readByte() != 0);
        isWxMini = (in.readByte() != 0);
        bottomTips = in.readString();
    }

    /**
     * Wraps one MedalParams created on construction, and each setter writes into it and returns
     * this for chaining. build returns that same instance rather than a copy, so setters called
     * after build still change the object already handed out.
     */
    public static class Builder implements Parcelable {
        public MedalParams shareParams;

        public Builder() {
            shareParams = new MedalParams();
        }

        public Builder(Parcel in) {
            // Reads back what writeToParcel stored with writeParcelable; the MedalParams class
            // loader is passed so that the nested class named in the parcel can be resolved.
            shareParams = in.readParcelable(MedalParams.class.getClassLoader());
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder setTitle(String title) {
            shareParams.setTitle(title);
            return this;
        }

        /**
         * Stores the argument into iconUrl, not linkUrl; setLinkUrl below is the method that
         * writes linkUrl.
         */
        public Builder setUrl(String iconUrl) {
            shareParams.setIconUrl(iconUrl);
            return this;
        }

        public Builder setTripTimes(String tripTimes) {
            shareParams.setTripTimes(tripTimes);
            return this;
        }

        public Builder setDescription(String description) {
            shareParams.setDescription(description);
            return this;
        }

        /**
         * Despite its isImage name, this sets the image flag and returns the Builder.
         */
        public Builder isImage(boolean image) {
            shareParams.setImage(image);
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            shareParams.setLinkUrl(linkUrl);
            return this;
        }

        public Builder setParams(String params) {
            shareParams.setParams(params);
            return this;
        }

        public Builder setBottomTips(String bottomTips) {
            shareParams.setBottomTips(bottomTips);
            return this;
        }

        public Builder setIsWxMini(boolean isWxMini){
            shareParams.setWxMini(isWxMini);
            return this;
        }

        public Builder setType(String type){
            shareParams.setType(type);
            return this;
        }

        public MedalParams build() {
            return shareParams;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // writeParcelable records the class name ahead of the object's fields, which is what
            // lets Builder(Parcel) recreate the nested MedalParams.
            out.writeParcelable(shareParams, flags);
        }
    }
}
