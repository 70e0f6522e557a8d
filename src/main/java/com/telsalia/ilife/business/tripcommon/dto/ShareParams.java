/*
 * Carries the station, time, train and passenger strings plus the share flags for one share
 * action, and lets them pass between Android components as a Parcelable. Callers get a fresh
 * object from the nested Builder, which fills a private empty instance through chained setters.
 * The Parcel constructor rebuilds an object by reading the fields in the order writeToParcel
 * writes them. Builder is Parcelable as well and nests the whole object, so an unfinished object
 * can also be handed across. Every field is public and mutable, and the getters and setters pass
 * values through unchecked.
 */
package com.telsalia.ilife.business.tripcommon.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function: 分享相关信息对象
 */
public class ShareParams implements Parcelable {

    /**
     * The platform uses this to recreate objects from a Parcel: createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of null slots.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };
    public String travelId;
    public String tripTimes;
    public String startStation;
    public String arrivalStation;
    public String startTimes;
    public String arrivalTimes;
    public String trainNumber;
    public String incentiveTitle;
    /**
     * Defaults to false; unlike the other flags, it sits among the Strings in the parcel layout,
     * written right after incentiveTitle.
     */
    public boolean showBonusFlag = false;
    public String trainSeat;
    public String carriageNo;
    public String trainType;
    public String passengerName;
    public String title;
    public String description;
    public String url;
    public String filePath;
    public String platform;
    /**
     * Starts as the empty string rather than null, so getType on a fresh object is non-null.
     * setType(null), or a parcel that carries null, still yields null.
     */
    public String type = "";
    /**
     * Stays -1 until setPosition is called; no Builder method sets it, so it is changed on the
     * built object directly.
     */
    public int position = -1;
    public boolean isImage = false;
    public boolean isHaveMap = false;
    public boolean isWxMini = false;
    // 默认允许长按保存图片
    public boolean isEnableSaveImage = true;
    // 是否使用本地分享
    public boolean isLocalShare = false;

