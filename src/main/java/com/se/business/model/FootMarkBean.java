/*
 * Holds one content record with counters, timestamps, location fields, a list of image strings and
 * a list of nested ItemsBean entries, all reached through plain getters and setters. ItemsBean
 * repeats the same record fields with concrete types and adds layout state: min and max bounds
 * named info, center, poi and inverse info, visibility and priority flags, a total count, and area
 * and city names. ItemsBean and its nested PositionData implement Parcelable, and each reads its
 * fields back in exactly the order its writeToParcel writes them. ItemsBean identity in equals and
 * hashCode rests solely on the position_lat and position_lng strings.
 */
package com.se.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Parcelable or Serializable itself, so only its ItemsBean entries can be sent through a
 * Parcel; fields typed Object (algs, creator, is_subscribe and others) accept any value and
 * callers must cast what they read.
 */
public class FootMarkBean {

    private Object algs;
    /**
     * Counts are plain ints that default to zero, so an unset count and a real zero look the same.
     */
    private int cc_count;
    private int content_type;
    private Object creator;
    private int drive_count;
    private String iid;
    /**
     * Both times are longs and read as 0 until set; nothing here fixes their unit.
     */
    private long insert_time;
    private Object is_subscribe;
    private int position_area;
    private int position_city;
    private String position_id;
    /**
     * Coordinates are kept as strings, not numbers; the nested ItemsBean compares its fields of
     * the same names character by character, so "30.1" and "30.10" count as different places
     * there.
     */
    private String position_lat;
    private String position_lng;
    private String position_name;
    private int position_province;
    private long pub_time;
    private Object rec_reason;
    private Object self_publish;
    private int share_count;
    private long source_id;
    private Object source_name;
    private int source_type;
    private int status;
    private String summary;
    private String title;
    private int type;
    private String unq_id;
    private int up_count;
    private int video_length;
    private int view_count;
    private Object view_url;
    /**
     * Both lists start null and are stored by reference: setImages and setItems keep the caller's
     * list, and the getters hand back that same object, so edits through either side change this
     * bean.
     */
    private List<String> images;
    private List<ItemsBean> items;
    /**
     * Defaults to false on a new bean and changes only through setHandled; no other method of this
     * class reads or writes it.
     */
    private boolean isHandled;
    public boolean isHandled() {
        return isHandled;
    }

    public void setHandled(boolean handled) {
        isHandled = handled;
    }

    public Object getAlgs() {
        return algs;
    }

    public void setAlgs(Object algs) {
        this.algs = algs;
    }

    public int getCc_count() {
        return cc_count;
    }

