/*
 * Integer codes for section display styles, channel update block types and tag zone types,
 * together with arrays listing which style and tag codes count as supported.
 */
package com.telsalia.android.recreation.data;

public class DataConst {

    /**
     * STYLE = 1    横滑 - 第一页视频，第二页消息
     */
    public static final int STYLE_VERTICAL_SCROLL = 1;

    /**
     * STYLE = 2    横滑两列 -第一页视频，第二页消息
     */
    public static final int STYLE_HORIZONTAL_TWO_COLUMN = 2;

    /**
     * STYLE = 3    横滑三列 -第一页短视频，第二页消息, 后期可能会被其他视频类型代替
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD = 3;

    /**
     * STYLE = 4    横滑三列 -第一页短视频，第二页消息
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN = 4;

    /**
     * STYLE = 5    广告栏
     */
    public static final int STYLE_AD = 5;

    /**
     * STYLE = 6    大图推荐
     */
    public static final int STYLE_BIG_PICTURE = 6;

    /**
     * STYLE = 7    TV 推荐，应该是跟TV相关的
     */
    public static final int STYLE_TV_RECOMMEND = 7;

    /**
     * STYLE = 8    息影短剧
     */
    public static final int STYLE_SHORT_VIDEO = 8;

    /**
     * style=9  音频专辑
     */
    public static final int STYLE_AUDIO_ONE_COLUMN = 9;

    /**
     * style=10  三列正方形
     */
    public static final int STYLE_HORIZONTAL_THREE_COLUMN_SQUARE = 10;

    /**
     * STYLE = 101  追剧,通用分类内容区块
     */
    public static final int STYLE_SERIES = 101;

    //频道更新区块信息
    public static final int TYPE_CHANNEL_BANNER = 1;
    /**
     * Channel block codes reuse the values 1 to 4 that the tag type codes below also use, so a
     * number means different things depending on which group it is read against.
     */
    public static final int TYPE_CHANNEL_SECTION = 2;
    public static final int TYPE_CHANNEL_AD = 3;
    public static final int TYPE_CHANNEL_TAG = 4;

    //分区信息 (新风格)
    public static final int TYPE_TAG_ZONE = 1;
    // 短剧
    public static final int TYPE_SHORT_VIDEO = 2;
    //频道
    public static final int TYPE_TAG_CATEGORIES = 3;

    public static final int TYPE_TAG_TV_CLASS = 4;

    /**
     * 有声
     */
    public static final int TYPE_TAG_AUDIO = 5;

    /**
     * 喜马拉雅接口类型
     */
    public static final int XIMALAYA_TAG = 512;

    /**
     * Holds ten of the eleven style codes, not in numeric order; STYLE_AD (5) is the one left out.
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
            STYLE_HORIZONTAL_THREE_COLUMN_SQUARE_OLD
    };

    /**
     * Lists tag codes 1 to 4 only; TYPE_TAG_AUDIO (5) and XIMALAYA_TAG (512) are not in it.
     */
    public static final int[] SUPPORT_TAG_STYLES = new int[]{
            TYPE_TAG_ZONE,
            TYPE_SHORT_VIDEO,
            TYPE_TAG_CATEGORIES,
            TYPE_TAG_TV_CLASS
    };

}
