/*
 * Models a JSON response that Gson fills in through the @SerializedName keys, with a label list
 * and a mid-page banner tree nested under data. A caller reaches each banner entry by walking
 * getData(), getMidPage() and getChannel(), then each element of getNodes(), its getBanner(), and
 * that banner's own getNodes(). Any link on that path is null when its key is absent from the
 * JSON, so every step needs a null check. Each nested type is a static class implementing
 * Serializable, as Java serialization requires of every object it reaches in the tree. No type
 * here holds logic beyond field access, and the getters return the stored references, so changes
 * made to a returned object or list show up in the response.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 行程banner标签
 */
public class TripBannerResponse extends CRGTBaseResponseModel implements DontObfuscateInterface,
    Serializable {
    /**
     * Root of the payload. It stays null when the body has no data key, so any getData() chain has
     * to start with a null check.
     */
    @SerializedName("data")
    public Data data;
    /**
     * Read from the top-level isSign key beside data, not from inside it. A missing key leaves the
     * int at 0, which can't be told apart from a 0 that was actually sent.
     */
    @SerializedName("isSign")
    public int isSign;

    public Data getData() {
        return data;
    }

    /**
     * Returns the primitive, so there is no null case here. Absence of the key shows only as 0.
     */
    public int getIsSign() {
        return isSign;
    }

    /**
     * Replaces the whole tree at once. No other field in the response caches parts of the old
     * tree, so nothing goes stale.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * Holds the two independent branches of the payload. Either labelList or midPage can be null
     * without affecting the other.
     */
    public static class Data implements Serializable {
        /**
         * Gson builds this as an ArrayList by default. An empty JSON array gives an empty list and
         * a missing key gives null, so callers must handle both cases.
         */
        @SerializedName("labelList")
        public List<LabelList> labelList;
        /**
         * Entry into the banner tree. The levels below it are MidPage, then Channel, then a Nodes
         * list, each Nodes holding a Banner, and each Banner holding a Nodes1 list.
         */
        @SerializedName("midPage")
        public MidPage midPage;

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this response.
         */
        public List<LabelList> getLabelList() {
            return labelList;
        }

        /**
         * Returns the stored reference, so a caller that mutates the returned MidPage changes this
         * response too.
         */
        public MidPage getMidPage() {
            return midPage;
        }

        /**
         * Stores the given list as is, so later changes the caller makes to that list also show up
         * here.
         */
        public void setLabelList(List<LabelList> labelList) {
            this.labelList = labelList;
        }

        public void setMidPage(MidPage midPage) {
            this.midPage = midPage;
        }

        /**
         * A single LabelList is one element of the labelList array, not a list itself.
         */
        public static class LabelList implements Serializable {
            /**
             * address, name and url are independent and may each be null. Nothing in this class
             * checks or combines them.
             */
            @SerializedName("address")
            public String address;
            @SerializedName("name")
            public String name;
            public int unreadNum;
            @SerializedName("url")
            public String url;

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public int getUnreadNum() {
                return unreadNum;
            }

            public String getUrl() {
                return url;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Wraps the banner channel together with three scalar fields. The scalars default to 0 or
         * false when their keys are absent, so a missing ret reads the same as a sent 0.
         */
        public static class MidPage implements Serializable {
            @SerializedName("channel")
            public Channel channel;
            @SerializedName("msgType")
            public int msgType;
            /**
             * Defaults to false when the key is absent.
             */
            @SerializedName("netWifiFlag")
            public boolean netWifiFlag;
            @SerializedName("ret")
            public int ret;

            public Channel getChannel() {
                return channel;
            }

            public int getMsgType() {
                return msgType;
            }

            public int getRet() {
                return ret;
            }

            /**
             * Boolean getter in the is-prefixed JavaBeans form, unlike the get-prefixed getters of
             * the other MidPage fields.
             */
            public boolean isNetWifiFlag() {
                return netWifiFlag;
            }

            public void setChannel(Channel channel) {
                this.channel = channel;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public void setNetWifiFlag(boolean netWifiFlag) {
                this.netWifiFlag = netWifiFlag;
            }

            public void setRet(int ret) {
                this.ret = ret;
            }

            /**
             * First list level of the banner tree. Each Nodes element in it wraps exactly one
             * Banner.
             */
            public static class Channel implements Serializable {
                /**
                 * Null when the key is absent and empty for an empty array, so callers that
                 * iterate it must guard against both.
                 */
                @SerializedName("nodes")
                public List<Nodes> nodes;

                public List<Nodes> getNodes() {
                    return nodes;
                }

                public void setNodes(List<Nodes> nodes) {
                    this.nodes = nodes;
                }

                /**
                 * One element of channel.nodes. It carries only a banner object, which in turn
                 * holds the inner node list.
                 */
                public static class Nodes implements Serializable {
                    @SerializedName("banner")
                    public Banner banner;

                    public Banner getBanner() {
                        return banner;
                    }

                    public void setBanner(Banner banner) {
                        this.banner = banner;
                    }

                    /**
                     * Its nodes list uses the same JSON key as Channel's list but holds Nodes1
                     * elements. The two lists are therefore distinct types, and code for one can't
                     * be reused for the other.
                     */
                    public static class Banner implements Serializable {
                        @SerializedName("nodes")
                        public List<Nodes1> nodes;

                        public List<Nodes1> getNodes() {
                            return nodes;
                        }

                        public void setNodes(List<Nodes1> nodes) {
                            this.nodes = nodes;
                        }

                        /**
                         * Leaf banner entry. It holds display fields plus clickData, which carries
                         * an action code and URL, and control, which carries a large set of item
                         * attributes.
                         */
                        public static class Nodes1 implements Serializable {
                            /**
                             * Read from the entry's own cid key and separate from control.cid. The
                             * two values are never compared or kept in sync here.
                             */
                            @SerializedName("cid")
                            public int cid;
                            @SerializedName("clickData")
                            public ClickData clickData;
                            @SerializedName("control")
                            public Control control;
                            /**
                             * pictureUrl, subTitle and title also appear in Control under the same
                             * keys one level deeper. Each copy is filled only from its own JSON
                             * object, so the two can differ.
                             */
                            @SerializedName("pictureUrl")
                            public String pictureUrl;
                            @SerializedName("subTitle")
                            public String subTitle;
                            @SerializedName("title")
                            public String title;
                            /**
                             * Kept as a raw int. This class defines no constants for its values
                             * and makes no decision based on it.
                             */
                            @SerializedName("type")
                            public int type;

                            public int getCid() {
                                return cid;
                            }

                            public ClickData getClickData() {
                                return clickData;
                            }

                            public Control getControl() {
                                return control;
                            }

                            public String getPictureUrl() {
                                return pictureUrl;
                            }

                            public String getSubTitle() {
                                return subTitle;
                            }

                            public String getTitle() {
                                return title;
                            }

                            public int getType() {
                                return type;
                            }

                            public void setCid(int cid) {
                                this.cid = cid;
                            }

                            public void setClickData(ClickData clickData) {
                                this.clickData = clickData;
                            }

                            public void setControl(Control control) {
                                this.control = control;
                            }

                            public void setPictureUrl(String pictureUrl) {
                                this.pictureUrl = pictureUrl;
                            }

                            public void setSubTitle(String subTitle) {
                                this.subTitle = subTitle;
                            }

                            public void setTitle(String title) {
                                this.title = title;
                            }

                            public void setType(int type) {
                                this.type = type;
                            }

                            /**
                             * Flat set of item attributes with no checks between fields. Every int
                             * defaults to 0 and every String to null when its key is absent.
                             */
                            public static class Control implements Serializable {
                                /**
                                 * Every int field here, allNum included, makes Gson's parse throw
                                 * if the JSON holds a value outside the int range or a fractional
                                 * number, instead of wrapping or rounding it.
                                 */
                                @SerializedName("allNum")
                                public int allNum;
                                @SerializedName("area")
                                public String area;
                                /**
                                 * bitMap with bitMapName, and tag with tagName, are each stored as
                                 * an int plus a separate name string. Nothing here keeps either
                                 * pair consistent.
                                 */
                                @SerializedName("bitMap")
                                public int bitMap;
                                @SerializedName("bitMapName")
                                public String bitMapName;
                                @SerializedName("chargeType")
                                public int chargeType;
                                @SerializedName("cid")
                                public int cid;
                                /**
                                 * The Hz and Vt cover URLs each come in a plain variant and a 4G
                                 * variant under separate keys. This class stores all four and does
                                 * not choose between them.
                                 */
                                @SerializedName("coverPicHzUrl")
                                public String coverPicHzUrl;
                                @SerializedName("coverPicHzUrl4G")
                                public String coverPicHzUrl4G;
                                @SerializedName("coverPicVtUrl")
                                public String coverPicVtUrl;
                                @SerializedName("coverPicVtUrl4G")
                                public String coverPicVtUrl4G;
                                @SerializedName("desc")
                                public String desc;
                                /**
                                 * doubanScore and playCount are Strings. A caller that needs a
                                 * number must parse them and handle a null or non-numeric value.
                                 */
                                @SerializedName("doubanScore")
                                public String doubanScore;
                                @SerializedName("esource")
                                public int esource;
                                @SerializedName("freeSecond")
                                public int freeSecond;
                                @SerializedName("haveNum")
                                public int haveNum;
                                @SerializedName("makeTime")
                                public int makeTime;
                                /**
                                 * originCid is a String while cid is an int, so the two can't be
                                 * compared without a conversion.
                                 */
                                @SerializedName("originCid")
                                public String originCid;
                                @SerializedName("payType")
                                public int payType;
                                /**
                                 * picHzUrl and picVtUrl are separate from the coverPic fields
                                 * above and from pictureUrl, so the caller decides which image to
                                 * use.
                                 */
                                @SerializedName("picHzUrl")
                                public String picHzUrl;
                                @SerializedName("picVtUrl")
                                public String picVtUrl;
                                @SerializedName("pictureUrl")
                                public String pictureUrl;
                                @SerializedName("pid")
                                public int pid;
                                @SerializedName("playCount")
                                public String playCount;
                                /**
                                 * No unit is stated here. A missing key reads as 0, the same as an
                                 * explicit 0.
                                 */
                                @SerializedName("price")
                                public int price;
                                @SerializedName("subTitle")
                                public String subTitle;
                                @SerializedName("tag")
                                public int tag;
                                @SerializedName("tagName")
                                public String tagName;
                                @SerializedName("title")
                                public String title;
                                /**
                                 * Stored only. Nothing in this class sorts or ranks entries by it.
                                 */
                                @SerializedName("weight")
                                public int weight;

                                public int getAllNum() {
                                    return allNum;
                                }

                                public String getArea() {
                                    return area;
                                }

                                public int getBitMap() {
                                    return bitMap;
                                }

                                public String getBitMapName() {
                                    return bitMapName;
                                }

                                public int getChargeType() {
                                    return chargeType;
                                }

                                public int getCid() {
                                    return cid;
                                }

                                public String getCoverPicHzUrl() {
                                    return coverPicHzUrl;
                                }

                                public String getCoverPicHzUrl4G() {
                                    return coverPicHzUrl4G;
                                }

                                public String getCoverPicVtUrl() {
                                    return coverPicVtUrl;
                                }

                                public String getCoverPicVtUrl4G() {
                                    return coverPicVtUrl4G;
                                }

                                public String getDesc() {
                                    return desc;
                                }

                                public String getDoubanScore() {
                                    return doubanScore;
                                }

                                public int getEsource() {
                                    return esource;
                                }

                                public int getFreeSecond() {
                                    return freeSecond;
                                }

                                public int getHaveNum() {
                                    return haveNum;
                                }

                                public int getMakeTime() {
                                    return makeTime;
                                }

                                public String getOriginCid() {
                                    return originCid;
                                }

                                public int getPayType() {
                                    return payType;
                                }

                                public String getPicHzUrl() {
                                    return picHzUrl;
                                }

                                public String getPicVtUrl() {
                                    return picVtUrl;
                                }

                                public String getPictureUrl() {
                                    return pictureUrl;
                                }

                                public int getPid() {
                                    return pid;
                                }

                                public String getPlayCount() {
                                    return playCount;
                                }

                                public int getPrice() {
                                    return price;
                                }

                                public String getSubTitle() {
                                    return subTitle;
                                }

                                public int getTag() {
                                    return tag;
                                }

                                public String getTagName() {
                                    return tagName;
                                }

                                public String getTitle() {
                                    return title;
                                }

                                public int getWeight() {
                                    return weight;
                                }

                                public void setAllNum(int allNum) {
                                    this.allNum = allNum;
                                }

                                public void setArea(String area) {
                                    this.area = area;
                                }

                                public void setBitMap(int bitMap) {
                                    this.bitMap = bitMap;
                                }

                                public void setBitMapName(String bitMapName) {
                                    this.bitMapName = bitMapName;
                                }

                                public void setChargeType(int chargeType) {
                                    this.chargeType = chargeType;
                                }

                                public void setCid(int cid) {
                                    this.cid = cid;
                                }

                                public void setCoverPicHzUrl(String coverPicHzUrl) {
                                    this.coverPicHzUrl = coverPicHzUrl;
                                }

                                public void setCoverPicHzUrl4G(String coverPicHzUrl4G) {
                                    this.coverPicHzUrl4G = coverPicHzUrl4G;
                                }

                                public void setCoverPicVtUrl(String coverPicVtUrl) {
                                    this.coverPicVtUrl = coverPicVtUrl;
                                }

                                public void setCoverPicVtUrl4G(String coverPicVtUrl4G) {
                                    this.coverPicVtUrl4G = coverPicVtUrl4G;
                                }

                                public void setDesc(String desc) {
                                    this.desc = desc;
                                }

                                public void setDoubanScore(String doubanScore) {
                                    this.doubanScore = doubanScore;
                                }

                                public void setEsource(int esource) {
                                    this.esource = esource;
                                }

                                public void setFreeSecond(int freeSecond) {
                                    this.freeSecond = freeSecond;
                                }

                                public void setHaveNum(int haveNum) {
                                    this.haveNum = haveNum;
                                }

                                public void setMakeTime(int makeTime) {
                                    this.makeTime = makeTime;
                                }

                                public void setOriginCid(String originCid) {
                                    this.originCid = originCid;
                                }

                                public void setPayType(int payType) {
                                    this.payType = payType;
                                }

                                public void setPicHzUrl(String picHzUrl) {
                                    this.picHzUrl = picHzUrl;
                                }

                                public void setPicVtUrl(String picVtUrl) {
                                    this.picVtUrl = picVtUrl;
                                }

                                public void setPictureUrl(String pictureUrl) {
                                    this.pictureUrl = pictureUrl;
                                }

                                public void setPid(int pid) {
                                    this.pid = pid;
                                }

                                public void setPlayCount(String playCount) {
                                    this.playCount = playCount;
                                }

                                public void setPrice(int price) {
                                    this.price = price;
                                }

                                public void setSubTitle(String subTitle) {
                                    this.subTitle = subTitle;
                                }

                                public void setTag(int tag) {
                                    this.tag = tag;
                                }

                                public void setTagName(String tagName) {
                                    this.tagName = tagName;
                                }

                                public void setTitle(String title) {
                                    this.title = title;
                                }

                                public void setWeight(int weight) {
                                    this.weight = weight;
                                }
                            }

                            /**
                             * Pairs an int action code with an actionUrl. The class does not
                             * interpret the code, so the meaning of each value is left to the code
                             * that reads it.
                             */
                            public static class ClickData implements Serializable {
                                /**
                                 * Defaults to 0 when absent, so a 0 can't be taken as proof that
                                 * an action was sent.
                                 */
                                @SerializedName("action")
                                public int action;
                                @SerializedName("actionUrl")
                                public String actionUrl;

                                public int getAction() {
                                    return action;
                                }

                                public String getActionUrl() {
                                    return actionUrl;
                                }

                                public void setAction(int action) {
                                    this.action = action;
                                }

                                public void setActionUrl(String actionUrl) {
                                    this.actionUrl = actionUrl;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
