/*
 * Turns channel server data into display objects for list screens. convertList walks a channel's
 * nodes and, through the node-level convert, hands each one to a banner, section, ad or tag
 * transformer chosen by its type. A transformer returns null when its node is empty or its style
 * is not supported, and those nulls are dropped. Sections become groups of VideoVO items, each
 * holding a VideoCIDBean built by getVideoCIDBean, which also picks a horizontal or vertical cover
 * by style. The separate list convert builds adapter models directly from TVideoCtrlExtern items.
 */
package com.telsalia.android.recreation.data.domain;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.H5ActionBean;
import com.telsalia.android.recreation.model.bean.TVClassItemBean;
import com.telsalia.android.recreation.model.bean.VideoBannerBean;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;
import com.telsalia.android.recreation.model.bean.VideoNotificationBean;
import com.telsalia.android.recreation.model.bean.VideoZoneItemBean;
import com.telsalia.android.recreation.model.cementmodel.AudioOneColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SeriesItemModel;
import com.telsalia.android.recreation.model.cementmodel.ThreeColumnMovieItemModel;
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
 * <div1>频道领域实体对象转换工具类，该类主要是用于转换频道中各个展示对象</div2>
 */
public class VideoChannelViewObjectConverter implements ViewObjectConverter<BaseVO,MidChannel> {

    /**
     * <div1>竖向滑动视频展示类型</div2>
     */
    public static final int STYLE_VERTICAL_SCROLL = 1;
    /**
     * <div1>老横向三列视频展示类型</div2>
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD = 3;
    /**
     * <div1>视频展示类型-横向两列 </div2>
     */
    public static final int STYLE_HORIZONTAL_TWO_COLUMN = 2;
    /**
     * <div1>视频展示类型 - 横向三列</div2>
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN = 4;
    /**
     * <div1>视频展示类型 - 广告位</div2>
     */
    public static final int STYLE_AD = 5;
    /**
     * <div1>视频展示类型 - 竖向大图</div2>
     */
    public static final int STYLE_BIG_PICTURE = 6;
    /**
     * <div1>视频展示类型 - 大家都在看</div2>
     */
    public static final int STYLE_TV_RECOMMEND = 7;
    /**
     * <div1>视频展示类型 - 短视频</div2>
     */
    public static final int STYLE_SHORT_VIDEO = 8;
    /**
     * <div1>推荐合集的类型</div2>
     */
    public static final int STYLE_SERIES = 101;
    /**
     * <div1>视频展示类型 - 音频一列</div2>
     */
    public static final int STYLE_AUDIO_ONE_COLUMN = 9;
    /**
     * 视频展示类型 - 横版三列
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE = 10;

    /**
     * Node type codes for a channel node: 1 banner, 2 section, 3 ad, 4 tag. The switch in the
     * node-level convert uses the same numbers as literals.
     */
    public static final int TYPE_CHANNEL_BANNER = 1;
    public static final int TYPE_CHANNEL_SECTION = 2;
    public static final int TYPE_CHANNEL_AD = 3;
    public static final int TYPE_CHANNEL_TAG = 4;

    /**
     * <div1>视频频道分类 - 分区 展示类型 - 展示一行</div2>
     */
    public static final int TYPE_TAG_ZONE = 1;
    /**
     * <div1>视频频道分类 - 短视频 展示类型 - 展示一行</div2>
     */
    public static final int TYPE_SHORT_VIDEO = 2;
    /**
     * <div1>视频频道分类 - 分类 展示类型 - 展示一行，点击进入短视频</div2>
     */
    public static final int TYPE_TAG_CATEGORIES = 3;
    /**
     * <div1>视频频道分类 - 电视分类 展示类型 -展示多行</div2>
     */
    public static final int TYPE_TAG_TV_CLASS = 4;
    /**
     * <div1>视频频道分类 - 音频分类</div2>
     */
    public static final int TYPE_TAG_AUDIO = 5;
    /**
     * 喜马拉雅数据的服务类型
     */
    public static final int XIMALAYA_TAG = 512;
    /**
     * <div1>支持展示的无动画滑动列表元素种类</div2>
     */
    public static final int[] SUPPORT_SECTION_STYLES={
            STYLE_VERTICAL_SCROLL,STYLE_HORIZONTAL_TWO_COLUMN,STYLE_BIG_PICTURE,STYLE_TV_RECOMMEND,STYLE_SHORT_VIDEO,STYLE_SERIES , STYLE_HORIZONTAL_THREE_COLUMN,STYLE_HORIZONTAL_THREE_COLUMN_SQUARE,STYLE_AUDIO_ONE_COLUMN,STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD
    };
    /**
     * Tag styles that transformTag accepts. TYPE_TAG_AUDIO (5) is not listed, so a tag with style
     * 5 yields null and is dropped from the channel. TYPE_SHORT_VIDEO here is tag style 2 and is
     * unrelated to the section style STYLE_SHORT_VIDEO (8).
     */
    public static final int[] SUPPORT_TAG_STYLES={
            TYPE_TAG_ZONE,TYPE_SHORT_VIDEO,TYPE_TAG_CATEGORIES,TYPE_TAG_TV_CLASS
    };

