/*
 * Turns channel, section and feed payloads from the network layer into view objects, and then into
 * CementModel list items. transformItemModel walks a MidChannel's nodes in order and dispatches on
 * each node's type to a transform method. It wraps each resulting view object in an item model
 * that carries the channel id and type, and it drops any node whose transform yields nothing.
 * Sections go through two stages: transformSection builds a VideoSectionVO whose groups come from
 * buildGroupData and getVideoCIDBean, and transformModel then picks the item model class by style.
 * The two feed methods build FeedsVideoPlayBean items and mirror them into an optional
 * IVideoDataProvider, clearing it on page 1 once the response proves usable. Every member is
 * static, and the only shared data are the type and style constants and two whitelist arrays.
 */
package com.telsalia.android.recreation.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telsalia.android.recreation.bean.FeedsVideoPlayBean;
import com.telsalia.android.recreation.data.domain.VideoDomainCID;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.network.FeedVideoResponse;
import com.telsalia.android.recreation.http.PageInfo;
import com.telsalia.android.recreation.immerse.FeedsVideoListData;
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardSectionItemModel;
import com.telsalia.android.recreation.listener.BannerJumpListener;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.H5ActionBean;
import com.telsalia.android.recreation.model.bean.TVClassItemBean;
import com.telsalia.android.recreation.model.bean.VideoBannerBean;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;
import com.telsalia.android.recreation.model.bean.VideoNotificationBean;
import com.telsalia.android.recreation.model.bean.VideoZoneItemBean;
import com.telsalia.android.recreation.model.cementmodel.AlternativePlayerItemModel;
import com.telsalia.android.recreation.model.cementmodel.BottomLineItemModel;
import com.telsalia.android.recreation.model.cementmodel.MovieTagItemModel;
import com.telsalia.android.recreation.model.cementmodel.RecreationAudioTagItemModel;
import com.telsalia.android.recreation.model.cementmodel.RecreationBannerItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionAdvertItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionAudioOneColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionAudioThreeColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionBigPictureItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionCommonRecreationCementModel;
import com.telsalia.android.recreation.model.cementmodel.SectionFeedsVideoItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionGalleryItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionRoundFourColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionShortVideoItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionThreeColumnMovieItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionThreeVerticalReaderColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionTwoColumnHorizontalItemModel;
import com.telsalia.android.recreation.model.cementmodel.SeriesTagItemModel;
import com.telsalia.android.recreation.model.cementmodel.VideoNotificationItemModel;
import com.telsalia.android.recreation.model.cementmodel.ZoneTagItemModel;
import com.telsalia.android.recreation.mvp.page.IVideoDataProvider;
import com.telsalia.android.recreation.viewobject.AlternativePlayVO;
import com.telsalia.android.recreation.viewobject.BannerVO;
import com.telsalia.android.recreation.viewobject.BaseVO;
import com.telsalia.android.recreation.viewobject.TVClassVO;
import com.telsalia.android.recreation.viewobject.VideoCategoriesVO;
import com.telsalia.android.recreation.viewobject.VideoNotificationVO;
import com.telsalia.android.recreation.viewobject.VideoSectionVO;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.telsalia.android.recreation.viewobject.ZoneVO;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static helpers only and caches nothing, so each call builds fresh lists, beans and models
 * from its arguments.
 */
public class VOBuilder {
    
    public static final int XIMALAYA_TAG = 512;//引导喜马拉雅tag音频
    
    /**
     * 单频道广告
     */
    public static final int TYPE_CHANNEL_AD = 3;
    /**
     * 单频道banner
     */
    public static final int TYPE_CHANNEL_BANNER = 1;
    /**
     * 单频道tag
     */
    public static final int TYPE_CHANNEL_TAG = 4;
    /**
     * 单频道section
     */
    public static final int TYPE_CHANNEL_SECTION = 2;
    /**
     * 单频道首页拉流
     */
    public static final int TYPE_PULL_FLOW = 5;  //没有标题
    /**
     * tag中的zone（首页视频最下面的）音乐兴趣猜
     */
    public static final int TYPE_TAG_ZONE = 1;
    /**
     * tag中的短视频部分
     */
    public static final int TYPE_SHORT_VIDEO = 2;
    /**
     * tag
     */
    public static final int TYPE_TAG_CATEGORIES = 3;
    /**
     * tag
     */
    public static final int TYPE_TAG_TV_CLASS = 4;
    
    /**
     * 音频 分类
     */
    public static final int TYPE_TAG_AUDIO = 5;
    /**
     * 单频道碎片化
     */
    public static final int TYPE_SECTION_WITH_ROUTE = 7;
    /**
     * 单频道banner_v2
     */
    public static final int TYPE_BANNER_WITH_ROUTE = 6;
    /**
     * 单频道排行榜
     */
    public static final int TYPE_LEADER_BOARD = 8;
    /**
     * 剧集
     */
    public static final int STYLE_SERIES = 101;
    /**
     * 短视频
     */
    public static final int STYLE_SHORT_VIDEO = 8;
    /***
     * 竖向图文流
     */
    public static final int STYLE_VERTICAL_SCROLL = 1;
    /***
     * 大图右文
     */
    public static final int STYLE_HORIZONTAL_TWO_COLUMN = 2;
    /***
     * 3图（方形，比例为1比1）
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD = 3;
    /**
     * 3图（方形，但比例为4比3）
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN = 4;
    /**
     * 广告
     */
    public static final int STYLE_AD = 5;
    /**
     * 大图样式
     */
    public static final int STYLE_BIG_PICTURE = 6;
    /**
     * 遥控器推荐样式
     */
    public static final int STYLE_TV_RECOMMEND = 7;
    /**
     * 3图（方形，比例为1比1）new
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE = 10;
    /**
     * 单栏音频
     */
    public static final int STYLE_AUDIO_ONE_COLUMN = 9;
    /**
     * 圆角icon
     */
    public static final int STYLE_GAME_ROUND_CORNER = 11;
    /**
     * 竖向三图小说样式
     */
    public static final int STYLE_NOVEL_VERTICAL_THREE = 12;
    /**
     * 竖向三图电影样式
     */
    public static final int STYLE_MOIVE_VERTICAL_THREE = 13;
    /**
     * 二级feed流
     */
    public static final int STYLE_FEEDS_VIDEO = 14;
    
