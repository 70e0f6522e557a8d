/*
 * Event name strings for reporting user actions and outcomes on the entertainment video home page,
 * the category pages and the video-player download flow. The constants are grouped by screen, and
 * the comments above most of them name the action each one stands for. The class holds no state or
 * logic. Callers pass these keys to their reporting call, so editing a string value changes the
 * event name that gets sent.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content;

public class ContentReportConst {
    //娱乐首页展现
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_SHOW = "e_entertainment_video_firstpage_show";

    //最近观看
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_HISTORY_CLICK =
            "e_entertainment_video_firstpage_history_click";

    //轮播图
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_BANNER_CLICK =
            "e_entertainment_video_firstpage_banner_click";

    //圈子视频
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_VIDEO_CLICK =
            "e_entertainment_video_firstpage_video_click";

    //更多
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_MORE_CLICK =
            "e_entertainment_video_firstpage_more_click";

    //视频分类
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_NAVIGATION_CLICK =
            "e_entertainment_video_firstpage_navigation_click";

    //分类标签点击
    public static final String E_ENTERTAINMENT_VIDEO_CATEGORY_TAG_CLICK = "e_entertainment_video_category_tag_click";

    //分类视频展现
    public static final String E_ENTERTAINMENT_VIDEO_CATEGORY_SHOW = "e_entertainment_video_category_show";

    //分类视频点击
    public static final String E_ENTERTAINMENT_VIDEO_CATEGORY_VIDEO_CLICK = "e_entertainment_video_category_video_click";

    //分类内容点击
    public static final String E_ENTERTAINMENT_VIDEO_CATEGORY_KIND_CLICK = "e_entertainment_video_category_kind_click";

    //腾讯视频弹框
    public static final String E_ENTERTAINMENT_VIDEO_DOWNLOADVIDEOPLAYER =
            "e_entertainment_video_downloadvideoplayer";

    //下载腾讯视频
    public static final String E_ENTERTAINMENT_VIDEO_DOWNLOADVIDEOPLAYER_SUCCESS =
            "e_entertainment_video_downloadvideoplayer_success";

    //跳转到视频播放页面
    public static final String E_ENTERTAINMENT_VIDEO_TOVIDEOPLAYER = "e_entertainment_video_tovideoplayer";

    //用户取消或点击外部取消
    public static final String T_ENTERTAINMENT_VIDEO_DOWNLOADVIDEOPLAYER_CANCEL =
            "t_entertainment_video_downloadvideoplayer_cancel";

    //联网弹框点击
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_CONNETBANNER_CLICK =
            "e_entertainment_video_firstpage_connetbanner_click";

    //联网弹框展现
    public static final String E_ENTERTAINMENT_VIDEO_FIRSTPAGE_CONNETBANNER_SHOW =
            "e_entertainment_video_firstpage_connetbanner_show";

    //下载腾讯视频失败
    public static final String T_ENTERTAINMENT_VIDEO_DOWNLOADVIDEOPLAYER_FAILED =
            "t_entertainment_video_downloadvideoplayer_failed";

    //跳转到视频播放页失败
    public static final String T_ENTERTAINMENT_VIDEO_TOVIDEOPLAYER_FAILED =
            "t_entertainment_video_tovideoplayer_failed";

    /**
     * Pair of events for the result of fetching video data, one for failure and one for success.
     */
    public static final String T_ENTERTAINMENT_VIDEO_FETCH_DATA_FAILED = "t_entertainment_video_fetch_data_failed";

    public static final String T_ENTERTAINMENT_VIDEO_FETCH_DATA_SUCCESS = "t_entertainment_video_fetch_data_success";

    /**
     * Event for the outcome of saving a JSON file, kept separate from the fetch events above.
     */
    public static final String T_ENTERTAINMENT_VIDEO_SAVE_JSON_FILE_RESULT = "t_enterrainment_video_save_json_file_result";
}