    public void setCc_count(int cc_count) {
        this.cc_count = cc_count;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public int getDrive_count() {
        return drive_count;
    }

    public void setDrive_count(int drive_count) {
        this.drive_count = drive_count;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public Object getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(Object is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public int getPosition_area() {
        return position_area;
    }

    public void setPosition_area(int position_area) {
        this.position_area = position_area;
    }

    public int getPosition_city() {
        return position_city;
    }

    public void setPosition_city(int position_city) {
        this.position_city = position_city;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_lat() {
        return position_lat;
    }

    public void setPosition_lat(String position_lat) {
        this.position_lat = position_lat;
    }

    public String getPosition_lng() {
        return position_lng;
    }

    public void setPosition_lng(String position_lng) {
        this.position_lng = position_lng;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public int getPosition_province() {
        return position_province;
    }

    public void setPosition_province(int position_province) {
        this.position_province = position_province;
    }

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public Object getRec_reason() {
        return rec_reason;
    }

    public void setRec_reason(Object rec_reason) {
        this.rec_reason = rec_reason;
    }

    public Object getSelf_publish() {
        return self_publish;
    }

    public void setSelf_publish(Object self_publish) {
        this.self_publish = self_publish;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public Object getSource_name() {
        return source_name;
    }

    public void setSource_name(Object source_name) {
        this.source_name = source_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnq_id() {
        return unq_id;
    }

    public void setUnq_id(String unq_id) {
        this.unq_id = unq_id;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public Object getView_url() {
        return view_url;
    }

    public void setView_url(Object view_url) {
        this.view_url = view_url;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * May be null, since nothing here creates an empty list; callers iterating items must check
     * first.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Per-item record with the outer fields retyped (algs as int, creator and rec_reason as
     * String, is_subscribe and self_publish as boolean) plus layout state. It implements
     * Parcelable so items can be written to and rebuilt from an Android Parcel; the Parcel
     * constructor and writeToParcel form a strict positional contract, so adding or reordering a
     * field means editing both at the same position.
     */
    public static class ItemsBean implements Parcelable {

        /**
         * An int here, while the outer bean stores algs as an Object; nothing in this file
         * converts between the two.
         */
        private int algs;
        private int cc_count;
        private int content_type;
        private String creator;
        private int drive_count;
        private String iid;
        private long insert_time;
        private boolean is_subscribe;
        private int position_area;
        private int position_city;
        private String position_id;
        private String position_lat;
        private String position_lng;
        private String position_name;
        private int position_province;
        private long pub_time;
        private String rec_reason;
        private boolean self_publish;
        private int share_count;
        private long source_id;
        private String source_name;
        private int source_type;
        private int status;
        private String summary;
        private String title;
        private int type;
        private String unq_id;
        private int up_count;
        private int video_length;
        private int view_count;
        private String view_url;
        /**
         * Not written by writeToParcel, so an item rebuilt from a Parcel has items null; the same
         * holds for centerX, centerY and position_data.
         */
        private Object items;
        private List<String> images;

        /**
         * Carried through the Parcel as a single int right after the images list.
         */
        private int pointType;
        /**
         * Kept as strings while every other bound is a double, and never parcelled, so these two
         * survive only on the original object.
         */
        private String centerX;
        private String centerY;
        /**
         * Bounding values for three regions named info, center and poi. Declaration order differs
         * from the wire order, which is MaxX, MaxY, MinX, MinY for info, then center, then poi;
         * the read and write methods, not this list, define that order.
         */
        private double infoMaxX;
        private double infoMaxY;
        private double centerMaxX;
        private double centerMaxY;
        private double poiMaxX;
        private double poiMaxY;
        private double infoMinX;
        private double infoMinY;
        private double centerMinX;
        private double centerMinY;
        private double poiMinX;
        private double poiMinY;

        /**
         * Public as well as wrapped by getPosition_data and setPosition_data, so callers may read
         * or replace it directly without going through the accessors.
         */
        public PositionData position_data;

        /**
         * A new ItemsBean starts with both visibility flags true and firstPriority, isCenter and
         * isArrowUp false; the Parcel constructor overwrites all five from the stream, so these
         * defaults apply only to the no-argument constructor.
         */
        private boolean infoVisible = true;
        private boolean poiVisible = true;
        private boolean firstPriority;
        private boolean isCenter;
        private boolean isArrowUp;
        private String position_area_name;
        /**
         * The two names travel in the parcel after totalNum, separately from the int fields
         * position_city and position_area, which are parcelled much earlier.
         */
        private String position_city_name;
        private int totalNum;
        /**
         * Second set of info bounds, appended as the last four doubles of the parcel in the order
         * MaxX, MaxY, MinX, MinY.
         */
        private double inverseInfoMaxX;
        private double inverseInfoMaxY;
        private double inverseInfoMinX;
        private double inverseInfoMinY;

        public PositionData getPosition_data() {
            return position_data;
        }

        public void setPosition_data(PositionData position_data) {
            this.position_data = position_data;
        }

        /**
         * Two items are equal when their position_lat strings match and their position_lng strings
         * match; titles, ids, counts and bounds are ignored, so a set keeps only one item per
         * coordinate pair. This item's position_lat, and its position_lng when the latitudes
         * match, must be non-null or a NullPointerException is thrown; a null position_lat or
         * position_lng on the other item just gives false.
         */
        @Override
        public boolean equals(Object obj) {
            // Identity check first, so an item equals itself even when its coordinates are null.
            if (this == obj) {
                return true;
            }

            // Exact class match rather than instanceof, so a subclass instance never equals an
            // ItemsBean.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            ItemsBean mapItemBean = (ItemsBean) obj;
            // The && stops after a latitude mismatch, so position_lng is read only when the
            // latitudes already agree.
            return this.position_lat.equals(mapItemBean.position_lat)
                    && this.position_lng.equals(mapItemBean.position_lng);
        }

        @Override
        public int hashCode() {
            int result = this.position_lat.hashCode();
            result = 31 * result + this.position_lng.hashCode();
            return result;
        }

        public double getInverseInfoMaxX() {
            return inverseInfoMaxX;
        }

        public void setInverseInfoMaxX(double inverseInfoMaxX) {
            this.inverseInfoMaxX = inverseInfoMaxX;
        }

        public double getInverseInfoMinX() {
            return inverseInfoMinX;
        }

        public void setInverseInfoMinX(double inverseInfoMinX) {
            this.inverseInfoMinX = inverseInfoMinX;
        }

        public double getInverseInfoMaxY() {
            return inverseInfoMaxY;
        }

        public void setInverseInfoMaxY(double inverseInfoMaxY) {
            this.inverseInfoMaxY = inverseInfoMaxY;
        }

        public double getInverseInfoMinY() {
            return inverseInfoMinY;
        }

        public void setInverseInfoMinY(double inverseInfoMinY) {
            this.inverseInfoMinY = inverseInfoMinY;
        }

        public String getPosition_area_name() {
            return position_area_name;
        }

        public void setPosition_area_name(String position_area_name) {
            this.position_area_name = position_area_name;
        }

        public String getPosition_city_name() {
            return position_city_name;
        }

        public void setPosition_city_name(String position_city_name) {
            this.position_city_name = position_city_name;
        }

        public boolean isArrowUp() {
            return isArrowUp;
        }

        public void setArrowUp(boolean arrowUp) {
            isArrowUp = arrowUp;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public boolean isCenter() {
            return isCenter;
        }

        public void setCenter(boolean center) {
            isCenter = center;
        }

        public boolean isFirstPriority() {
            return firstPriority;
        }

        public void setFirstPriority(boolean firstPriority) {
            this.firstPriority = firstPriority;
        }

        public boolean isInfoVisible() {
            return infoVisible;
        }

        public void setInfoVisible(boolean infoVisible) {
            this.infoVisible = infoVisible;
        }

        public boolean isPoiVisible() {
            return poiVisible;
        }

        public void setPoiVisible(boolean poiVisible) {
            this.poiVisible = poiVisible;
        }

        /**
         * Returns the string as stored; there is no conversion to the double form used by the
         * other bounds.
         */
        public String getCenterX() {
            return centerX;
        }

        public void setCenterX(String centerX) {
            this.centerX = centerX;
        }

        public String getCenterY() {
            return centerY;
        }

        public void setCenterY(String centerY) {
            this.centerY = centerY;
        }

        public double getInfoMaxX() {
            return infoMaxX;
        }

        public void setInfoMaxX(double infoMaxX) {
            this.infoMaxX = infoMaxX;
        }

        public double getInfoMinX() {
            return infoMinX;
        }

        public void setInfoMinX(double infoMinX) {
            this.infoMinX = infoMinX;
        }

        public double getInfoMaxY() {
            return infoMaxY;
        }

        public void setInfoMaxY(double infoMaxY) {
            this.infoMaxY = infoMaxY;
        }

        public double getInfoMinY() {
            return infoMinY;
        }

        public void setInfoMinY(double infoMinY) {
            this.infoMinY = infoMinY;
        }

        public double getCenterMaxX() {
            return centerMaxX;
        }

        public void setCenterMaxX(double centerMaxX) {
            this.centerMaxX = centerMaxX;
        }

        public double getCenterMinX() {
            return centerMinX;
        }

        public void setCenterMinX(double centerMinX) {
            this.centerMinX = centerMinX;
        }

        public double getCenterMaxY() {
            return centerMaxY;
        }

        public void setCenterMaxY(double centerMaxY) {
            this.centerMaxY = centerMaxY;
        }

        public double getCenterMinY() {
            return centerMinY;
        }

        public void setCenterMinY(double centerMinY) {
            this.centerMinY = centerMinY;
        }

        public double getPoiMaxX() {
            return poiMaxX;
        }

        public void setPoiMaxX(double poiMaxX) {
            this.poiMaxX = poiMaxX;
        }

        public double getPoiMinX() {
            return poiMinX;
        }

        public void setPoiMinX(double poiMinX) {
            this.poiMinX = poiMinX;
        }

        public double getPoiMaxY() {
            return poiMaxY;
        }

        public void setPoiMaxY(double poiMaxY) {
            this.poiMaxY = poiMaxY;
        }

        public double getPoiMinY() {
            return poiMinY;
        }

        public void setPoiMinY(double poiMinY) {
            this.poiMinY = poiMinY;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getAlgs() {
            return algs;
        }

        public void setAlgs(int algs) {
            this.algs = algs;
        }

        public int getCc_count() {
            return cc_count;
        }

        public void setCc_count(int cc_count) {
            this.cc_count = cc_count;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getDrive_count() {
            return drive_count;
        }

        public void setDrive_count(int drive_count) {
            this.drive_count = drive_count;
        }

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public long getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }

        /**
         * Named get rather than is, but returns the boolean that the parcel carries as one byte.
         */
        public boolean getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getPosition_area() {
            return position_area;
        }

        public void setPosition_area(int position_area) {
            this.position_area = position_area;
        }

        public int getPosition_city() {
            return position_city;
        }

        public void setPosition_city(int position_city) {
            this.position_city = position_city;
        }

        public String getPosition_id() {
            return position_id;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public String getPosition_lat() {
            return position_lat;
        }

        /**
         * Changing this, or position_lng, alters the item's equality and hash code.
         */
        public void setPosition_lat(String position_lat) {
            this.position_lat = position_lat;
        }

        public String getPosition_lng() {
            return position_lng;
        }

        public void setPosition_lng(String position_lng) {
            this.position_lng = position_lng;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public int getPosition_province() {
            return position_province;
        }

        public void setPosition_province(int position_province) {
            this.position_province = position_province;
        }

        public long getPub_time() {
            return pub_time;
        }

        public void setPub_time(long pub_time) {
            this.pub_time = pub_time;
        }

        public String getRec_reason() {
            return rec_reason;
        }

        public void setRec_reason(String rec_reason) {
            this.rec_reason = rec_reason;
        }

        public boolean getSelf_publish() {
            return self_publish;
        }

        public void setSelf_publish(boolean self_publish) {
            this.self_publish = self_publish;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public long getSource_id() {
            return source_id;
        }

        public void setSource_id(long source_id) {
            this.source_id = source_id;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUnq_id() {
            return unq_id;
        }

        public void setUnq_id(String unq_id) {
            this.unq_id = unq_id;
        }

        public int getUp_count() {
            return up_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }

        public int getVideo_length() {
            return video_length;
        }

        public void setVideo_length(int video_length) {
            this.video_length = video_length;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getView_url() {
            return view_url;
        }

        public void setView_url(String view_url) {
            this.view_url = view_url;
        }

        public Object getItems() {
            return items;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the caller's list as is; after a Parcel round trip the copy holds a fresh
         * ArrayList instead.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument one;
         * fields keep their declared initial values.
         */
        public ItemsBean() {

        }

        /**
         * Rebuilds an item by reading values positionally through the setters, in the exact
         * sequence writeToParcel emits them; a single missing, extra or swapped read shifts every
         * later value. Fields outside that sequence remain at their initial values.
         */
        public ItemsBean(Parcel in) {
            setAlgs(in.readInt());
            setCc_count(in.readInt());
            setContent_type(in.readInt());
            // readString returns null when null was written, so creator and the other string
            // fields round-trip null values.
            setCreator(in.readString());
            setDrive_count(in.readInt());
            setIid(in.readString());
            setInsert_time(in.readLong());
            // The byte was written as 1 or 0; any non-zero byte reads back as true.
            setIs_subscribe(in.readByte() != 0);
            setPosition_area(in.readInt());
            setPosition_city(in.readInt());
            setPosition_id(in.readString());
            setPosition_lat(in.readString());
            setPosition_lng(in.readString());
            setPosition_name(in.readString());
            setPosition_province(in.readInt());
            setPub_time(in.readLong());
            setRec_reason(in.readString());
            setSelf_publish(in.readByte() != 0);
            setShare_count(in.readInt());
            // source_id is a long on both sides; reading it with readInt would misalign every
            // field after it.
            setSource_id(in.readLong());
            setSource_name(in.readString());
            setSource_type(in.readInt());
            setStatus(in.readInt());
            setSummary(in.readString());
            setTitle(in.readString());
            setType(in.readInt());
            setUnq_id(in.readString());
            setUp_count(in.readInt());
            setVideo_length(in.readInt());
            setView_count(in.readInt());
            setView_url(in.readString());
            // readList fills a freshly created ArrayList using the String class loader, so after
            // unparcelling images refers to a new list object rather than the sender's.
            List<String> imageList = new ArrayList<>();
            in.readList(imageList, String.class.getClassLoader());
            setImages(imageList);
            // pointType is the first value after the list, so readList must consume the whole
            // list, including its size, before this read.
            setPointType(in.readInt());
            setInfoMaxX(in.readDouble());
            setInfoMaxY(in.readDouble());
            setInfoMinX(in.readDouble());
            setInfoMinY(in.readDouble());
            setCenterMaxX(in.readDouble());
            setCenterMaxY(in.readDouble());
            setCenterMinX(in.readDouble());
            setCenterMinY(in.readDouble());
            setPoiMaxX(in.readDouble());
            setPoiMaxY(in.readDouble());
            setPoiMinX(in.readDouble());
            setPoiMinY(in.readDouble());
            // Flags are stored inverted: 0 means true.
            setInfoVisible(in.readInt() == 0);
            setPoiVisible(in.readInt() == 0);
            setFirstPriority(in.readInt() == 0);
            setCenter(in.readInt() == 0);
            setArrowUp(in.readInt() == 0);
            // totalNum follows the five inverted flags and precedes the two name strings, matching
            // the write side.
            setTotalNum(in.readInt());
            setPosition_area_name(in.readString());
            setPosition_city_name(in.readString());
            // The inverse info bounds come last, so new fields appended to writeToParcel must also
            // be read after these four.
            setInverseInfoMaxX(in.readDouble());
            setInverseInfoMaxY(in.readDouble());
            setInverseInfoMinX(in.readDouble());
            setInverseInfoMinY(in.readDouble());
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild items;
         * createFromParcel delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new ItemsBean[size];
            }
        };

        /**
         * Zero means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(algs);
            dest.writeInt(cc_count);
            dest.writeInt(content_type);
            dest.writeString(creator);
            dest.writeInt(drive_count);
            dest.writeString(iid);
            dest.writeLong(insert_time);
            // Booleans from the record part go out as bytes 1 or 0, while the layout flags further
            // down use ints with the opposite meaning.
            dest.writeByte((byte) (is_subscribe ? 1 : 0));
            dest.writeInt(position_area);
            dest.writeInt(position_city);
            dest.writeString(position_id);
            dest.writeString(position_lat);
            dest.writeString(position_lng);
            dest.writeString(position_name);
            dest.writeInt(position_province);
            dest.writeLong(pub_time);
            dest.writeString(rec_reason);
            dest.writeByte((byte) (self_publish ? 1 : 0));
            dest.writeInt(share_count);
            dest.writeLong(source_id);
            dest.writeString(source_name);
            dest.writeInt(source_type);
            dest.writeInt(status);
            dest.writeString(summary);
            dest.writeString(title);
            dest.writeInt(type);
            dest.writeString(unq_id);
            dest.writeInt(up_count);
            dest.writeInt(video_length);
            dest.writeInt(view_count);
            dest.writeString(view_url);
            // writeList records each element with its type; the reader supplies the String class
            // loader to restore them.
            dest.writeList(images);
            dest.writeInt(pointType);
            // Info bounds go out max X, max Y, min X, min Y; the reader calls setInfoMaxX,
            // setInfoMaxY, setInfoMinX and setInfoMinY in that same order.
            dest.writeDouble(infoMaxX);
            dest.writeDouble(infoMaxY);
            dest.writeDouble(infoMinX);
            dest.writeDouble(infoMinY);

            dest.writeDouble(centerMaxX);
            dest.writeDouble(centerMaxY);
            dest.writeDouble(centerMinX);
            dest.writeDouble(centerMinY);

            dest.writeDouble(poiMaxX);
            dest.writeDouble(poiMaxY);
            dest.writeDouble(poiMinX);
            dest.writeDouble(poiMinY);

            // Matches the reader's inversion: infoVisible true writes 0, and the reader's check 0
            // == 0 turns it back into true; false writes 1 and reads back false.
            dest.writeInt(infoVisible ? 0 : 1);
            dest.writeInt(poiVisible ? 0 : 1);
            dest.writeInt(firstPriority ? 0 : 1);
            dest.writeInt(isCenter ? 0 : 1);
            dest.writeInt(isArrowUp ? 0 : 1);
            dest.writeInt(totalNum);
            dest.writeString(position_area_name);
            dest.writeString(position_city_name);
            dest.writeDouble(inverseInfoMaxX);
            dest.writeDouble(inverseInfoMaxY);
            dest.writeDouble(inverseInfoMinX);
            dest.writeDouble(inverseInfoMinY);
        }

        /**
         * Seven public strings for a place; province, city and area are strings here, although
         * ItemsBean keeps its own fields of those names as ints. Its only constructor takes a
         * Parcel and is protected, so outside this package and its subclasses new instances come
         * only from CREATOR.
         */
        public static class PositionData implements Parcelable{
            public String position_id;
            public String position_name;
            public String position_lng;
            public String position_lat;
            public String position_province;
            public String position_city;
            public String position_area;

            /**
             * Reads id, name, lng, lat, province, city, area; longitude precedes latitude, and
             * writeToParcel uses the same order.
             */
            protected PositionData(Parcel in) {
                position_id = in.readString();
                position_name = in.readString();
                position_lng = in.readString();
                position_lat = in.readString();
                position_province = in.readString();
                position_city = in.readString();
                position_area = in.readString();
            }

            /**
             * flags is ignored; every field is written as a string, null included, so the reader
             * always consumes exactly seven strings.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(position_id);
                dest.writeString(position_name);
                dest.writeString(position_lng);
                dest.writeString(position_lat);
                dest.writeString(position_province);
                dest.writeString(position_city);
                dest.writeString(position_area);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Required static factory that Android resolves by name; it forwards to the protected
             * Parcel constructor.
             */
            public static final Creator<PositionData> CREATOR = new Creator<PositionData>() {
                @Override
                public PositionData createFromParcel(Parcel in) {
                    // Each call reads seven strings from the current parcel position.
                    return new PositionData(in);
                }

                @Override
                public PositionData[] newArray(int size) {
                    // Slots start null; callers fill them through createFromParcel.
                    return new PositionData[size];
                }
            };

            public String getPosition_id() {
                return position_id;
            }

            public void setPosition_id(String position_id) {
                this.position_id = position_id;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getPosition_lng() {
                return position_lng;
            }

            public void setPosition_lng(String position_lng) {
                this.position_lng = position_lng;
            }

            public String getPosition_lat() {
                return position_lat;
            }

            public void setPosition_lat(String position_lat) {
                this.position_lat = position_lat;
            }

            public String getPosition_province() {
                return position_province;
            }

            /**
             * Takes a string, unlike ItemsBean's setPosition_province, which takes an int.
             */
            public void setPosition_province(String position_province) {
                this.position_province = position_province;
            }

            public String getPosition_city() {
                return position_city;
            }

            public void setPosition_city(String position_city) {
                this.position_city = position_city;
            }

            /**
             * Returns the raw string as read from the parcel or set directly, possibly null.
             */
            public String getPosition_area() {
                return position_area;
            }

            public void setPosition_area(String position_area) {
                this.position_area = position_area;
            }
        }
    }
}