    /**
     * isSectionStyleSupport reads this whitelist, and transformSection uses it to reject unknown
     * styles. Membership here is separate from transformModel's switch. STYLE_SERIES (101),
     * STYLE_HORIZONTAL_THREE_COLUMN (4) and STYLE_FEEDS_VIDEO (14) pass this check and get a
     * VideoSectionVO. transformModel has no case for them and returns null, so transformItemModel
     * adds no item. STYLE_AD (5) is absent, so a section with that style is dropped earlier.
     */
    public static final int[] SUPPORT_SECTION_STYLES = new int[]{
            STYLE_VERTICAL_SCROLL,
            STYLE_HORIZONTAL_TWO_COLUMN,
            STYLE_BIG_PICTURE,
            STYLE_TV_RECOMMEND,
            STYLE_SHORT_VIDEO,
            STYLE_SERIES,
            STYLE_HORIZONTAL_THREE_COLUMN,
            STYLE_HORIZONTAL_THREE_COLUMN_SQUARE,
            STYLE_AUDIO_ONE_COLUMN,
            STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD,
            STYLE_GAME_ROUND_CORNER,
            STYLE_NOVEL_VERTICAL_THREE,
            STYLE_MOIVE_VERTICAL_THREE,
            STYLE_FEEDS_VIDEO
    };
    
    /**
     * isTagStyleSupport reads this whitelist for transformTag. TYPE_TAG_AUDIO (5) is not listed,
     * so transformTag returns null for audio tags, while transformItemModel switches on tag.style
     * directly and does render them. These values share numbers with the TYPE_CHANNEL_* constants
     * but are compared against tag.style, not node.type.
     */
    public static final int[] SUPPORT_TAG_STYLES = new int[]{
            TYPE_TAG_ZONE,
            TYPE_SHORT_VIDEO,
            TYPE_TAG_CATEGORIES,
            TYPE_TAG_TV_CLASS
    };
    
    /**
     * Maps a number of days to a level: 0 for at most one day, 2 for more than seven days, otherwise 1.
     *
     * @param anchorTime number of days
     * @return the interval level
     */
    public static int intervalLevel(float anchorTime) {
        // The low boundary is inclusive and the high one exclusive: 0.5 or exactly 1.0 gives 0,
        // 3.2 or exactly 7.0 gives 1, and 7.01 gives 2. Zero and negative inputs fall into level
        // 0, which matches intervalDays returning 0 for future times.
        if (anchorTime <= 1) {
            return 0;
        } else if (anchorTime > 7) {
            return 2;
        } else {
            return 1;
        }
    }
    
    /**
     * 计算时间相差天数
     *
     * @param startTime 起始时间（毫秒）
     * @return 相差天数
     */
    public static float intervalDays(long startTime) {
        // The result depends on the device's wall clock at the moment of the call.
        long curTime = System.currentTimeMillis();
        // A start time in the future yields 0 instead of a negative day count.
        if (curTime < startTime) {
            return 0;
        }
        // The 24f makes the divisor a float (86,400,000), so the division keeps fractions. A
        // 36-hour gap of 129,600,000 ms gives 1.5; integer arithmetic would truncate the same gap
        // to 1.
        return (curTime - startTime) / (1000 * 60 * 60 * 24f);
    }
    
    /**
     * Maps each control info to a series-layout VideoVO, keeping input order. The list itself must
     * be non-null for the loop to run. Null elements are skipped, because transformVideoVO returns
     * null only for a null input.
     */
    public static List<VideoVO> transformCtrlInfoList(Context context, List<TVideoCtrlInfo> ctrlInfos) {
        List<VideoVO> videoVOs = new ArrayList<>();
        for (TVideoCtrlInfo ctrl : ctrlInfos) {
            VideoVO vo = transformVideoVO(context, ctrl);
            if (vo == null) {
                continue;
            }
            videoVOs.add(vo);
        }
        return videoVOs;
    }
    
    /**
     * Produces one SectionGroupData per group whose nodes list is non-null, keeping group order. A
     * group whose nodes are all filtered out still contributes an empty entry. A node is kept only
     * when it is non-null, has a control, and has click data whose isSupport() is true. The groups
     * list must be non-null, as the annotation states.
     */
    public static List<VideoSectionVO.SectionGroupData> buildGroupData(
            Context context, @NonNull List<MidChannel.TSectionDataGroup> groups, int style) {
        List<VideoSectionVO.SectionGroupData> groupDatas = new ArrayList<>();
        for (MidChannel.TSectionDataGroup group : groups) {
            if (group.nodes == null) continue;
            // SectionGroupData is a non-static inner class, so Java needs an enclosing
            // VideoSectionVO instance to construct it. A fresh one is created for each group only
            // for that purpose and is not returned.
            VideoSectionVO.SectionGroupData groupData = new VideoSectionVO().new SectionGroupData();
            final List<VideoVO> dataItem = new ArrayList<>();
            for (MidChannel.TSectionDataNode dataNode : group.nodes) {
                if (dataNode == null) continue;
                TVideoCtrlInfo infoNode = dataNode.control;
                MidChannel.TClickData action = dataNode.clickData;
                if (action != null && action.isSupport() && infoNode != null) {
                    final VideoVO vo = new VideoVO();
                    // Passing the section style makes the cover orientation and the extra string
                    // match the layout the item will be drawn with.
                    VideoCIDBean videoCIDBean = getVideoCIDBean(context, style, dataNode);
                    if (videoCIDBean == null) {
                        continue;
                    }
                    // The click data travels on the bean next to the display fields, so both are
                    // available from the one object.
                    videoCIDBean.setClickData(dataNode.clickData);
                    vo.setRawData(videoCIDBean);
                    // Every VO in the section takes the section's style as its layout type, so all
                    // items of one section share a layout.
                    vo.setLayoutType(style);
                    dataItem.add(vo);
                }
            }
            groupData.setItemVO(dataItem);
            // The group is added even when dataItem is empty, so group indices stay aligned with
            // the input groups that had a nodes list.
            groupDatas.add(groupData);
        }
        return groupDatas;
    }
    