    /**
     * Private, so code outside this class gets an empty instance only via Builder; the Parcel
     * constructor remains public for CREATOR.
     */
    private ShareParams() {
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public String getArrivalTimes() {
        return arrivalTimes;
    }

    public void setArrivalTimes(String arrivalTimes) {
        this.arrivalTimes = arrivalTimes;
    }

    public String getCarriageNo() {
        return carriageNo;
    }

    public void setCarriageNo(String carriageNo) {
        this.carriageNo = carriageNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnableSaveImage() {
        return isEnableSaveImage;
    }

    public void setEnableSaveImage(boolean enableSaveImage) {
        isEnableSaveImage = enableSaveImage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isHaveMap() {
        return isHaveMap;
    }

    public void setHaveMap(boolean haveMap) {
        isHaveMap = haveMap;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public String getIncentiveTitle() {
        return incentiveTitle;
    }

    public void setIncentiveTitle(String incentiveTitle) {
        this.incentiveTitle = incentiveTitle;
    }

    public boolean isLocalShare() {
        return isLocalShare;
    }

    public void setLocalShare(boolean localShare) {
        isLocalShare = localShare;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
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

    public boolean isShowBonusFlag() {
        return showBonusFlag;
    }

    public void setShowBonusFlag(boolean showBonusFlag) {
        this.showBonusFlag = showBonusFlag;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainSeat() {
        return trainSeat;
    }

    public void setTrainSeat(String trainSeat) {
        this.trainSeat = trainSeat;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isWxMini() {
        return isWxMini;
    }

    public void setWxMini(boolean wxMini) {
        isWxMini = wxMini;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Defines the parcel layout: eight Strings, the showBonusFlag byte, ten more Strings,
        // position as an int, then five flag bytes. The constructor below must read the same
        // sequence, so a field added, removed or reordered has to change both methods together, or
        // each later value is read into the wrong field.
        out.writeString(travelId);
        out.writeString(tripTimes);
        out.writeString(startStation);
        out.writeString(arrivalStation);
        out.writeString(startTimes);
        out.writeString(arrivalTimes);
        out.writeString(trainNumber);
        out.writeString(incentiveTitle);
        // Booleans are encoded as a single byte, 1 for true and 0 for false.
        out.writeByte((byte) (showBonusFlag ? 1 : 0));
        out.writeString(trainSeat);
        out.writeString(carriageNo);
        out.writeString(trainType);
        out.writeString(passengerName);
        out.writeString(title);
        out.writeString(description);
        out.writeString(url);
        out.writeString(filePath);
        out.writeString(platform);
        // writeString accepts null, so an unset String field, or type after setType(null), comes
        // back as null.
        out.writeString(type);
        out.writeInt(position);
        out.writeByte((byte) (isImage ? 1 : 0));
        out.writeByte((byte) (isHaveMap ? 1 : 0));
        out.writeByte((byte) (isWxMini ? 1 : 0));
        out.writeByte((byte) (isEnableSaveImage ? 1 : 0));
        out.writeByte((byte) (isLocalShare ? 1 : 0));
    }

    public ShareParams(Parcel in) {
        travelId = in.readString();
        tripTimes = in.readString();
        startStation = in.readString();
        arrivalStation = in.readString();
        startTimes = in.readString();
        arrivalTimes = in.readString();
        trainNumber = in.readString();
        incentiveTitle = in.readString();
        // Any nonzero byte reads as true; since the writer emits only 1 or 0, each flag returns
        // exactly as it was sent.
        showBonusFlag = (in.readByte() != 0);
        trainSeat = in.readString();
        carriageNo = in.readString();
        trainType = in.readString();
        passengerName = in.readString();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        filePath = in.readString();
        platform = in.readString();
        type = in.readString();
        position = in.readInt();
        isImage = (in.readByte() != 0);
        isHaveMap = (in.readByte() != 0);
        isWxMini = (in.readByte() != 0);
        // This overwrites the field initializer, so an object that arrives by parcel keeps the
        // sender's value even where the sender turned off the true default.
        isEnableSaveImage = (in.readByte() != 0);
        isLocalShare = (in.readByte() != 0);
    }

    /**
     * Wraps one ShareParams created in the no-argument constructor, and each setter writes into it
     * and returns this for chaining. build hands out that same instance, not a copy, so Builder
     * calls made after build still change the returned object, and calling build twice gives the
     * same object.
     */
    public static class Builder implements Parcelable {
        public ShareParams shareParams;

        public Builder() {
            shareParams = new ShareParams();
        }

        /**
         * Reads the single nested parcelable that writeToParcel wrote; the ShareParams class
         * loader is passed so the class named in the parcel can be found.
         */
        public Builder(Parcel in) {
            shareParams = in.readParcelable(ShareParams.class.getClassLoader());
        }

        /**
         * Lets a Builder be put into a Parcel on its own; unparcelling yields a new Builder around
         * a new ShareParams, separate from the sender's.
         */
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

        /**
         * These methods cover most fields. tripTimes, incentiveTitle, filePath, platform, type and
         * position have no method here and are set on the built object through its own setters or
         * public fields.
         */
        public Builder setTrainType(String trainType) {
            shareParams.setTrainType(trainType);
            return this;
        }

        public Builder setCarriageNo(String carriageNo) {
            shareParams.setCarriageNo(carriageNo);
            return this;
        }

        public Builder setTrainSeat(String trainSeat) {
            shareParams.setTrainSeat(trainSeat);
            return this;
        }

        /**
         * Named like a query, but it sets isHaveMap and returns the Builder.
         */
        public Builder isHaveMap(boolean haveMap) {
            shareParams.setHaveMap(haveMap);
            return this;
        }

        /**
         * Writes the url field; the parameter name linkUrl differs from the field it sets.
         */
        public Builder setUrl(String linkUrl) {
            shareParams.setUrl(linkUrl);
            return this;
        }

        public Builder setDescription(String content) {
            shareParams.setDescription(content);
            return this;
        }

        public Builder setShowBonusFlag(boolean showBonusFlag) {
            shareParams.setShowBonusFlag(showBonusFlag);
            return this;
        }

        public Builder setTravelId(String travelId) {
            shareParams.setTravelId(travelId);
            return this;
        }

        public Builder setPassengerName(String passengerName) {
            shareParams.setPassengerName(passengerName);
            return this;
        }

        /**
         * The sourceStation argument is stored as startStation; setArrivalStation likewise stores
         * targetStation as arrivalStation.
         */
        public Builder setStartStation(String sourceStation) {
            shareParams.setStartStation(sourceStation);
            return this;
        }

        public Builder setStartTimes(String startTimes) {
            shareParams.setStartTimes(startTimes);
            return this;
        }

        public Builder setArrivalStation(String targetStation) {
            shareParams.setArrivalStation(targetStation);
            return this;
        }

        public Builder setArrivalTimes(String arrivalTimes) {
            shareParams.setArrivalTimes(arrivalTimes);
            return this;
        }

        public Builder setTrainNumber(String trainNumber) {
            shareParams.setTrainNumber(trainNumber);
            return this;
        }

        public Builder setImage(boolean image) {
            shareParams.setImage(image);
            return this;
        }

        /**
         * Only needed to pass false, since a new object already has isEnableSaveImage true.
         */
        public Builder setEnableSaveImage(boolean enableSaveImage) {
            shareParams.setEnableSaveImage(enableSaveImage);
            return this;
        }

        /**
         * A new object starts with isLocalShare false, so this call matters only when passing
         * true.
         */
        public Builder setLocalShare(boolean localShare) {
            shareParams.setLocalShare(localShare);
            return this;
        }

        public Builder setIsWxMini(boolean isWxMini){
            shareParams.setWxMini(isWxMini);
            return this;
        }

        public Builder setTitle(String title){
            shareParams.setTitle(title);
            return this;
        }

        public ShareParams build() {
            return shareParams;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // writeParcelable records the class name ahead of the object's own fields, which is
            // what lets the Builder(Parcel) constructor find and recreate it.
            out.writeParcelable(shareParams, flags);
        }
    }
}
