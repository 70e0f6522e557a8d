/*
 * Models a POI query response: a status code, message and cost wrap a list of DataBean batches,
 * and each DataBean carries request-level values and a list of DataListBean markers. DataListBean
 * holds a marker's content, place names, coordinates and bounds, count settings, display flags and
 * screen rectangles. It implements Parcelable so a marker can travel in an Android Parcel, for
 * example inside a Bundle. Its Parcel constructor and writeToParcel walk one shared field
 * sequence, so changing one needs the same change at the same position in the other. Fields
 * outside that sequence are not carried across.
 */
package com.se.business.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Fields are private behind plain getters and setters that do no checking, so any int, null or
 * list is stored as given.
 */
public class PoiResponseBean {

    private int code;
    private String msg;
    private int cost;

    /**
     * Stays null until setData is called. getData returns the stored list itself, not a copy, so a
     * caller that adds or removes items changes this response.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One batch of results: the marker list plus the request-level values dt, pn, pl and req_id,
     * all stored exactly as set.
     */
    public static class DataBean {
        /**
         * None of dt, pn, pl or req_id has logic attached. pn and pl default to 0, and the two
         * strings default to null.
         */
        private String dt;
        private int pn;
        private int pl;
        private String req_id;
        /**
         * Starts false and changes only through setAddData. It is separate from the per-marker
         * isAdd flag in DataListBean, and no code here links the two.
         */
        private boolean isAddData;
        /**
         * Null until set. getData_list hands back the same list object, not a copy.
         */
        private List<DataListBean> data_list;

        public boolean isAddData() {
            return isAddData;
        }

        public void setAddData(boolean addData) {
            isAddData = addData;
        }

        public String getReq_id() {
            return req_id;
        }

        public void setReq_id(String req_id) {
            this.req_id = req_id;
        }