    /**
     * Control-only variant of the three-argument overload below. It fills the same display fields
     * but takes the source from control.esource and the cid from control.cid. It sets no vid, gif
     * URL or corner icon. The control is dereferenced at once, so it must be non-null.
     */
    @NonNull
    public static VideoCIDBean getVideoCIDBean(int style, TVideoCtrlInfo control) {
        final VideoCIDBean videoCIDBean = new VideoCIDBean(1);
        videoCIDBean.setTitle(control.title);
        videoCIDBean.setSubTitle(control.subTitle);
        // Short-video items show bitMapName in the extra slot; every other style repeats the
        // subtitle there.
        videoCIDBean.setExtraString(style == VOBuilder.STYLE_SHORT_VIDEO ? control.bitMapName : control.subTitle);
        videoCIDBean.setDownCornerText(VideoCIDBean.buildCornerText(control));
        videoCIDBean.setRank(control.doubanScore);
        
        // The six landscape or square styles take the horizontal cover, and all others take the
        // vertical one. For example, STYLE_BIG_PICTURE (6) gets getCoverHzUrl, while
        // STYLE_NOVEL_VERTICAL_THREE (12) and STYLE_SERIES (101) get getCoverVtUrl.
        String cornerUrl = style == VOBuilder.STYLE_BIG_PICTURE
                || style == VOBuilder.STYLE_HORIZONTAL_TWO_COLUMN
                || style == VOBuilder.STYLE_SHORT_VIDEO
                || style == VOBuilder.STYLE_AUDIO_ONE_COLUMN
                || style == VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE
                || style == VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD
                ? control.getCoverHzUrl() : control.getCoverVtUrl();
        videoCIDBean.setCoverUrl(cornerUrl);
        
        videoCIDBean.setAnchorName(control.anchorName);
        videoCIDBean.setSource(control.esource);
        // makeTime is scaled by 1000 before getYear, and the 1000l literal keeps the
        // multiplication in long so it cannot overflow int. A makeTime of 0 leaves the year unset.
        if (control.getMakeTime() != 0) {
            videoCIDBean.setYear(VideoCIDBean.getYear(control.getMakeTime() * 1000l) + "");
        }
        videoCIDBean.setPlayNum(control.playCount);
        videoCIDBean.setHaveNum(control.getHaveNum());
        videoCIDBean.setCategory(control.bitMapDesc);
        // The domain CID is built from the control's cid, desc and title; the three-argument
        // overload takes the cid from the node instead.
        VideoDomainCID domainCID = new VideoDomainCID();
        domainCID.cid = control.cid;
        domainCID.des = control.desc;
        domainCID.name = control.title;
        videoCIDBean.setVideoDomainCID(domainCID);
        return videoCIDBean;
    }
    
    /**
     * Returns null when the tag or its node list is absent or empty, so callers can skip the tag.
     * needShowClass is passed through untouched. transformItemModel and transformTag's TV class
     * branch pass true, and transformTag's short-video branch passes false.
     */
    @Nullable
    public static BaseVO transformTVClass(MidChannel.TVideoTag node, boolean needShowClass) {
        if (node == null || node.tagNodes == null || node.tagNodes.isEmpty()) {
            return null;
        }
        
        TVClassVO vo = new TVClassVO();

        // tagId is copied only when present; otherwise the VO keeps its default.
        if (node.tagId != null) {
            vo.setTagId(node.tagId);
        }
        vo.setNeedShowClass(needShowClass);
        List<TVClassItemBean> clones = new ArrayList<>(node.tagNodes.size());
        for (MidChannel.TVideoTagNode tagNode : node.tagNodes) {
            TVClassItemBean itemBean = new TVClassItemBean();
            itemBean.setIcon(tagNode.pictureUrl);
            itemBean.setName(tagNode.title);
            // Sub nodes become a list of their bitMap values, or null when there are none.
            itemBean.setBms(transformBms(tagNode.subNodes));
            itemBean.setTag(tagNode.tag);
            // Each item carries the parent tag's id rather than an id of its own.
            itemBean.setNodeId(node.tagId);
            clones.add(itemBean);
        }
        vo.setData(clones);
        return vo;
    }
    
    /**
     * Collects each sub node's bitMap in order; for example, sub nodes with bitMap 3 and 7 give
     * [3, 7]. Absent or empty input yields null rather than an empty list, so setters that receive
     * the result must accept null.
     */
    @Nullable
    public static ArrayList<Integer> transformBms(List<MidChannel.TVideoTagSubNode> subNodes) {
        if (subNodes == null || subNodes.isEmpty()) {
            return null;
        }
        ArrayList<Integer> bms = new ArrayList<>(subNodes.size());
        for (MidChannel.TVideoTagSubNode subNode : subNodes) {
            bms.add(subNode.bitMap);
        }
        return bms;
    }
    
    /**
     * transformItemModel uses this for both category and audio tags; the VO type is the same and
     * only the item model differs. Returns null for an absent or empty tag list. Each bean gets
     * both the raw click data and an H5ActionBean derived from it.
     */
    @Nullable
    public static BaseVO transformVideoCategorie(MidChannel.TVideoTag node) {
        if (node == null || node.tagNodes == null || node.tagNodes.isEmpty()) {
            return null;
        }
        VideoCategoriesVO vo = new VideoCategoriesVO();
        List<MidChannel.TVideoTagNode> videoTagNodes = node.tagNodes;
        List<VideoCategoriesBean> clones = new ArrayList<>(videoTagNodes.size());
        for (MidChannel.TVideoTagNode tagNode : videoTagNodes) {
            VideoCategoriesBean bean = new VideoCategoriesBean();
            // The tag is copied only when present, leaving the bean's default otherwise.
            if (tagNode.tag != null) {
                bean.setTag(tagNode.tag);
            }
            
            bean.setTitle(tagNode.title);
            bean.setSubtitle(tagNode.desc);
            bean.setAction(tagNode.action);
            bean.setBms(transformBms(tagNode.subNodes));
            // transformH5Action returns null when the node has no click data, so the bean's H5
            // action can be null.
            bean.setH5ActionBean(transformH5Action(tagNode.clickData));
            bean.settClickH5(tagNode.clickData);
            bean.setPictureUrl(tagNode.pictureUrl);
            clones.add(bean);
        }
        vo.setData(clones);
        vo.setTitle(node.title);
        return vo;
    }
    
