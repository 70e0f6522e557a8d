/*
 * Gson-mapped model of one channel in a content page response. Each field binds to the JSON key in
 * its @SerializedName annotation, so the key, not the Java name, must match the payload. A channel
 * carries a title, a weight, a click action and a list of TVideoChannelNode entries. Each entry
 * holds a type plus optional banner, section, tag and ad members, which nest further lists (banner
 * nodes, section data groups, tag nodes, ad nodes). Many levels share TClickH5 for click actions
 * and CornerSign for corner badges. Boxed Integer fields stay null when their key is absent.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.VideoControl;

/**
 * One element of MidPage.channels.
 */
public class MidChannel implements DontObfuscateInterface {
    @SerializedName("title")
    public String title;                            // 标题
    /**
     * The JSON key is all lower case "channelid", unlike the field name, so renaming the field
     * must keep this annotation.
     */
    @SerializedName("channelid")
    private Integer channelId;                        // 频道ID
    /**
     * Kept private with a getter so callers always see an int instead of a possibly null Integer.
     */
    @SerializedName("channelType")
    private Integer channelType;                    // 频道类型
    @SerializedName("weight")
    public Integer weight;                            // 权重
    @SerializedName("clickData")
    public TClickH5 clickData;                        // 点击行为数据
    @SerializedName("nodes")
    public List<TVideoChannelNode> nodes; // 频道内容

    /**
     * Unboxes with a default: a payload without "channelid", or with a null value, gives 0 rather
     * than a NullPointerException from auto-unboxing, so a missing id and an id of 0 look the same
     * to callers.
     */
    public int getChannelId() {
        return channelId == null ? 0 : channelId;
    }

    /**
     * Same null-to-0 rule as getChannelId, so a missing type reads as type 0.
     */
    public int getChannelType() {
        return channelType == null ? 0 : channelType;
    }

    /**
     * Click action shared by channels, tag nodes, banner nodes, section "more" links and ad nodes:
     * an action code paired with a URL. Unlike most siblings it is a non-static inner class.
     */
    public class TClickH5 implements DontObfuscateInterface {
        @SerializedName("action")
        public Integer action;
        @SerializedName("actionUrl")
        public String actionUrl;
    }

    /**
     * Element type of MidPage.pushVideos: a list of video ids plus a source code.
     */
    public static class TPushVideo implements DontObfuscateInterface {
        @SerializedName("vids")
        public List<Integer> vids;                    // 推荐视频数组
        @SerializedName("source")
        public Integer source;                        // 推荐视频来源
    }

    /**
     * Menu entry shown under a tag; its subNodes list carries the bitMap and title pairs for that
     * entry.
     */
    public static class TVideoTagNode implements DontObfuscateInterface {
        @SerializedName("tag")
        public Integer tag;                            // 二级菜单
        @SerializedName("title")
        public String title;                        // 列表的名称
        @SerializedName("action")
        public Integer action;
        @SerializedName("desc")
        public String desc;                            // 二级菜单的描述
        @SerializedName("pictureUrl")
        public String pictureUrl;                    // 图片地址
        @SerializedName("clickData")
        public TClickH5 clickData;                    // 点击行为数据
        @SerializedName("subNodes")
        public List<TVideoTagSubNode> subNodes;        // 子节点信息
    }


    public static class TVideoTagSubNode implements DontObfuscateInterface {
        @SerializedName("bitMap")
        public Integer bitMap;         // 二级菜单子节点的BitMap
        @SerializedName("title")
        public String title;        // 二级菜单子节点的名称
    }

    /**
     * Full description of one video: several URL fields, each with its own Integer flag field,
     * plus picture, duration, parent cid, size and episode number.
     */
    public static class TVideoNode implements DontObfuscateInterface {
        @SerializedName("vid")
        public Integer vid;                     // 视频ID
        @SerializedName("title")
        public String title;                    // 视频标题
        @SerializedName("videoCrgtUrl")
        public String videoCrgtUrl;
        @SerializedName("videoWifiUrl")
        public String videoWifiUrl;
        @SerializedName("videotThirdUrl")
        public String videotThirdUrl;
        @SerializedName("pictureUrl")
        public String pictureUrl;               // 视频图片
        @SerializedName("desc")
        public String desc;                     // 视频描述
        @SerializedName("timeLong")
        public Integer timeLong;                // 视频播放时长
        @SerializedName("cid")
        public Integer cid;                     // 所属的父类ID
        @SerializedName("size")
        public Integer size;                    // 视频的大小
        @SerializedName("safeCrgt")
        public Integer safeCrgt;
        @SerializedName("safeThird")
        public Integer safeThird;
        @SerializedName("safe")
        public Integer safe;
        @SerializedName("epiSode")
        public Integer epiSode;                // 视频集数
    }