        public int getPn() {
            return pn;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public int getPl() {
            return pl;
        }

        public void setPl(int pl) {
            this.pl = pl;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getDt() {
            return dt;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One marker. The no-arg constructor leaves every field at its Java default, and the
         * Parcel constructor rebuilds only the fields that writeToParcel emits.
         */
        public static class DataListBean implements Parcelable {
            /*标注展示类型*/
            public final static int SHOW = 0;
            /*不展示*/
            public final static int HIDE = 1;
            /**
             * Android expects a public static field named CREATOR on every Parcelable class and
             * uses it to rebuild markers when reading them back from a Parcel.
             */
            public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
                @Override
                public DataListBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which reads the values in the same
                    // order writeToParcel wrote them.
                    return new DataListBean(in);
                }

                @Override
                public DataListBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null; it is used when
                    // a typed array of markers is read from a Parcel.
                    return new DataListBean[size];
                }
            };
            /**
             * 标注类型
             */
            private String[] channel_id;
            /**
             * 标注的标签集合
             */
            private String[] topic;
            /**
             * 标注id,唯一值
             */
            private String mid;
            /**
             * 内容类型
             */
            private int source_type;
            /**
             * 界面类型（0-线上，1-线下）
             */
            private int content_type;
            /**
             * 内容标题
             */
            private String title;
            /**
             * 来源Icon
             */
            private String source_icon;
            /**
             * 来源名称
             */
            private String source_name;
            /**
             * img : 图片地址
             */
            private String img;
            /**
             * x : 老坐标，纬度
             */

            private double x;
            /**
             * y : 老坐标，经度
             */
            private double y;
            /**
             * centerX : 中心点纬度
             */
            private double centerX;
            /**
             * centerY : 中心点经度
             */
            private double centerY;
            /**
             * position_id : 城市编码
             */
            private String position_id;
            /**
             * position_province : 省份名称
             */
            private String position_province;

            /**
             * None of poi_icon, frame_url or poi_text_color is written to a Parcel, so a copy
             * rebuilt from one has all three null.
             */
            private String poi_icon;
            private String frame_url;
            private String poi_text_color;
            /**
             * position_city : 城市名称
             */
            private String position_city;
            /**
             * position_area : 区县名称
             */
            private String position_area;
            /**
             * position_name : 地点名称
             */
            private String position_name;

            /**
             * Bounding values are kept exactly as set, and no code here checks that minx <= maxx
             * or miny <= maxy. All four are parcelled in the order minx, maxx, miny, maxy.
             */
            private double minx;
            private double maxx;
            private double miny;
            private double maxy;

            /**
             * Declared max-then-min and parcelled in that same order. Because every value in these
             * pairs is a double, dropping the read of centerMaxX would silently put the centerMinX
             * value into centerMaxX and shift every later double.
             */
            private double centerMaxX;
            private double centerMinX;
            private double centerMaxY;
            private double centerMinY;
            /**
             * Three ints parcelled right after the center bounds. The class only stores them.
             */
            private int numType;
            private int numPos;
            private int num;
            /**
             * isShow : SHOW 或 HIDE
             */
            private int isShow;
            /**
             * Accessed through isIs_subscribe and setIs_subscribe, and parcelled as a single byte
             * between hot_level and w.
             */
            private boolean is_subscribe;
            /**
             * Defaults to false and is parcelled as a byte, like the other booleans in the parcel
             * sequence.
             */
            private boolean isDisplayed;
            /*是否是自定义点*/
            private boolean isAdd;
            /**
             * isAdd, remark and ui_type are outside the parcel sequence, so after a round trip
             * isAdd is false, remark is null and ui_type is 0.
             */
            private String remark;
            private String userIsShow;

            /**
             * Held as an int here, while MarkerContentStyleBean keeps its ui_type as a String, so
             * comparing the two needs a conversion.
             */
            private int ui_type;
            private int creator_level;
            private int hot_level;
            /*是否是聚合点*/
            private boolean isCenter;
            /**
             * Its accessors sit after the Parcel constructor rather than with the others. It
             * travels as the tenth boolean byte in the parcel.
             */
            private boolean isNewPublish;
            private String source_url;
            /*四角点*/
            private boolean isLeftBottom;
            /**
             * The eight edge and corner flags are independent; nothing here stops, for example,
             * isLeftTop and isRightBottom from both being true.
             */
            private boolean isLeftTop;
            private boolean isRightBottom;
            private boolean isRightTop;
            private boolean isTop;
            private boolean isBottom;
            private boolean isLeft;
            private boolean isRight;
            /**
             * picRect and circleRect are not parcelled, so a rebuilt copy has both null. Their
             * getters return the stored RectF itself, so editing it changes this marker.
             */
            private RectF picRect;
            private RectF circleRect;
            private boolean isPre;
            /**
             * w and h are Strings and are parcelled last, after is_subscribe.
             */
            private String w;
            private String h;

            public String getPoi_icon() {
                return poi_icon;
            }

            public void setPoi_icon(String poi_icon) {
                this.poi_icon = poi_icon;
            }

            public String getFrame_url() {
                return frame_url;
            }

            public void setFrame_url(String frame_url) {
                this.frame_url = frame_url;
            }

            public String getPoi_text_color() {
                return poi_text_color;
            }

            public void setPoi_text_color(String poi_text_color) {
                this.poi_text_color = poi_text_color;
            }

            public int getUi_type() {
                return ui_type;
            }

            public void setUi_type(int ui_type) {
                this.ui_type = ui_type;
            }

            /**
             * Returns the stored array, not a copy. channel_id and topic are both left out of the
             * parcel, so both are null on a rebuilt copy.
             */
            public String[] getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String[] channel_id) {
                this.channel_id = channel_id;
            }

            public String[] getTopic() {
                return topic;
            }

            /**
             * Keeps the caller's array reference, so later edits to that array show up here.
             */
            public void setTopic(String[] topic) {
                this.topic = topic;
            }

            /**
             * isPre is the last of the twelve boolean bytes in the parcel.
             */
            public boolean isPre() {
                return isPre;
            }