    /**
     * Returns null for an absent or empty tag list. Otherwise it builds one bean per tag node,
     * using the picture as the background and desc as the subtitle, in node order.
     */
    @Nullable
    public static BaseVO transformZone(MidChannel.TVideoTag node) {
        if (node == null || node.tagNodes == null || node.tagNodes.isEmpty()) {
            return null;
        }
        ZoneVO vo = new ZoneVO();
        vo.setTitle(node.title);
        if (node.tagId != null) {
            vo.setTagId(node.tagId);
        }
        
        List<MidChannel.TVideoTagNode> videoTagNodes = node.tagNodes;
        List<VideoZoneItemBean> clones = new ArrayList<>(videoTagNodes.size());
        for (MidChannel.TVideoTagNode tagNode : videoTagNodes) {
            VideoZoneItemBean bean = new VideoZoneItemBean();
            bean.setBackgroundUrl(tagNode.pictureUrl);
            bean.setTitle(tagNode.title);
            bean.setSubTitle(tagNode.desc);
            // A null action leaves the bean's default in place instead of overwriting it.
            if (tagNode.action != null) {
                bean.setAction(tagNode.action);
            }
            bean.settClickH5(tagNode.clickData);
            clones.add(bean);
        }
        vo.setDatas(clones);
        return vo;
    }
    
