/*
 * Holds one page's tracking data: identifiers, the spm or name used as its source, its kind, and
 * flags describing how the page was reached. Instances are built through the nested Builder, whose
 * build() copies its fields into a new object, or rebuilt from an Android Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must keep the same field order. Only type, pageToken,
 * pageId, pageSeq, spm, pageName, the four navigation flags and pageStartTime cross the Parcel, so
 * pageType and pageEnd stay at their defaults on the receiving side. getPageSrc and getString
 * derive readable strings from the stored fields.
 */
package com.mpaas.mriver.integration.tracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TrackerPageInfo implements Parcelable {
    /**
     * Written to a Parcel by its ordinal, so reordering the Type constants changes how already
     * written parcel data is read back.
     */
    public Type type;
    public String pageToken;
    public String pageId;
    public String pageSeq;
    //该页面支持跳转时的 spm 参数
    public String spm;
    public String pageName;
    /**
     * Not parcelled, so an instance read from a Parcel always has null here.
     */
    public PageType pageType;

    //跳转来源
    public boolean fromHome;
    public boolean pageBack;
    public boolean multiStepBack;
    public boolean pageRepeat;
    public String pageStartTime;

    /**
     * Neither parcelled nor copied from the Builder, so it stays false until setPageEnd is called.
     */
    public boolean pageEnd;

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageSeq() {
        return pageSeq;
    }

    /**
     * Builds "source|pageId", where the source is spm if non-empty, otherwise pageName, otherwise
     * an empty string. Example: spm empty, pageName "detail" and pageId "p7" give "detail|p7";
     * with both spm and pageName empty the result is "|p7", and a null pageId is appended as the
     * text null.
     */
    public String getPageSrc() {
        String sspm = spm;
        if (TextUtils.isEmpty(spm)) {
            if (!TextUtils.isEmpty(pageName)) {
                sspm = pageName;
            }else {
                sspm = "";
            }
        }
        return sspm + "|" + pageId;
    }

    public String getPageStartTime() {
        return pageStartTime;
    }

    public String getPageToken() {
        return pageToken;
    }

    public PageType getPageType() {
        return pageType;
    }

    public String getSpm() {
        return spm;
    }

    /**
     * Debug text; a null type prints as an empty name instead of throwing, while other null fields
     * print as null.
     */
    public String getString(){
        return "PageInfo{" +
                "pageToken=" + pageToken +
                ", type='" + (type == null ? "" : type.name()) + '\'' +
                ", pageId='" + pageId + '\'' +
                ", spm='" + spm + '\'' +
                ", pageName='" + pageName + '\'' +
                ", pageEnd='" + pageEnd  +
                ", fromHome='" + fromHome + '\'' +
                ", pageStartTime='" + pageStartTime  +
                '}';
    }

    public Type getType() {
        return type;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public boolean isMultiStepBack() {
        return multiStepBack;
    }

    public boolean isPageBack() {
        return pageBack;
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public boolean isPageRepeat() {
        return pageRepeat;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public void setMultiStepBack(boolean multiStepBack) {
        this.multiStepBack = multiStepBack;
    }

    public void setPageBack(boolean pageBack) {
        this.pageBack = pageBack;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageRepeat(boolean pageRepeat) {
        this.pageRepeat = pageRepeat;
    }

    public void setPageSeq(String pageSeq) {
        this.pageSeq = pageSeq;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }


    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any failure, such as an ordinal
     * outside Type's range, is swallowed, leaving the failing field and every later one at its
     * default of null or false.
     */
    public TrackerPageInfo(Parcel source) {
        super();
        try {
            this.type = Type.values()[source.readInt()];
            this.pageToken = source.readString();
            this.pageId = source.readString();
            this.pageSeq = source.readString();
            this.spm = source.readString();
            this.pageName = source.readString();
            // Each flag arrives as one byte, and any non-zero byte reads as true.
            this.fromHome = source.readByte() != 0;
            this.pageBack = source.readByte() != 0;
            this.multiStepBack = source.readByte() != 0;
            this.pageRepeat = source.readByte() != 0;
            this.pageStartTime = source.readString();
        }catch (Throwable ignore){ }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must be non-null here, since its ordinal is the first value written.
        dest.writeInt(this.type.ordinal());
        dest.writeString(this.pageToken);
        dest.writeString(this.pageId);
        dest.writeString(this.pageSeq);
        dest.writeString(this.spm);
        dest.writeString(this.pageName);
        // Booleans go out as the bytes 1 or 0 to match the byte reads in the Parcel constructor.
        dest.writeByte((byte) (this.fromHome ? 1 : 0));
        dest.writeByte((byte) (this.pageBack ? 1 : 0));
        dest.writeByte((byte) (this.multiStepBack ? 1 : 0));
        dest.writeByte((byte) (this.pageRepeat ? 1 : 0));
        dest.writeString(this.pageStartTime);
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TrackerPageInfo> CREATOR = new Parcelable.Creator<TrackerPageInfo>() {
        public TrackerPageInfo createFromParcel(Parcel source) {
            return new TrackerPageInfo(source);
        }

        public TrackerPageInfo[] newArray(int size) {
            return new TrackerPageInfo[size];
        }};

    /**
     * Copies every Builder field except pageEnd; anything left unset on the Builder stays null or
     * false.
     */
    private TrackerPageInfo(Builder builder){
        this.type = builder.type;
        this.pageToken = builder.pageToken;
        this.pageId = builder.pageId;
        this.pageSeq = builder.pageSeq;
        this.spm = builder.spm;
        this.pageName = builder.pageName;
        this.pageType = builder.pageType;
        this.fromHome = builder.fromHome;
        this.pageBack = builder.pageBack;
        this.multiStepBack = builder.multiStepBack;
        this.pageRepeat = builder.pageRepeat;
        this.pageStartTime = builder.pageStartTime;
    }

    /**
     * Mutable builder whose setters each return the same instance so calls can be chained;
     * pageToken is given to the constructor and every other field is optional.
     */
    public static final class Builder{
        public Type type;
        public String pageToken;
        public String pageId;
        public String pageSeq;
        //该页面支持跳转时的 spm 参数
        public String spm;
        public String pageName;
        public PageType pageType;

        //跳转来源
        public boolean fromHome;
        public boolean pageBack;
        public boolean multiStepBack;
        public boolean pageRepeat;
        public String pageStartTime;

        public boolean pageEnd;

        public Builder(String pageToken){
           this.pageToken = pageToken;
        }

        public final Builder fromHome(boolean fromHome){
            this.fromHome = fromHome;
            return this;
        }

        public final Builder multiStepBack(boolean multiStepBack){
            this.multiStepBack = multiStepBack;
            return this;
        }

        public final Builder pageBack(boolean pageBack){
            this.pageBack = pageBack;
            return this;
        }

        public final Builder pageId(String pageId){
            this.pageId = pageId;
            return this;
        }

        public final Builder pageName(String pageName){
            this.pageName = pageName;
            return this;
        }

        public final Builder pageRepeat(boolean pageRepeat){
            this.pageRepeat = pageRepeat;
            return this;
        }

        public final Builder pageSeq(String pageSeq){
            this.pageSeq = pageSeq;
            return this;
        }

        public final Builder pageStartTime(String pageStartTime){
            this.pageStartTime = pageStartTime;
            return this;
        }

        public final Builder pageType(PageType pageType){
            this.pageType = pageType;
            return this;
        }

        public final Builder spm(String spm){
            this.spm = spm;
            return this;
        }

        public final Builder type(Type type){
            this.type = type;
            return this;
        }


        /**
         * Each call creates a new TrackerPageInfo from the Builder's current values, so one
         * Builder can produce several separate instances.
         */
        public final TrackerPageInfo build(){
            return new TrackerPageInfo(this);
        }
    }

    /**
     * brief page type
     */
    public static enum PageType {
        /**
         * Each constant carries a lower-case label in value; that field is public and non-final,
         * so value() returns whatever it currently holds.
         */
        PageTypeNone("none"), PageTypeNative("native"), PageTypeTiny("tiny"), PageTypeH5("h5");

        public String value;

        PageType(String value) {
            this.value = value;
        }

        public final String value() {
            return this.value;
        }
    }

    public enum Type{
        /**
         * 手动触发的页面切换，比如从A页面跳转到B页面
         */
        MANUAL,
        /**
         * 自动触发的页面，一般位于手动触发的切换的中间，重做场景一般是重复的自动触发，比如从A页面跳转到B页，B页面自动跳转到C页面
         */
        AUTO,
        /**
         * 小程序页面切换
         */
        TINY;
    }
}