    /**
     * One slide in a banner. It identifies content by type, cid and vid, and carries display text,
     * a corner badge, a click action and playback control.
     */
    public static class TVideoBannerNode implements DontObfuscateInterface {
        @SerializedName("type")
        public Integer type;            // 视频的类型
        @SerializedName("cid")
        public Integer cid;
        @SerializedName("vid")
        public Integer vid;
        @SerializedName("title")
        public String title;        // 标题
        @SerializedName("pictureUrl")
        public String pictureUrl;    // 图片Url
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("cornerSign")
        public CornerSign cornerSign;
        /**
         * The JSON key "control" fills the field named tVideoCtrlInfo.
         */
        @SerializedName("control")
        public VideoControl tVideoCtrlInfo;
        @SerializedName("clickData")
        public TClickH5 clickData;
    }

    /**
     * Banner block referenced from TVideoChannelNode.banner; style selects the layout and nodes
     * holds the slides in payload order.
     */
    public static class TVideoBanner implements DontObfuscateInterface {
        @SerializedName("bannerId")
        public Integer bannerId;        // 轮播ID
        @SerializedName("style")        // 展示格式
        public Integer style;
        @SerializedName("title")
        public String title;
        @SerializedName("nodes")
        public List<TVideoBannerNode> nodes;    // Banner-nodes集合
    }

    /**
     * Corner badge given either as a picture URL or as an enum code in pictureEnum; both stay null
     * when absent.
     */
    public static class CornerSign {
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("pictureEnum")
        public Integer pictureEnum;
    }

    public static class TSectionClickMore implements DontObfuscateInterface {
        @SerializedName("type")
        public Integer type;
        @SerializedName("value")
        public Integer value;
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("clickData")
        public TClickH5 clickData;
    }

    /**
     * Section item that points at a video only by vid and cid, with no title or picture of its
     * own.
     */
    public static class TSectionDataNode implements DontObfuscateInterface {
        @SerializedName("vid")
        public Integer vid;
        @SerializedName("cid")
        public Integer cid;
        @SerializedName("cornerSign")
        public CornerSign cornerSign;
        @SerializedName("control")
        public VideoControl control;
    }

    /**
     * Groups section items under one group number, so a section's items form a two-level list.
     */
    public static class TSectionDataGroup implements DontObfuscateInterface {
        @SerializedName("group")
        public Integer group;
        @SerializedName("nodes")
        public List<TSectionDataNode> nodes;    // Section-nodes集合
    }

    /**
     * Section block referenced from TVideoChannelNode.section: style, title style, data type and
     * ctrl are display codes. dataGroups holds the items and clickMore the optional "more" link.
     */
    public static class TVideoSection implements DontObfuscateInterface {
        @SerializedName("sectionId")
        public Integer sectionId;
        @SerializedName("style")        // 展示格式
        public Integer style;
        @SerializedName("title")
        public String title;
        @SerializedName("dataType")
        public Integer dataType;
        @SerializedName("titleStyle")
        public Integer titleStyle;
        @SerializedName("ctrl")
        public Integer ctrl;
        @SerializedName("dataGroups")
        public List<TSectionDataGroup> dataGroups;    // Section-nodes集合
        @SerializedName("clickMore")
        public TSectionClickMore clickMore;
    }

    /**
     * Tag block referenced from TVideoChannelNode.tag; tagNodes holds its menu entries.
     */
    public class TVideoTag implements DontObfuscateInterface {
        @SerializedName("tagId")
        public Integer tagId;
        @SerializedName("style")        // 展示格式
        public Integer style;
        @SerializedName("title")
        public String title;
        @SerializedName("tagNodes")
        public List<TVideoTagNode> tagNodes;    // TAG-TagNodes集合
    }


    public static class TAdNode implements DontObfuscateInterface {
        @SerializedName("title")        // 文字
        public String title;
        @SerializedName("pictureUrl")    // 图片
        public String pictureUrl;
        @SerializedName("clickData")
        public TClickH5 clickData;
    }

    /**
     * Ad block referenced from TVideoChannelNode.ad; style and ctrlStyle are layout codes.
     */
    public class TAd implements DontObfuscateInterface {
        @SerializedName("style")
        public Integer style;
        @SerializedName("ctrlStyle")
        public Integer ctrlStyle;
        @SerializedName("ads")
        public List<TAdNode> ads;                // 广告列表
    }

    /**
     * Element of the channel's nodes list. Its type code sits beside four optional members, and
     * any of them may be null when its key is absent.
     */
    public class TVideoChannelNode implements DontObfuscateInterface {
        @SerializedName("type")
        public Integer type;
        @SerializedName("banner")
        public TVideoBanner banner;
        @SerializedName("section")
        public TVideoSection section;
        @SerializedName("tag")        // 二级菜单
        public TVideoTag tag;
        @SerializedName("ad")        // 广告
        public TAd ad;
    }

}