            public void setPre(boolean pre) {
                isPre = pre;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            /**
             * creator_level and hot_level are plain ints parcelled just after userIsShow; no range
             * is enforced on either.
             */
            public int getCreator_level() {
                return creator_level;
            }

            public void setCreator_level(int creator_level) {
                this.creator_level = creator_level;
            }

            public boolean isIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(boolean is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public int getHot_level() {
                return hot_level;
            }

            public void setHot_level(int hot_level) {
                this.hot_level = hot_level;
            }

            /**
             * A String, unlike the int isShow, and parcelled as a string; no code here links the
             * two.
             */
            public String getUserIsShow() {
                return userIsShow;
            }

            public void setUserIsShow(String userIsShow) {
                this.userIsShow = userIsShow;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            /**
             * centerX and centerY are stored independently of the centerMin/Max bounds, so setting
             * one does not update the others.
             */
            public double getCenterX() {
                return centerX;
            }

            public void setCenterX(double centerX) {
                this.centerX = centerX;
            }

            public double getCenterY() {
                return centerY;
            }

            public void setCenterY(double centerY) {
                this.centerY = centerY;
            }

            public boolean isDisplayed() {
                return isDisplayed;
            }

            public void setDisplayed(boolean displayed) {
                isDisplayed = displayed;
            }

            public boolean isLeftTop() {
                return isLeftTop;
            }

            public void setLeftTop(boolean leftTop) {
                isLeftTop = leftTop;
            }

            public boolean isRightTop() {
                return isRightTop;
            }

            public void setRightTop(boolean rightTop) {
                isRightTop = rightTop;
            }

            public boolean isLeftBottom() {
                return isLeftBottom;
            }

            public void setLeftBottom(boolean leftBottom) {
                isLeftBottom = leftBottom;
            }

            public boolean isRightBottom() {
                return isRightBottom;
            }

            public void setRightBottom(boolean rightBottom) {
                isRightBottom = rightBottom;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Read back from the first boolean byte of the parcel, immediately after the isShow
             * int. Its setter, setCenter, sits further down.
             */
            public boolean isCenter() {
                return isCenter;
            }

            public RectF getPicRect() {
                return picRect;
            }

            public void setPicRect(RectF picRect) {
                this.picRect = picRect;
            }

            public RectF getCircleRect() {
                return circleRect;
            }

            public void setCircleRect(RectF circleRect) {
                this.circleRect = circleRect;
            }

            public void setCenter(boolean center) {
                isCenter = center;
            }

            public int getContent_type() {
                return content_type;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getSource_icon() {
                return source_icon;
            }

            public void setSource_icon(String source_icon) {
                this.source_icon = source_icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPosition_city() {
                return position_city;
            }

            public boolean isTop() {
                return isTop;
            }

            public void setTop(boolean top) {
                isTop = top;
            }

            public boolean isLeft() {
                return isLeft;
            }

            public void setLeft(boolean left) {
                isLeft = left;
            }

            public boolean isRight() {
                return isRight;
            }

            public void setRight(boolean right) {
                isRight = right;
            }

            public boolean isBottom() {
                return isBottom;
            }

            public void setBottom(boolean bottom) {
                isBottom = bottom;
            }

            public void setPosition_city(String position_city) {
                this.position_city = position_city;
            }

            public double getCenterMinX() {
                return centerMinX;
            }

            public void setCenterMinX(double centerMinX) {
                this.centerMinX = centerMinX;
            }

            public double getCenterMaxX() {
                return centerMaxX;
            }

            public void setCenterMaxX(double centerMaxX) {
                this.centerMaxX = centerMaxX;
            }

            public double getCenterMinY() {
                return centerMinY;
            }

            public void setCenterMinY(double centerMinY) {
                this.centerMinY = centerMinY;
            }

            public double getCenterMaxY() {
                return centerMaxY;
            }

            public void setCenterMaxY(double centerMaxY) {
                this.centerMaxY = centerMaxY;
            }

            public String getPosition_province() {
                return position_province;
            }

            public void setPosition_province(String position_province) {
                this.position_province = position_province;
            }

            public String getPosition_area() {
                return position_area;
            }

            public void setPosition_area(String position_area) {
                this.position_area = position_area;
            }

            /**
             * Returns the int field isShow, meant to hold SHOW (0) or HIDE (1). A new marker reads
             * 0, which equals SHOW, until setShow changes it.
             */
            public int getShow() {
                return isShow;
            }

            /**
             * Accepts any int without a range check, so a value such as 2 is stored and parcelled
             * unchanged.
             */
            public void setShow(int isShow) {
                this.isShow = isShow;
            }

            public double getMinx() {
                return minx;
            }

            public void setMinx(double minx) {
                this.minx = minx;
            }

            public double getMaxx() {
                return maxx;
            }

            public void setMaxx(double maxx) {
                this.maxx = maxx;
            }

            public double getMiny() {
                return miny;
            }

            public void setMiny(double miny) {
                this.miny = miny;
            }

            public double getMaxy() {
                return maxy;
            }

            public void setMaxy(double maxy) {
                this.maxy = maxy;
            }

            public int getNumType() {
                return numType;
            }

            public void setNumType(int numType) {
                this.numType = numType;
            }

            public int getNumPos() {
                return numPos;
            }

            public void setNumPos(int numPos) {
                this.numPos = numPos;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public int getSource_type() {
                return source_type;
            }

            public void setSource_type(int source_type) {
                this.source_type = source_type;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * x and y are kept apart from centerX and centerY; nothing here derives one pair from
             * the other.
             */
            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public String getPosition_id() {
                return position_id;
            }

            public void setPosition_id(String position_id) {
                this.position_id = position_id;
            }

            /**
             * Needed alongside the Parcel constructor, because declaring that constructor removes
             * Java's implicit no-arg one. Every field starts as null, 0, 0.0 or false.
             */
            public DataListBean() {
            }

            /**
             * Reads values through the setters in exactly the order writeToParcel wrote them.
             * Parcel data carries no field names, so a missing or extra read shifts every later
             * value onto the wrong field. Fields not read here keep their defaults.
             */
            public DataListBean(Parcel in) {
                this.setMid(in.readString());
                this.setSource_type(in.readInt());
                this.setContent_type(in.readInt());
                this.setTitle(in.readString());
                this.setSource_icon(in.readString());
                this.setSource_name(in.readString());
                this.setImg(in.readString());
                this.setX(in.readDouble());
                this.setY(in.readDouble());
                this.setCenterX(in.readDouble());
                this.setCenterY(in.readDouble());
                this.setPosition_id(in.readString());
                this.setPosition_province(in.readString());
                this.setPosition_city(in.readString());
                this.setPosition_area(in.readString());
                this.setPosition_name(in.readString());
                this.setMinx(in.readDouble());
                this.setMaxx(in.readDouble());
                this.setMiny(in.readDouble());
                this.setMaxy(in.readDouble());
                this.setCenterMaxX(in.readDouble());
                this.setCenterMinX(in.readDouble());
                this.setCenterMaxY(in.readDouble());
                this.setCenterMinY(in.readDouble());
                this.setNumType(in.readInt());
                this.setNumPos(in.readInt());
                this.setNum(in.readInt());
                this.setShow(in.readInt());
                // Booleans arrive as bytes. Any nonzero byte becomes true, so the 1 written for
                // true reads back true and the 0 reads back false.
                this.setCenter(in.readByte() != 0);
                this.setLeftBottom(in.readByte() != 0);
                this.setLeftTop(in.readByte() != 0);
                this.setRightBottom(in.readByte() != 0);
                this.setRightTop(in.readByte() != 0);
                this.setLeft(in.readByte() != 0);
                this.setTop(in.readByte() != 0);
                this.setBottom(in.readByte() != 0);
                this.setRight(in.readByte() != 0);
                this.setNewPublish(in.readByte() != 0);
                this.setDisplayed(in.readByte() != 0);
                this.setPre(in.readByte() != 0);
                // Two strings, two ints, a boolean byte and two more strings finish the sequence.
                // A new field must be added to both methods at matching positions.
                this.setSource_url(in.readString());
                this.setUserIsShow(in.readString());
                this.setCreator_level(in.readInt());
                this.setHot_level(in.readInt());
                this.setIs_subscribe(in.readByte() != 0);
                this.setW(in.readString());
                this.setH(in.readString());
            }

            public boolean isNewPublish() {
                return isNewPublish;
            }

            public void setNewPublish(boolean newPublish) {
                isNewPublish = newPublish;
            }

            /**
             * Returns 0 because no file descriptors are written; Android uses this value to mark
             * parcels that contain them.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Ignores flags and writes each value with the Parcel writer for its type.
             * Parcel.writeString accepts null, and readString returns it as null on the other
             * side.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // order must match DataListBean(Parcel)
                dest.writeString(this.mid);
                dest.writeInt(this.source_type);
                dest.writeInt(this.content_type);
                dest.writeString(this.title);
                dest.writeString(this.source_icon);
                dest.writeString(this.source_name);
                dest.writeString(this.img);
                // The four doubles x, y, centerX, centerY come next, then the place strings from
                // position_id to position_name.
                dest.writeDouble(this.x);
                dest.writeDouble(this.y);
                dest.writeDouble(this.centerX);
                dest.writeDouble(this.centerY);
                dest.writeString(this.position_id);
                dest.writeString(this.position_province);
                dest.writeString(this.position_city);
                dest.writeString(this.position_area);
                dest.writeString(this.position_name);
                dest.writeDouble(this.minx);
                dest.writeDouble(this.maxx);
                dest.writeDouble(this.miny);
                dest.writeDouble(this.maxy);
                // Each center pair is written max before min, mirroring the read side.
                dest.writeDouble(this.centerMaxX);
                dest.writeDouble(this.centerMinX);
                dest.writeDouble(this.centerMaxY);
                dest.writeDouble(this.centerMinY);
                dest.writeInt(this.numType);
                dest.writeInt(this.numPos);
                dest.writeInt(this.num);
                // isShow goes out as a plain int, so values other than SHOW and HIDE survive the
                // trip unchanged.
                dest.writeInt(this.isShow);
                // Twelve booleans follow, each as byte 1 or 0: isCenter, the eight edge and corner
                // flags, then isNewPublish, isDisplayed and isPre.
                dest.writeByte((byte) (this.isCenter ? 1 : 0));
                dest.writeByte((byte) (this.isLeftBottom ? 1 : 0));
                dest.writeByte((byte) (this.isLeftTop ? 1 : 0));
                dest.writeByte((byte) (this.isRightBottom ? 1 : 0));
                dest.writeByte((byte) (this.isRightTop ? 1 : 0));
                dest.writeByte((byte) (this.isLeft ? 1 : 0));
                dest.writeByte((byte) (this.isTop ? 1 : 0));
                dest.writeByte((byte) (this.isBottom ? 1 : 0));
                dest.writeByte((byte) (this.isRight ? 1 : 0));
                dest.writeByte((byte) (this.isNewPublish ? 1 : 0));
                dest.writeByte((byte) (this.isDisplayed ? 1 : 0));
                dest.writeByte((byte) (this.isPre ? 1 : 0));
                dest.writeString(this.source_url);
                dest.writeString(this.userIsShow);
                dest.writeInt(this.creator_level);
                dest.writeInt(this.hot_level);
                // is_subscribe is the only parcelled boolean written outside the block of twelve,
                // placed between hot_level and w.
                dest.writeByte((byte) (this.is_subscribe ? 1 : 0));
                dest.writeString(this.w);
                dest.writeString(this.h);
            }
        }
    }
}
