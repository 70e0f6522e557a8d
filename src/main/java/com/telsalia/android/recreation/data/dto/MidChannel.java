/*
 * Gson-mapped model of one channel response: the channel's title, id, type and weight, a list of
 * TVideoChannelNode entries and a click target, plus a PageInfo attached through setPageInfo and
 * read back through IPagedData. Each channel node carries a numeric type beside optional payloads
 * (ad, tag, banner, section or pull flow). These payloads nest down to TVideoNode and
 * TVideoCtrlInfo records for single videos. Click targets come in two shapes: TClickH5 with a
 * String appRoute, and TClickData with an int appRoute. Only TClickData is checked through the
 * static isSupport rule.
 */
package com.telsalia.android.recreation.data.dto;

import com.telsalia.android.recreation.data.DTO;
import com.telsalia.android.recreation.data.domain.BaseDomainObject;
import com.telsalia.android.recreation.http.PageInfo;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MidChannel extends DTO implements DontObfuscateInterface, BaseDomainObject, IPagedData {

    @SerializedName("title")
    public String title;
    @SerializedName("channelid")
    public int channelId;
    @SerializedName("channelType")
    public int channelType;
    @SerializedName("weight")
    public int weight;
    @SerializedName("nodes")
    public List<TVideoChannelNode> nodes;
    @SerializedName("clickData")
    public TClickH5 clickData;

    public PageInfo pageInfo;

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Decides whether an action and route pair can be handled. Actions 0 to 3 pass whatever the
     * route, action 4 passes only with appRoute 5 to 11 inclusive, and every other action fails.
     * For example, (2, 99) gives true, (4, 11) true, (4, 12) false and (-1, 0) false.
     */
    public static boolean isSupport(int action, int appRoute) {
        boolean ret = true;
        // Action 4 is the only action whose result depends on appRoute.
        if (action == 4) {
            if (appRoute < 5 || appRoute > 11) {
                ret = false;
            }
        } else if (action < 0 || action >= 4) {
            ret = false;
        }
        return ret;
    }

    /**
     * Flow block with a title, style and id and an ordered list of play nodes; num and watchNum
     * arrive as strings, so any counting needs parsing first.
     */
    public class PullFlow implements DontObfuscateInterface {
        @SerializedName("title")
        public String title;
        @SerializedName("style")
        public String style;
        @SerializedName("flowId")
        public String flowId;
        @SerializedName("num")
        public String num;
        @SerializedName("watchNum")
        public String watchNum;
        @SerializedName("orderNodes")
        public List<FlowPlayNode> orderNodes;

        public String getFlowId() {
            return flowId;
        }

        public String getNum() {
            return num;
        }

        public List<FlowPlayNode> getOrderNodes() {
            return orderNodes;
        }

        public String getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public String getWatchNum() {
            return watchNum;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrderNodes(List<FlowPlayNode> orderNodes) {
            this.orderNodes = orderNodes;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWatchNum(String watchNum) {
            this.watchNum = watchNum;
        }


    }

    /**
     * One entry of a pull flow, pairing a TVideoNode with its TVideoCtrlInfo and two second counts
     * kept as long values.
     */
    public class FlowPlayNode implements DontObfuscateInterface {
        @SerializedName("node")
        public TVideoNode node;
        @SerializedName("control")
        public TVideoCtrlInfo control;
        @SerializedName("beginSecond")
        public long beginSecond;
        @SerializedName("offsetSecond")
        public long offsetSecond;

        public long getBeginSecond() {
            return beginSecond;
        }

        public TVideoCtrlInfo getControl() {
            return control;
        }

        public TVideoNode getNode() {
            return node;
        }

        public long getOffsetSecond() {
            return offsetSecond;
        }

        public void setBeginSecond(long beginSecond) {
            this.beginSecond = beginSecond;
        }

        public void setControl(TVideoCtrlInfo control) {
            this.control = control;
        }

        public void setNode(TVideoNode node) {
            this.node = node;
        }

        public void setOffsetSecond(long offsetSecond) {
            this.offsetSecond = offsetSecond;
        }
    }

    /**
     * Both fields are boxed, so keys missing from the JSON leave them null rather than 0.
     */
    public class TPushVideo implements DontObfuscateInterface {
        @SerializedName("source")
        public Integer source;
        @SerializedName("vids")
        public List<Integer> vids;
    }

    public static class TVideoTagSubNode implements DontObfuscateInterface {

        @SerializedName("title")
        public String title;
        @SerializedName("bitMap")
        public Integer bitMap;

    }

    /**
     * Clickable tag entry; action is a nullable Integer with no isSupport check of its own, unlike
     * TClickData.
     */
    public static class TVideoTagNode implements DontObfuscateInterface {

        @SerializedName("title")
        public String title;
        @SerializedName("tag")
        public Integer tag;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("action")
        public Integer action;
        @SerializedName("desc")
        public String desc;
        @SerializedName("subNodes")
        public List<TVideoTagSubNode> subNodes;
        @SerializedName("clickData")
        public TClickH5 clickData;
    }

    /**
     * style is a primitive int and reads 0 when absent, while tagId is boxed and reads null.
     */
    public class TVideoTag implements DontObfuscateInterface {
        @SerializedName("title")
        public String title;
        @SerializedName("tagId")
        public Integer tagId;
        @SerializedName("style")
        public int style;
        @SerializedName("tagNodes")
        public List<TVideoTagNode> tagNodes;
    }

    public static class TVideoBannerNode implements DontObfuscateInterface {
        @SerializedName("cid")
        public Integer cid;
        @SerializedName("vid")
        public Integer vid;
        @SerializedName("type")
        public Integer type;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("cornerSign")
        public TCornerSign cornerSign;
        @SerializedName("clickData")
        public TClickData clickData;
        /**
         * The JSON key control binds to the field tVideoCtrlInfo, so Java code must use that name.
         */
        @SerializedName("control")
        public TVideoCtrlInfo tVideoCtrlInfo;

    }

    public static class TVideoBanner implements DontObfuscateInterface {
        @SerializedName("title")
        public String title;
        @SerializedName("bannerId")
        public Integer bannerId;
        @SerializedName("style")
        public Integer style;
        @SerializedName("nodes")
        public List<TVideoBannerNode> nodes;
    }

    public static class TCornerSign {
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("pictureEnum")
        public Integer pictureEnum;
    }

    /**
     * appRoute is a String here, so this target cannot be passed to isSupport without converting
     * it first.
     */
    public class TClickH5 implements DontObfuscateInterface {
        @SerializedName("action")
        public Integer action;
        @SerializedName("actionUrl")
        public String actionUrl;
        @SerializedName("appRoute")
        public String appRoute;
    }

    /**
     * action and appRoute are primitive, so missing keys read as 0, and with both at 0 isSupport
     * returns true because action 0 is in the accepted range.
     */
    public class TClickData implements DontObfuscateInterface {
        @SerializedName("action")
        public int action;
        @SerializedName("actionUrl")
        public String actionUrl;
        @SerializedName("appRoute")
        public int appRoute;

        /**
         * Applies the static rule to this object's own action and appRoute.
         */
        public boolean isSupport() {
            return MidChannel.isSupport(action, appRoute);
        }
    }

    /**
     * More link of a section or group; value and type are boxed and stay null when absent.
     */
    public static class TSectionClickMore implements DontObfuscateInterface {
        @SerializedName("value")
        public Integer value;
        @SerializedName("type")
        public Integer type;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("clickData")
        public TClickH5 clickData;

    }


    /**
     * One item in a section group: cid and vid as primitive ints, a gifUrl, the video subItem with
     * its control record, and a TClickData target.
     */
    public static class TSectionDataNode implements DontObfuscateInterface, Serializable {
        @SerializedName("cid")
        public int cid;
        @SerializedName("vid")
        public int vid;
        @SerializedName("gifUrl")
        public String gifUrl;
        @SerializedName("clickData")
        public TClickData clickData;
        @SerializedName("subItem")
        public TVideoNode subItem;
        @SerializedName("control")
        public TVideoCtrlInfo control;
        @SerializedName("cornerSign")
        public TCornerSign cornerSign;
    }

    /**
     * Named group within a section with its own nodes and clickMore; dataStyle is a String, while
     * the section's style is an Integer.
     */
    public static class TSectionDataGroup implements DontObfuscateInterface {
        @SerializedName("group")
        public Integer group;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("dataStyle")
        public String dataStyle;
        @SerializedName("defaultPicture")
        public String defaultPicture;
        @SerializedName("clickPicture")
        public String clickPicture;
        @SerializedName("nodes")
        public List<TSectionDataNode> nodes;
        @SerializedName("clickMore")
        public TSectionClickMore clickMore;
    }

    public static class VideoAdNode implements DontObfuscateInterface {
        @SerializedName("pictureUrl")
        public String pictureUrl;
        public String tag;
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("location")
        public int location;
        @SerializedName("adType")
        public int adType;
    }

    /**
     * Section content is split into dataGroups, with a clickMore link and an adList; all numeric
     * fields are boxed and may be null.
     */
    public static class TVideoSection implements DontObfuscateInterface {
        @SerializedName("title")
        public String title;
        @SerializedName("sectionId")
        public Integer sectionId;
        @SerializedName("style")
        public Integer style;
        @SerializedName("ctrl")
        public Integer ctrl;
        @SerializedName("dataType")
        public Integer dataType;
        @SerializedName("titleStyle")
        public Integer titleStyle;
        @SerializedName("dataGroups")
        public List<TSectionDataGroup> dataGroups;
        @SerializedName("clickMore")
        public TSectionClickMore clickMore;
        @SerializedName("adList")
        public List<VideoAdNode> adList;
    }

    /**
     * type is stored beside five payload fields, and nothing in this class ties a type value to
     * the payload that is filled, so readers should null-check the payload they use.
     */
    public static class TVideoChannelNode extends DTO implements DontObfuscateInterface {
        @SerializedName("type")
        public int type;
        @SerializedName("ad")
        public TAd ad;
        @SerializedName("tag")
        public TVideoTag tag;
        @SerializedName("banner")
        public TVideoBanner banner;
        @SerializedName("section")
        public TVideoSection section;
        @SerializedName("pullFlow")
        public PullFlow pullFlow;
    }

    public class TAd implements DontObfuscateInterface {
        @SerializedName("style")
        public Integer style;
        @SerializedName("ctrlStyle")
        public Integer ctrlStyle;
        @SerializedName("ads")
        public List<TAdNode> ads;
    }

    public static class TAdNode implements DontObfuscateInterface {
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("clickData")
        public TClickH5 clickData;
    }

}