    /**
     * <div1>最终用于喜马拉雅页面的数据转换成View Objects</div2>
     * @param datas 数据实体
     * @param rawType 服务类型
     * @param channelId 展示样式，为0时按横向三列展示
     * @return
     */
    public List<CementModel<?>> convert(List<TVideoCtrlExtern> datas,int rawType,int channelId){
        // This list is returned even for null or empty input, so callers always get a mutable list
        // and never null.
        List<CementModel<?>> models=new ArrayList<>();
        if(datas==null||datas.isEmpty()){
            return models;
        }
        for(TVideoCtrlExtern tvExternData:datas){
            // The audio service type takes precedence over channelId: with rawType 512, every item
            // becomes an audio one-column model whatever channelId is.
            if(rawType==XIMALAYA_TAG){
                VideoCIDBean videoCIDBean = VOBuilder.getVideoCIDBean(STYLE_AUDIO_ONE_COLUMN, tvExternData.control);
                AudioOneColumnItemModel model=new AudioOneColumnItemModel(0,0);
                model.setData(videoCIDBean);
                models.add(model);
            }else{
                // channelId acts as a display style here. 0 falls back to
                // STYLE_HORIZONTAL_THREE_COLUMN (4) with a three-column movie model; any other
                // value is passed straight to VOBuilder as the style and rendered with a series
                // model. For example, rawType 0 with channelId 101 builds a bean for STYLE_SERIES.
                if(channelId==0){
                    VideoCIDBean videoCIDBean = VOBuilder.getVideoCIDBean(STYLE_HORIZONTAL_THREE_COLUMN, tvExternData.control);
                    ThreeColumnMovieItemModel model=new ThreeColumnMovieItemModel(0,0);
                    model.setData(videoCIDBean);
                    models.add(model);
                }else{
                    VideoCIDBean videoCIDBean = VOBuilder.getVideoCIDBean(channelId, tvExternData.control);
                    SeriesItemModel model=new SeriesItemModel(0,0);
                    model.setData(videoCIDBean);
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * 老的视频频道转换接口
     * @param midChannel
     * @return
     */
    @Override
    public BaseVO convert(MidChannel midChannel) {
        return null;
    }


    /**
     * Builds one view object per channel node, in server order, and skips nodes whose conversion
     * returns null. midChannel is dereferenced without a check, so it must be non-null; a null
     * node list gives an empty result.
     */
    public List<BaseVO> convertList(MidChannel midChannel) {
        List<BaseVO> items=new ArrayList<>();
        List<MidChannel.TVideoChannelNode> datas = midChannel.nodes;
        // Channel id and type are read once and stamped onto the view objects the transformers
        // produce.
        int channelId=midChannel.getChannelId();
        int channelType=midChannel.getChannelType();
        if(datas!=null){
            for(MidChannel.TVideoChannelNode node:datas){
                BaseVO vo=convert(node,channelId,channelType);
                if(vo!=null){
                    items.add(vo);
                }
            }
        }
        return items;
    }

    /**
     * 合并返回结构
     * @param channelNode
     * @return
     */
    public BaseVO convert(MidChannel.TVideoChannelNode channelNode,int channelId ,int channelType){
        // Stays null for any node type outside 1 to 4, and convertList then skips that node.
        BaseVO vo=null;
        int type=channelNode.type;
        switch (type){
            case 1: //banner
               vo= transformBanner(channelNode,channelType==1,channelId,channelType);
                break;
            case 2: //section
                // The section, ad and tag branches each pass only the matching sub-object; the
                // banner branch passes the whole node.
                vo=transformSection(channelNode.section,channelId,channelType);
                break;
            case 3: //ad
                vo= transformVNotification(channelNode.ad,channelId,channelType);
                break;
            case 4: //tag
                vo=transformTag(channelNode.tag,channelId,channelType);
                break;
        }
        return vo;
    }

    /**
     * Copies each banner node into a VideoBannerBean and records its index as the position.
     * Returns null when the banner or its node list is missing or empty, so an empty carousel
     * never reaches the list.
     */
    private BaseVO transformBanner(MidChannel.TVideoChannelNode node, boolean isBannerChannel, int channelId, int channelType) {
        BannerVO vo=new BannerVO();
        List<VideoBannerBean> datas=new ArrayList<>();
        MidChannel.TVideoBanner banner = node.banner;
        if(banner!=null){
            List<MidChannel.TVideoBannerNode> nodes = banner.nodes;
            if(nodes!=null&&!nodes.isEmpty()){
                for(int i=0;i<banner.nodes.size();i++){
                    MidChannel.TVideoBannerNode banNode=banner.nodes.get(i);
                    VideoBannerBean bannerBean=new VideoBannerBean(1);
                    bannerBean.setCoverUrl(banNode.pictureUrl);
                    if(banNode.cornerSign!=null){
                        CornerIcon icon=new CornerIcon();
                        icon.iconUrl=banNode.cornerSign.pictureUrl;
                        icon.pictureEnum=banNode.cornerSign.pictureEnum;
                        bannerBean.setCornerIcon(icon);
                    }
                    // A missing type is stored as -1, so every bean carries a type value.
                    if(banNode.type!=null){
                        bannerBean.setType(banNode.type);
                    }else{
                        bannerBean.setType(-1);
                    }

                    // vid and cid are optional and keep the bean's defaults when absent.
                    if(banNode.vid!=null){
                        bannerBean.setVid(banNode.vid);
                    }
                    if(banNode.cid!=null){
                        bannerBean.setCid(banNode.cid);
                    }

                    bannerBean.settVideoCtrlInfo(banNode.tVideoCtrlInfo);
                    bannerBean.setTitle(banNode.title);
                    bannerBean.settClickH5(banNode.clickData);
                    // Position is the index in the server list; for example, the third banner gets
                    // 2.
                    bannerBean.setPosition(i);
                    datas.add(bannerBean);
                }
                vo.setRawData(datas);
                vo.setChannelId(channelId);
                vo.setChannelType(channelType);
                return vo;
            }
        }
        return null;
    }

    /**
     * 转换section
     * @param section
     * @param channelId
     * @param channelType
     * @return
     */
    private BaseVO transformSection(MidChannel.TVideoSection section,int channelId,int channelType){
        // A section with no style, or with a style not in SUPPORT_SECTION_STYLES, converts to null
        // and is dropped. STYLE_AD (5) is not in that list.
        if(section!=null && section.style!=null){
            if(!isSectionStyleSupport(section.style)){
                return null;
            }
            VideoSectionVO vo=new VideoSectionVO();

            //处理标题
            if(section.titleStyle!=null&&section.titleStyle==0){
                // A title is shown only for titleStyle 0; a null or any other titleStyle leaves
                // the title unset.
                vo.setTitle(section.title);
            }

            if(section.sectionId!=null){
                vo.setSectionId(section.sectionId);
            }

            // 2 matches TYPE_CHANNEL_SECTION.
            vo.setType(2); //section类型
            // Display starts on the first data group. ctrl is a bit set and is unboxed, so it must
            // be non-null. Bit value 4 turns on changeShow, and bit value 1 (together with a
            // clickMore object) turns on the view-more entry. For example, ctrl 5 sets both and
            // ctrl 2 sets neither.
            vo.setCurrentGroup(0);
            //处理ctrl位
            vo.setChangeShow((section.ctrl.intValue() & 4) == 4);
            // The same style number is stored as both the style and the layout type, and
            // buildGroupData also tags every item with it.
            vo.setStyle(section.style);
            vo.setLayoutType(section.style);
            vo.setChannelId(channelId);
            vo.setChannelType(channelType);

            // dataGroups is iterated without a check, so it must be non-null for any supported
            // section.
            vo.setGroupDataList(buildGroupData(section.dataGroups,section.style));

            // The view-more entry needs both a clickMore object and ctrl bit 1; in every other
            // case it is explicitly hidden.
            if(section.clickMore!=null && (section.ctrl.intValue() & 1) == 1){//处理有查看更多的情况
                vo.setClickMoreShow(true);
                vo.setClickMore(section.clickMore);
                vo.setClickMorePic(section.clickMore.pictureUrl);
                vo.setClickMoreText(section.clickMore.name);
            }else{
                vo.setClickMoreShow(false);
            }
            return vo;
        }
        return null;
    }

    /**
     * 构建一个Section的GroupData数据层
     * @param groupDatas
     * @return
     */
    private List<VideoSectionVO.SectionGroupData> buildGroupData( List<MidChannel.TSectionDataGroup> groupDatas,int style){
        // Produces one SectionGroupData per server group, in order, even when every node in a
        // group is skipped and its item list ends up empty.
        List<VideoSectionVO.SectionGroupData> result=new ArrayList<>();
        for(MidChannel.TSectionDataGroup gp:groupDatas){
            // SectionGroupData is an inner class, so it needs an enclosing VideoSectionVO
            // instance; a fresh one is created here only for that purpose.
            VideoSectionVO.SectionGroupData data=new VideoSectionVO().new SectionGroupData();

            List<VideoVO> vvos=new ArrayList<>();
            for(MidChannel.TSectionDataNode node:gp.nodes){
                // Nodes with cid 0 or with no control info are dropped before any bean is built.
                if(node.cid==0||node.control==null){
                    continue;
                }

                VideoVO vvo=new VideoVO();
                VideoCIDBean videoCIDBean = getVideoCIDBean(style, node);
                if(videoCIDBean==null){continue;}
                vvo.setRawData(videoCIDBean);
                vvo.setLayoutType(style);
                vvos.add(vvo);
            }
            data.setItemVO(vvos);
            result.add(data);
        }
        return result;
    }

    @Nullable
    private VideoCIDBean getVideoCIDBean(int style, MidChannel.TSectionDataNode node) {
        VideoCIDBean bean=new VideoCIDBean(1);
        TVideoCtrlInfo control=node.control;
        if(control==null){return null;}

        bean.setTitle(control.title);
        bean.setSubTitle(control.subTitle);
        // Short-video items show bitMapName as their extra text; all other styles reuse the
        // subtitle.
        if(style==STYLE_SHORT_VIDEO){
            bean.setExtraString(control.bitMapName);
        }else{
            bean.setExtraString(control.subTitle);
        }
        bean.setDownCornerText(VideoCIDBean.buildCornerText(control));
        bean.setRank(control.doubanScore);
        // Styles 6, 2, 8, 9, 10 and 3 use the horizontal cover, and the rest (1, 4, 7, 101) use
        // the vertical one. For example, STYLE_BIG_PICTURE gets getCoverHzUrl and
        // STYLE_VERTICAL_SCROLL gets getCoverVtUrl.
        boolean isHUrl=(style==STYLE_BIG_PICTURE || style==STYLE_HORIZONTAL_TWO_COLUMN ||
                style==STYLE_SHORT_VIDEO||style==STYLE_AUDIO_ONE_COLUMN
                || style==STYLE_HORIZONTAL_THREE_COLUMN_SQUARE
                || style==STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD);
        bean.setCoverUrl((isHUrl)?control.getCoverHzUrl():control.getCoverVtUrl());
        bean.setAnchorName(control.anchorName); //设置主播名称
        bean.setSource(control.esource);
        // A zero make time leaves the year unset. makeTime is multiplied by the long literal
        // 1000L, so the product is computed in long and cannot wrap around the int range; for
        // example, 1,600,000,000 × 1000 stays exact.
        if(control.getMakeTime()!=0){
            bean.setYear(""+VideoCIDBean.getYear(control.makeTime*1000L));
        }

        bean.setPlayNum(control.playCount);

        bean.setHaveNum(control.haveNum);
        bean.setCategory(control.bitMapDesc);

        bean.setVid(node.vid);
        // The domain CID carries the node's cid plus the control's description and title; its
        // videos list is left unset.
        VideoDomainCID domainCID=new VideoDomainCID();
        domainCID.cid=node.cid;
        domainCID.des=control.desc;
        domainCID.name=control.title;
        bean.setVideoDomainCID(domainCID);
        MidChannel.TCornerSign cornerSign = node.cornerSign;
        // A corner icon is attached only when the sign has a picture enum; a sign that has only a
        // URL is ignored.
        if(cornerSign!=null && cornerSign.pictureEnum!=null){
            CornerIcon icon=new CornerIcon();
            icon.pictureEnum=node.cornerSign.pictureEnum;
            icon.iconUrl=node.cornerSign.pictureUrl;
            bean.setCornerIcon(icon);
        }
        return bean;
    }

    /**
     * Linear scan of SUPPORT_SECTION_STYLES. The method is public and static, so callers can test
     * a style without an instance.
     */
    public static boolean isSectionStyleSupport(final int type){
        for(int i:SUPPORT_SECTION_STYLES){
            if(i==type){
                return true;
            }
        }
        return false;
    }

    /**
     * Same linear scan, over SUPPORT_TAG_STYLES.
     */
    private boolean isTagStyleSupport(final int type){
        for(int i:SUPPORT_TAG_STYLES){
            if(i==type){
                return true;
            }
        }
        return false;
    }
    /**
     * 转换tag
     * @param tag
     * @param channelId
     * @param channelType
     * @return
     */
    private BaseVO transformTag(MidChannel.TVideoTag tag ,int channelId,int channelType){
        // Null tags and tags with styles outside SUPPORT_TAG_STYLES give null. Channel id and type
        // are stamped only onto a non-null result.
        if(tag!=null&&isTagStyleSupport(tag.style)){
            BaseVO vo=null;
            switch (tag.style){
                case TYPE_TAG_ZONE:
                    vo=transformZone(tag);
                    break;
                // Tag styles 2 and 4 share the TV-class layout and differ only in the showClass
                // flag.
                case TYPE_SHORT_VIDEO:
                    vo=transformTVClass(tag,false);
                    break;
                case TYPE_TAG_CATEGORIES:
                    vo=transformVideoCategorie(tag);
                    break;
                case TYPE_TAG_TV_CLASS:
                    vo=transformTVClass(tag,true);
                    break;
            }
            if(vo!=null){
                vo.setChannelId(channelId);
                vo.setChannelType(channelType);
            }
            return vo;
        }
        return null;
    }

    /**
     * 转换tvclass
     * @param tag
     * @return
     */
    private BaseVO transformTVClass(MidChannel.TVideoTag tag,boolean showClass){
        // Returns null for a tag without nodes, so no empty block is produced.
        if(tag==null||tag.tagNodes==null||tag.tagNodes.isEmpty()){
            return null;
        }
        TVClassVO vo=new TVClassVO();
        if(tag.tagId!=null){
            vo.setTagId(tag.tagId);
        }
        vo.setNeedShowClass(showClass);
        List<TVClassItemBean> datas=new ArrayList<>(tag.tagNodes.size());
        for (MidChannel.TVideoTagNode node:tag.tagNodes){
            TVClassItemBean itemBean=new TVClassItemBean();
            itemBean.setIcon(node.pictureUrl);
            itemBean.setName(node.title);
            itemBean.setBms(transformBms(node.subNodes));
            itemBean.setTag(node.tag);

            // Every item carries the parent tag's id rather than an id of its own.
            itemBean.setNodeId(tag.tagId);
            datas.add(itemBean);
        }
        vo.setData(datas);
        return vo;
    }

    private ArrayList<Integer> transformBms(List<MidChannel.TVideoTagSubNode> bms){
        // Returns null, not an empty list, for missing or empty sub-nodes; otherwise it collects
        // one bitMap per sub-node, in order.
        if(bms==null||bms.isEmpty()){return null;}
        ArrayList<Integer> result=new ArrayList<>(bms.size());
        for(MidChannel.TVideoTagSubNode node:bms){
            result.add(node.bitMap);
        }
        return result;
    }

    /**
     * 转换分类
     * @param tag
     * @return
     */
    private BaseVO transformVideoCategorie(MidChannel.TVideoTag tag){
        if(tag==null||tag.tagNodes==null||tag.tagNodes.isEmpty()){
            return null;
        }
        VideoCategoriesVO vo=new VideoCategoriesVO();
        List<VideoCategoriesBean> datas=new ArrayList<>(tag.tagNodes.size());
        for(MidChannel.TVideoTagNode node:tag.tagNodes){
            VideoCategoriesBean itemBean=new VideoCategoriesBean();
            if(node.tag!=null){
                itemBean.setTag(node.tag);
            }
            itemBean.setTitle(node.title);
            itemBean.setSubtitle(node.desc);
            itemBean.setAction(node.action);

            itemBean.setBms(transformBms(node.subNodes));
            // Click data is kept both raw and as an H5ActionBean; a null clickData yields a null
            // action bean.
            itemBean.setH5ActionBean(transformH5Action(node.clickData));
            itemBean.settClickH5(node.clickData);
            itemBean.setPictureUrl(node.pictureUrl);
            datas.add(itemBean);
        }
        vo.setData(datas);
        return vo;
    }

    /**
     * 转换分区
     * @param tag
     * @return
     */
    private BaseVO transformZone(MidChannel.TVideoTag tag){
        if(tag==null||tag.tagNodes==null||tag.tagNodes.isEmpty()){
            return null;
        }
        ZoneVO vo=new ZoneVO();
        vo.setTitle(tag.title);
        if(tag.tagId!=null){
            vo.setTagId(tag.tagId);
        }
        List<VideoZoneItemBean> datas=new ArrayList<>(tag.tagNodes.size());
        for(MidChannel.TVideoTagNode node:tag.tagNodes){
            VideoZoneItemBean itemBean=new VideoZoneItemBean();
            itemBean.setBackgroundUrl(node.pictureUrl);
            itemBean.setTitle(node.title);
            itemBean.setSubTitle(node.desc);
            // action is set only when present; otherwise the bean keeps its default.
            if(node.action!=null){
                itemBean.setAction(node.action);
            }
            itemBean.settClickH5(node.clickData);
            datas.add(itemBean);
        }
        vo.setDatas(datas);
        return vo;
    }
    /**
     * 转换vnotification
     * @param ad
     * @return
     */
    private BaseVO transformVNotification( MidChannel.TAd ad,int channelId,int channelType){
        // A missing ad, or an ad with an empty list, converts to null and the node is dropped.
        if(ad==null){
            return null;
        }
        if(ad.ads==null||ad.ads.isEmpty()){
            return null;
        }
        VideoNotificationVO vo=new VideoNotificationVO();
        List<VideoNotificationBean> datas=new ArrayList<>(ad.ads.size());
        for(MidChannel.TAdNode node:ad.ads){
            VideoNotificationBean bean=new VideoNotificationBean();
            bean.setTitle(node.title);
            bean.setIconUrl(node.pictureUrl);
            bean.settClickH5(node.clickData);
            datas.add(bean);
        }
        vo.setData(datas);
        vo.setChannelId(channelId);
        vo.setChannelType(channelType);
        return vo;
    }

    /**
     * 工具类，转换H5
     * @param node
     * @return
     */
    public static H5ActionBean transformH5Action(MidChannel.TClickH5 node){
        // Null in gives null out; otherwise only action and actionUrl are copied.
        if(node==null){
            return null;
        }
        H5ActionBean bean=new H5ActionBean();
        bean.setAction(node.action);
        bean.setActionUrl(node.actionUrl);
        return bean;
    }
}