    /**
     * Chooses the item model class from the VO's style and hands it to the two-argument
     * transformModel. Two pairs of styles share a class. STYLE_TV_RECOMMEND and
     * STYLE_MOIVE_VERTICAL_THREE use the three-column movie model, and the two square three-column
     * styles use the audio three-column model. Any other style leaves model null, and the caller
     * drops it. That includes whitelisted ones such as STYLE_SERIES.
     */
    public static CementModel<?> transformModel(VideoSectionVO vo, int channelId, int channelType) {
        CementModel<?> model = null;
        switch (vo.getStyle()) {
            case VOBuilder.STYLE_VERTICAL_SCROLL:
                SectionGalleryItemModel newGalleryItemModel = new SectionGalleryItemModel(channelId, channelType);
                model = transformModel(newGalleryItemModel, vo);
                break;
            case VOBuilder.STYLE_HORIZONTAL_TWO_COLUMN:
                model = transformModel(new SectionTwoColumnHorizontalItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_TV_RECOMMEND:
            case VOBuilder.STYLE_MOIVE_VERTICAL_THREE:
                model = transformModel(new SectionThreeColumnMovieItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_SHORT_VIDEO:
                model = transformModel(new SectionShortVideoItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_AUDIO_ONE_COLUMN:
                model = transformModel(new SectionAudioOneColumnItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE:
            case VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD:
                model = transformModel(new SectionAudioThreeColumnItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_BIG_PICTURE:
                model = transformModel(new SectionBigPictureItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_GAME_ROUND_CORNER:
                model = transformModel(new SectionRoundFourColumnItemModel(channelId, channelType), vo);
                break;
            case VOBuilder.STYLE_NOVEL_VERTICAL_THREE:
                model = transformModel(new SectionThreeVerticalReaderColumnItemModel(channelId, channelType), vo);
                break;
            default:
        }
        return model;
    }
    
    /**
     * The emptiness check runs after setAndFilterData, so it reads the VO's group list as it
     * stands once the model has taken the data. An absent or empty list returns null, and the
     * section is not shown.
     */
    public static CementModel<?> transformModel(SectionCommonRecreationCementModel model, VideoSectionVO vo) {
        model.setAndFilterData(vo);
        if (vo.getGroupDataList() == null || vo.getGroupDataList().size() == 0) {
            return null;
        }
        return model;
    }
    
    /**
     * Builds one notification bean per ad node, in order, from the title, picture and click data.
     * Returns null when there are no ads, so the caller skips the node.
     */
    @Nullable
    public static BaseVO transformVNotification(MidChannel.TAd node) {
        if (node == null || node.ads == null || node.ads.isEmpty()) {
            return null;
        }
        
        VideoNotificationVO vo = new VideoNotificationVO();
        List<MidChannel.TAdNode> nodes = node.ads;
        List<VideoNotificationBean> datas = new ArrayList<>(nodes.size());
        for (MidChannel.TAdNode adNode : nodes) {
            VideoNotificationBean bean = new VideoNotificationBean();
            bean.setTitle(adNode.title);
            bean.setIconUrl(adNode.pictureUrl);
            bean.settClickH5(adNode.clickData);
            datas.add(bean);
        }
        vo.setData(datas);
        return vo;
    }
    
    /**
     * The list must be non-null, and each node's getNode() and getControl() must be non-null,
     * because both are dereferenced without checks. The same watchNum goes on every bean, and
     * videoType is fixed at 2.
     */
    @NonNull
    public static List<VideoFlowPlayBean> transformVideoFlowPlayBeans(String watchNum, List<MidChannel.FlowPlayNode> flowPlayNodes) {
        final List<VideoFlowPlayBean> videoFlowPlayBeans = new ArrayList<>();
        for (MidChannel.FlowPlayNode flowPlayNode : flowPlayNodes) {
            String httpUrl = flowPlayNode.getNode().getVideoUrl();
            
            final VideoFlowPlayBean playBean = new VideoFlowPlayBean();
            playBean.setVideoUrl(httpUrl);
            playBean.setTitle(flowPlayNode.getControl().title);
            playBean.setCid(flowPlayNode.getNode().cid);
            playBean.setVid(flowPlayNode.getNode().vid);
            playBean.setDuration(flowPlayNode.getNode().getDurationSecond());
            playBean.setSafe(flowPlayNode.getNode().getSafe());
            playBean.setWatchNum(watchNum);
            // Begin and offset values arrive in seconds and are stored in milliseconds; a begin of
            // 90 becomes 90000. The 1000L literal keeps the product in long.
            playBean.setStartTimeMs(flowPlayNode.getBeginSecond() * 1000L);
            playBean.setOffsetSecondMs(flowPlayNode.getOffsetSecond() * 1000L);
            playBean.setDesc(flowPlayNode.getControl().desc);
            playBean.setVideoType(2);
            playBean.setResourceFlag(flowPlayNode.getNode().resourceFlag);
            
            playBean.setTag(flowPlayNode.getControl().getTag());
            playBean.setSource(flowPlayNode.getControl().getSource());
            playBean.setPicUrl(flowPlayNode.getControl().picHzUrl);
            
            videoFlowPlayBeans.add(playBean);
        }
        return videoFlowPlayBeans;
    }
    
    /**
     * Convenience overload that passes no FragmentManager, so any leaderboard item built through
     * it receives null.
     */
    public static List<CementModel<?>> transformItemModel(Context context, MidChannel value) {
        return transformItemModel(context, value, null);
    }
    
    /**
     * Reads only the first data group of the section. Each node with both a control and a subItem
     * becomes a feed bean and an item, and ad nodes are then spliced in at their locations. When
     * pageNo is 1, the provider is cleared before new data goes in, so page 1 replaces and later
     * pages append.
     */
    public static List<CementModel<?>> transformFeedItemModel(Context context, FeedVideoResponse.FeedData value,
                                                              @Nullable IVideoDataProvider dataProvider, int style) {
        List<CementModel<?>> videoModels = new ArrayList<>();
        final PageInfo pageInfo = value.getPageInfo();
        // Any missing piece, down to the first group, returns an empty list before the provider is
        // cleared. A malformed page-1 response therefore leaves existing provider data in place.
        if (pageInfo == null || value.getSection() == null || value.getSection().dataGroups == null
                || value.getSection().dataGroups.isEmpty() || value.getSection().dataGroups.get(0) == null) {
            return videoModels;
        }
        List<MidChannel.TSectionDataNode> nodes = value.getSection().dataGroups.get(0).nodes;
        if (nodes == null) {
            return videoModels;
        }
        if (value.getPageInfo() != null && value.getPageInfo().pageNo == 1) {
            if (dataProvider != null) {
                dataProvider.clearAll();
            }
        }
        
        // datas mirrors videoModels entry for entry, with beans and ad nodes at the same indices.
        // The provider therefore receives items in the same order as the list models.
        List<Object> datas = new ArrayList<>();
        for (MidChannel.TSectionDataNode tSectionDataNode : nodes) {
            FeedsVideoPlayBean feedsVideoPlayBean = new FeedsVideoPlayBean();
            // Nodes that lack either a control or a subItem are skipped without a placeholder.
            if (tSectionDataNode.control != null && tSectionDataNode.subItem != null) {
                feedsVideoPlayBean.setTitle(tSectionDataNode.control.title);
                feedsVideoPlayBean.setVideoUrl(tSectionDataNode.subItem.getVideoUrl());
                feedsVideoPlayBean.setDuration(tSectionDataNode.subItem.getDurationSecond());
                feedsVideoPlayBean.setPicUrl(tSectionDataNode.control.picHzUrl);
                feedsVideoPlayBean.setSourceIconUrl(tSectionDataNode.control.anchorUrl);
                feedsVideoPlayBean.setAlgorithm(tSectionDataNode.control.getAlgorithm());
                feedsVideoPlayBean.setTotalSize(tSectionDataNode.subItem.getSize());
                feedsVideoPlayBean.setDesc(tSectionDataNode.control.anchorName);
                feedsVideoPlayBean.setLiked(tSectionDataNode.control.isLiked());
                feedsVideoPlayBean.setSafe(tSectionDataNode.subItem.getSafe());
                feedsVideoPlayBean.setCid(tSectionDataNode.subItem.cid);
                feedsVideoPlayBean.setVid(tSectionDataNode.subItem.vid);
                feedsVideoPlayBean.setTag(tSectionDataNode.control.getTag());
                feedsVideoPlayBean.setSource(tSectionDataNode.control.getSource());
                //实现feed流分享逻辑所用
                feedsVideoPlayBean.setShareUrl(tSectionDataNode.control.getShareUrl());
                datas.add(feedsVideoPlayBean);
                videoModels.add(new SectionFeedsVideoItemModel(feedsVideoPlayBean, style));
            }
        }
        // Ad locations are 1-based and are applied in list order to the growing list. With 4 video
        // items, location 2 is inserted at index 1 and the size becomes 5. A following location 6
        // equals size plus one and is appended. Location 9 fits neither case and is dropped. Each
        // kept ad is tagged with the page number and location joined by a dash, such as "3-2" for
        // page 3, location 2.
        List<MidChannel.VideoAdNode> videoAdNodeList = value.getSection().adList;
        if (videoAdNodeList != null) {
            for (MidChannel.VideoAdNode node : videoAdNodeList) {
                if (videoModels.size() >= node.location) {
                    node.tag = String.valueOf(pageInfo.pageNo + "-" + node.location);
                    datas.add(node.location - 1, node);
                    videoModels.add(node.location - 1, new SectionAdvertItemModel(node));
                } else if (videoModels.size() == node.location - 1) {
                    node.tag = String.valueOf(pageInfo.pageNo + "-" + node.location);
                    datas.add(node);
                    videoModels.add(new SectionAdvertItemModel(node));
                }
            }
        }
        // The provider receives the whole batch at once, after the ads have been spliced in.
        if (dataProvider != null) {
            dataProvider.addAll(datas);
        }
        
        return videoModels;
    }
    
    /**
     * Builds feed items from a material list for the given pageNo. When the list is null, pages
     * other than 1 get a single bottom-line item marking the end. Page 1 then gets an empty list,
     * with the provider left untouched. Otherwise page 1 clears the provider first. Unlike
     * transformFeedItemModel, no ads are spliced in, and each bean goes to the provider one at a
     * time.
     */
    public static List<CementModel<?>> transformFeedsListItemModel(Context context, FeedsVideoListData value,
                                                                   @Nullable IVideoDataProvider dataProvider, int style,
                                                                   int pageNo) {
        List<CementModel<?>> videoModels = new ArrayList<>();
        List<FeedsVideoListData.MaterialWrapData> nodes = value.getMaterialList();
        if (nodes == null) {
            if (pageNo != 1) {
                videoModels.add(new BottomLineItemModel());
            }
            return videoModels;
        }
        if (pageNo == 1) {
            if (dataProvider != null) {
                dataProvider.clearAll();
            }
        }
        
        for (FeedsVideoListData.MaterialWrapData materialWrapData : nodes) {
            // 只处理视频类型（infoType == 2）
            if (materialWrapData == null || materialWrapData.getInfoType() != 2) {
                continue;
            }
            if (materialWrapData.getVideoData() == null) {
                continue;
            }
            FeedsVideoListData.VideoData tSectionDataNode = materialWrapData.getVideoData();
            if (tSectionDataNode.getVideoObject() == null || tSectionDataNode.getAuthor() == null) {
                continue;
            }
            FeedsVideoListData.VideoData.VideoObject videoObject = tSectionDataNode.getVideoObject();
            FeedsVideoListData.VideoData.Author author = tSectionDataNode.getAuthor();
            
            // The bean keeps the wrapper itself in addition to the fields copied below.
            FeedsVideoPlayBean feedsVideoPlayBean = new FeedsVideoPlayBean(materialWrapData);
            feedsVideoPlayBean.setTitle(tSectionDataNode.getTitle());
            feedsVideoPlayBean.setVideoUrl(videoObject.getVideoUrl());
            // Duration and size are boxed and may be null. They are set only when present, so the
            // bean keeps its defaults otherwise.
            if (videoObject.getDurationTime() != null) {
                feedsVideoPlayBean.setDuration(videoObject.getDurationTime());
            }
            feedsVideoPlayBean.setPicUrl(videoObject.getCoverPic());
            feedsVideoPlayBean.setSourceIconUrl(author.getHeadPic());
            feedsVideoPlayBean.setAlgorithm(materialWrapData.getAlgorithmId());
            if (videoObject.getSize() != null) {
                feedsVideoPlayBean.setTotalSize(videoObject.getSize());
            }
            feedsVideoPlayBean.setDesc(tSectionDataNode.getSubtitle());
            feedsVideoPlayBean.setLiked(tSectionDataNode.getLikeFlag());
            // These fields get fixed values for this source: safe is 1 and cid, vid and tag are 0.
            // The source is the style passed in, not a value from the data.
            feedsVideoPlayBean.setSafe(1);
            feedsVideoPlayBean.setCid(0);
            feedsVideoPlayBean.setVid(0);
            feedsVideoPlayBean.setTag(0);
            feedsVideoPlayBean.setSource(style);
            //实现feed流分享逻辑所用
            feedsVideoPlayBean.setShareUrl(tSectionDataNode.getShareUrl());
            feedsVideoPlayBean.setRouterUrl(tSectionDataNode.getRouterUrl());
            feedsVideoPlayBean.setMaterialId(tSectionDataNode.getId());
            // desc ends up holding the author's name, since this call replaces the subtitle set
            // above.
            feedsVideoPlayBean.setDesc(author.getName());
            // Each bean is added as soon as it is built, so the provider holds only the kept
            // videos, in list order.
            if (dataProvider != null) {
                dataProvider.addData(feedsVideoPlayBean);
            }
            videoModels.add(new SectionFeedsVideoItemModel(feedsVideoPlayBean, style));
        }
        
        return videoModels;
    }
    
    /**
     * Main channel conversion, which handles nodes in order. Each type's transform returns null
     * for unusable input, and a null or unknown-type node adds nothing. Every item model except
     * the leaderboard's receives the channel id and type; the leaderboard also gets the
     * FragmentManager. A null nodes list returns an empty list with no bottom line.
     */
    public static List<CementModel<?>> transformItemModel(
            Context context, MidChannel value, FragmentManager fragmentManager) {
        List<CementModel<?>> videoModels = new ArrayList<>();
        if (value.nodes == null) {
            return videoModels;
        }
        for (MidChannel.TVideoChannelNode node : value.nodes) {
            if (node == null) {
                continue;
            }
            
            // A continue inside these switches jumps to the next node of the for loop, so it skips
            // the node rather than just leaving the switch.
            switch (node.type) {
                // A leaderboard needs at least one data group, and its section is handed over
                // without further conversion.
                case TYPE_LEADER_BOARD:
                    if (node.section == null || node.section.dataGroups == null
                            || node.section.dataGroups.size() == 0) {
                        continue;
                    }
                    LeaderBoardSectionItemModel sectionItemModel = new LeaderBoardSectionItemModel(
                            value.getChannelId(), value.getChannelType(), fragmentManager);
                    sectionItemModel.setData(node.section);
                    videoModels.add(sectionItemModel);
                    break;
                case TYPE_CHANNEL_BANNER:
                    // needDirectReport is true only for channel type 1. transformBanner still
                    // returns a VO when every banner node was filtered out, so a banner item can
                    // be added with an empty list.
                    BannerVO bannerVO = (BannerVO) transformBanner(node, value.getChannelType() == 1);
                    if (bannerVO == null) {
                        continue;
                    }
                    RecreationBannerItemModel model = new RecreationBannerItemModel(new BannerJumpListener(value.getChannelId(), value.getChannelType()));
                    model.setData(bannerVO);
                    videoModels.add(model);
                    break;
                case TYPE_CHANNEL_SECTION:
                    VideoSectionVO videoSectionVO = transformSection(context, node.section);
                    if (videoSectionVO == null) {
                        continue;
                    }
                    // A section can pass transformSection and still be dropped here, when its
                    // style has no item model or its groups are empty.
                    CementModel<?> cementModel = transformModel(videoSectionVO, value.getChannelId(), value.getChannelType());
                    if (cementModel != null) {
                        videoModels.add(cementModel);
                    }
                    break;
                case TYPE_CHANNEL_AD:
                    VideoNotificationVO videoNotificationVO = (VideoNotificationVO) transformVNotification(node.ad);
                    if (videoNotificationVO == null) {
                        continue;
                    }
                    VideoNotificationItemModel notificationItemModel = new
                            VideoNotificationItemModel(value.getChannelId(),
                            value.getChannelType());
                    notificationItemModel.setData(videoNotificationVO);
                    videoModels.add(notificationItemModel);
                    break;
                case TYPE_CHANNEL_TAG:
                    if (node.tag == null) {
                        continue;
                    }
                    // Tag styles are matched directly here rather than through SUPPORT_TAG_STYLES,
                    // so audio tags (5) are rendered. Category and audio tags share
                    // transformVideoCategorie and differ only in the item model. Short-video tags
                    // reach break and add nothing, and unknown styles continue to the next node
                    // with the same effect.
                    switch (node.tag.style) {
                        case TYPE_TAG_ZONE:
                            ZoneVO zoneVO = (ZoneVO) transformZone(node.tag);
                            if (zoneVO == null) {
                                continue;
                            }
                            ZoneTagItemModel zoneTagItemModel = new ZoneTagItemModel(value.getChannelId(),
                                    value.getChannelType());
                            zoneTagItemModel.setData(zoneVO);
                            videoModels.add(zoneTagItemModel);
                            break;
                        case TYPE_TAG_TV_CLASS:
                            TVClassVO tvClassVO = (TVClassVO) transformTVClass(node.tag, true);
                            if (tvClassVO == null) {
                                continue;
                            }
                            SeriesTagItemModel seriesTagItemModel = new SeriesTagItemModel(value.getChannelId(),
                                    value.getChannelType());
                            seriesTagItemModel.setData(tvClassVO);
                            videoModels.add(seriesTagItemModel);
                            break;
                        case TYPE_TAG_AUDIO:
                            VideoCategoriesVO recreationAudioTagVO = (VideoCategoriesVO) transformVideoCategorie(node.tag);
                            if (recreationAudioTagVO == null) {
                                continue;
                            }
                            RecreationAudioTagItemModel recreationAudioTagItemModel = new RecreationAudioTagItemModel(value.getChannelId(), value.getChannelType());
                            recreationAudioTagItemModel.setData(recreationAudioTagVO);
                            videoModels.add(recreationAudioTagItemModel);
                            break;
                        case TYPE_TAG_CATEGORIES:
                            VideoCategoriesVO videoCategoriesVO = (VideoCategoriesVO) transformVideoCategorie(node.tag);
                            if (videoCategoriesVO == null) {
                                continue;
                            }
                            MovieTagItemModel movieTagItemModel = new MovieTagItemModel(value.getChannelId(), value.getChannelType());
                            movieTagItemModel.setData(videoCategoriesVO);
                            videoModels.add(movieTagItemModel);
                            break;
                        default:
                            continue;
                        case TYPE_SHORT_VIDEO:
                            break;
                    }
                    break;
                case TYPE_PULL_FLOW:
                    AlternativePlayVO alternativePlayVO = (AlternativePlayVO) transformAlternativePlayVO(node.pullFlow);
                    if (alternativePlayVO == null) {
                        continue;
                    }
                    AlternativePlayerItemModel alternativePlayerItemModel = new
                            AlternativePlayerItemModel(value.getChannelId(),
                            value.getChannelType());
                    alternativePlayerItemModel.setData(alternativePlayVO);
                    videoModels.add(alternativePlayerItemModel);
                    break;
                default:
            }
        }
        // The bottom line follows all node items, and it is added only when the page info reports
        // the last page.
        if (value.getPageInfo() != null && value.getPageInfo().mIsLastPage()) {
            videoModels.add(new BottomLineItemModel());
        }
        return videoModels;
    }
    
    /**
     * 收集定频道拉流数据
     */
    public static BaseVO transformAlternativePlayVO(MidChannel.PullFlow value) {
        if (value == null) {
            return null;
        }
        // Null or empty ordered nodes give null, which makes the caller skip the node. Otherwise
        // all nodes become beans through transformVideoFlowPlayBeans.
        List<MidChannel.FlowPlayNode> flowPlayNodes = value.getOrderNodes();
        
        AlternativePlayVO vo = null;
        if (flowPlayNodes != null && !flowPlayNodes.isEmpty()) {
            vo = new AlternativePlayVO();
            List<VideoFlowPlayBean> videoFlowPlayBeans = transformVideoFlowPlayBeans(value.getWatchNum(),
                    flowPlayNodes);
            vo.setData(videoFlowPlayBeans);
        }
        return vo;
    }
    
    /**
     * Returns null when the node has no banner or no banner nodes. Nodes whose click data is
     * absent or unsupported are skipped. A BannerVO holding an empty list is still returned if all
     * of them are skipped. The node itself must be non-null.
     */
    @Nullable
    public static BaseVO transformBanner(MidChannel.TVideoChannelNode node, boolean needDirectReport) {
        final BannerVO vo = new BannerVO();
        List<VideoBannerBean> videoBannerBeans = new ArrayList<>();
        MidChannel.TVideoBanner videoBanner = node.banner;
        if (videoBanner == null || videoBanner.nodes == null || videoBanner.nodes.isEmpty()) {
            return null;
        }
        // An index loop is used so that position records each kept bean's index in the original
        // list. If only nodes 0 and 2 pass, their positions are 0 and 2, not 0 and 1.
        for (int i = 0; i < videoBanner.nodes.size(); i++) {
            MidChannel.TVideoBannerNode bannerNode = videoBanner.nodes.get(i);
            MidChannel.TClickData tClickData = bannerNode.clickData;
            if (tClickData == null || !tClickData.isSupport()) {
                continue;
            }
            VideoBannerBean bean = new VideoBannerBean(1);
            bean.setCoverUrl(bannerNode.pictureUrl);
            if (bannerNode.cornerSign != null) {
                CornerIcon icon = new CornerIcon();
                icon.iconUrl = bannerNode.cornerSign.pictureUrl;
                icon.pictureEnum = bannerNode.cornerSign.pictureEnum;
                bean.setCornerIcon(icon);
            }
            // A missing type becomes -1, and vid and cid are copied only when present.
            if (bannerNode.type != null) {
                bean.setType(bannerNode.type);
            } else {
                bean.setType(-1);
            }
            if (bannerNode.vid != null) {
                bean.setVid(bannerNode.vid);
            }
            if (bannerNode.cid != null) {
                bean.setCid(bannerNode.cid);
            }
            bean.settVideoCtrlInfo(bannerNode.tVideoCtrlInfo);
            bean.setTitle(bannerNode.title);
            bean.settClickH5(bannerNode.clickData);
            bean.setPosition(i);
            videoBannerBeans.add(bean);
        }
        vo.setRawData(videoBannerBeans);
        return vo;
    }
    
    /**
     * Returns null when the section is absent, its style is missing or not in
     * SUPPORT_SECTION_STYLES, or it has no data groups. ctrl is read as bit flags: the bit with
     * value 4 enables changeShow, and the bit with value 1 shows the click-more entry when
     * clickMore is present. With ctrl 5 (binary 101) both apply, and with ctrl 4 only changeShow
     * applies. With ctrl 1 and no clickMore, neither applies.
     */
    public static VideoSectionVO transformSection(Context context, @Nullable MidChannel.TVideoSection node) {
        if (node == null) {
            return null;
        }
        if (node.style == null || !isSectionStyleSupport(node.style)) {
            return null;
        }
        VideoSectionVO vo = new VideoSectionVO();
        // The title is set only when titleStyle is exactly 0; any other or missing value leaves
        // the section without a title.
        if (node.titleStyle != null && node.titleStyle == 0) {
            vo.setTitle(node.title);
        }
        if (node.sectionId != null) {
            vo.setSectionId(node.sectionId);
        }
        vo.setType(TYPE_CHANNEL_SECTION);
        vo.setCurrentGroup(0);
        vo.setChangeShow((node.ctrl & 4) == 4);
        vo.setStyle(node.style);
        // The style is stored both as the style, which transformModel switches on, and as the
        // layout type.
        vo.setLayoutType(node.style);
        // This check comes after the fields above are set, but a null group list still discards
        // the whole VO.
        if (node.dataGroups == null) {
            return null;
        }
        vo.setGroupDataList(buildGroupData(context, node.dataGroups, node.style));
        if (node.clickMore != null && (node.ctrl & 1) == 1) {
            vo.setClickMoreShow(true);
            vo.setClickMore(node.clickMore);
            vo.setClickMorePic(node.clickMore.pictureUrl);
            vo.setClickMoreText(node.clickMore.name);
        } else {
            vo.setClickMoreShow(false);
        }
        return vo;
    }
    
    /**
     * Linear scan over the 14 whitelisted section styles.
     */
    public static boolean isSectionStyleSupport(int style) {
        for (int supportStyle : SUPPORT_SECTION_STYLES) {
            if (supportStyle == style) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The same scan over the 4 whitelisted tag styles.
     */
    public static boolean isTagStyleSupport(int style) {
        for (int supportStyle : SUPPORT_TAG_STYLES) {
            if (supportStyle == style) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 构建tag数据
     */
    @Nullable
    public static BaseVO transformTag(MidChannel.TVideoTag tag) {
        // Maps a supported tag style to its VO. Short-video tags reuse the TV class conversion
        // with needShowClass false, and TV class tags use it with true. Returns null for a null
        // tag, for an unsupported style such as TYPE_TAG_AUDIO, or when the chosen transform
        // returns null.
        if (tag == null || !isTagStyleSupport(tag.style)) {
            return null;
        }
        BaseVO baseVO = null;
        switch (tag.style) {
            case TYPE_SHORT_VIDEO:
                baseVO = transformTVClass(tag, false);
                break;
            case TYPE_TAG_ZONE:
                baseVO = transformZone(tag);
                break;
            case TYPE_TAG_CATEGORIES:
                baseVO = transformVideoCategorie(tag);
                break;
            case TYPE_TAG_TV_CLASS:
                baseVO = transformTVClass(tag, true);
                break;
            default:
                break;
        }
        return baseVO;
    }
    
    /**
     * Node-aware variant used by buildGroupData, which returns null when the node has no control.
     * Unlike the control-only overload, it takes the vid and cid from the node rather than the
     * control, and it uses control.getSource() for the source. It also adds the node's gif URL and
     * corner icon. value must be non-null.
     */
    @Nullable
    public static VideoCIDBean getVideoCIDBean(
            Context context, int style, MidChannel.TSectionDataNode value) {
        final VideoCIDBean videoCIDBean = new VideoCIDBean(1);
        TVideoCtrlInfo control = value.control;
        if (control == null) {
            return null;
        }
        videoCIDBean.setTitle(control.title);
        videoCIDBean.setSubTitle(control.subTitle);
        videoCIDBean.setExtraString(style == VOBuilder.STYLE_SHORT_VIDEO ? control.bitMapName : control.subTitle);
        videoCIDBean.setDownCornerText(VideoCIDBean.buildCornerText(control));
        videoCIDBean.setRank(control.doubanScore);
        
        String cornerUrl = style == VOBuilder.STYLE_BIG_PICTURE
                || style == VOBuilder.STYLE_HORIZONTAL_TWO_COLUMN
                || style == VOBuilder.STYLE_SHORT_VIDEO
                || style == VOBuilder.STYLE_AUDIO_ONE_COLUMN
                || style == VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE
                || style == VOBuilder.STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD
                ? control.getCoverHzUrl() : control.getCoverVtUrl();
        //短视频动图
        videoCIDBean.setGifUrl(value.gifUrl);
        videoCIDBean.setCoverUrl(cornerUrl);
        
        videoCIDBean.setAnchorName(control.anchorName);
        videoCIDBean.setSource(control.getSource());
        if (control.getMakeTime() != 0) {
            videoCIDBean.setYear(VideoCIDBean.getYear(control.getMakeTime() * 1000l) + "");
        }
        videoCIDBean.setPlayNum(control.playCount);
        videoCIDBean.setHaveNum(control.getHaveNum());
        videoCIDBean.setCategory(control.bitMapDesc);
        videoCIDBean.setVid(value.vid);
        VideoDomainCID domainCID = new VideoDomainCID();
        domainCID.cid = value.cid;
        domainCID.des = control.desc;
        domainCID.name = control.title;
        videoCIDBean.setVideoDomainCID(domainCID);
        // A corner icon is attached only when the sign has a picture enum; a sign with just a URL
        // is ignored.
        MidChannel.TCornerSign cornerSign = value.cornerSign;
        if (cornerSign != null && cornerSign.pictureEnum != null) {
            CornerIcon cornerIcon = new CornerIcon();
            cornerIcon.pictureEnum = value.cornerSign.pictureEnum;
            cornerIcon.iconUrl = value.cornerSign.pictureUrl;
            videoCIDBean.setCornerIcon(cornerIcon);
        }
        return videoCIDBean;
    }
    
    /**
     * Copies the action and action URL; a null input gives a null result.
     */
    @Nullable
    public static H5ActionBean transformH5Action(MidChannel.TClickH5 value) {
        if (value == null) {
            return null;
        }
        H5ActionBean bean = new H5ActionBean();
        bean.setAction(value.action);
        bean.setActionUrl(value.actionUrl);
        return bean;
    }
    
    /**
     * Always uses the STYLE_SERIES layout with the vertical cover, and uses desc as the extra
     * string. Returns null for a null control, which transformCtrlInfoList relies on to skip
     * entries. Play count, category and corner icon are not filled here.
     */
    @Nullable
    public static VideoVO transformVideoVO(Context context, TVideoCtrlInfo value) {
        VideoVO vo = new VideoVO();
        
        vo.setLayoutType(STYLE_SERIES);
        final VideoCIDBean videoCIDBean = new VideoCIDBean(1);
        // The VO and bean above are built before this check and are discarded when the input is
        // null.
        if (value == null) {
            return null;
        }
        videoCIDBean.setTitle(value.title);
        videoCIDBean.setSubTitle(value.subTitle);
        videoCIDBean.setExtraString(value.desc);
        videoCIDBean.setDownCornerText(VideoCIDBean.buildCornerText(value));
        videoCIDBean.setRank(value.doubanScore);
        videoCIDBean.setCoverUrl(value.getCoverVtUrl());
        
        videoCIDBean.setAnchorName(value.anchorName);
        videoCIDBean.setSource(value.esource);
        if (value.getMakeTime() != 0) {
            videoCIDBean.setYear(VideoCIDBean.getYear(value.getMakeTime() * 1000l) + "");
        }
        videoCIDBean.setRank(value.doubanScore);
        VideoDomainCID domainCID = new VideoDomainCID();
        domainCID.cid = value.cid;
        domainCID.des = value.desc;
        domainCID.name = value.title;
        videoCIDBean.setVideoDomainCID(domainCID);
        vo.setRawData(videoCIDBean);
        return vo;
    }
}
