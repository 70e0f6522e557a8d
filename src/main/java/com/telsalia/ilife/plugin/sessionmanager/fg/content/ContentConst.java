/*
 * Shared constants and a little mutable static state for the entertainment video pages. They cover
 * download and package details for the external video app, URL prefixes and format templates for
 * jumping into it, key names for category tabs, error codes, command ids, and the endpoints for
 * channel and metadata requests. The four endpoint fields near the end are chosen from
 * NewConfigDao when the class is first loaded, so reading any constant here triggers that config
 * lookup. The three fields at the bottom are plain static variables shared by every user of the
 * class.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content;

import com.tencent.qqpimsecure.dao.NewConfigDao;

public class ContentConst {
    public static final String QQ_LIVE_DOWNLOAD_URL_FOR_ALL =
            "http://mcgi.v.qq.com/commdatav2?cmd=4&confid=20272&platform=aphone";
    public static final String QQ_LIVE_DOWNLOAD_URL_FOR_CRGT = "http://www.railapp.example/app/TencentVideo.apk";
    public static final String QQ_LIVE_PKG_NAME = "com.tencent.qqlive";
    public static final String URL_PREFIX = "https://vm.gtimg.cn/tencent_video/";
    public static final String CHANNELS_CONFIG = "channels_config.json";
    public static final String BITMAP_LIST = "bitmap_list";
    public static final String MOVIE_BITMAP = "movie_bitmap";
    /**
     * These are not final, so any code can change the category ids at run time, and every reader
     * sees the change.
     */
    public static int CATEGORY_MOVIE_ID = 1002;
    public static int CATEGORY_TV_ID = 1003;
    public static final int TIME_OUT_DURATION = 6000;
    public static final int TIME_OUT_SHORT_DURATION = 1000;
    public static final String CRGT_URL_PREFIX = "";
    public static final String QQLIVE_URL_PREFIX = "";
    public static final String IS_DOWNLOAD_QQLIVE_APP = "is_download_qqlive_app";

    /**
     * Error codes for content loading: weak network, no network, and an empty content list.
     */
    public static final int ERROR_NERWORK_NOT_GELIVABLE = 6;
    public static final int ERROR_NO_NERWORK = 7;
    public static final int ERROR_NO_CONTENT_LIST_DATA = 8;

    /**
     * Command ids grouped by direction, with SC and CS variants for video activity and for video
     * ads.
     */
    public static final int CMDID_SC_GET_VIDEO_ACTIVE = 12042;
    public static final int CMDID_SC_GET_VIDEO_AD = 12043;

    public static final int CMDID_CS_GET_VIDEO_ACTIVE = 2042;
    public static final int CMDID_CS_GET_VIDEO_AD = 2043;

    /**
     * Format template with one positional placeholder: String.format(TX_VIDEO, "c1") puts c1 into
     * the cid parameter.
     */
    public static final String TX_VIDEO = "txvideo://v.qq.com/VideoDetailActivity?lid=xxx&cid=%1$s&vid=xxx";

    /**
     * Two positional placeholders: String.format(GT_TX_VIDEO, "a", "b") gives action_cover=a and
     * cid=b.
     */
    public static final String GT_TX_VIDEO =
            "gtxvideo://v.qq.com/HighRailVideoDetailActivity?action_cover=%1$s&lid=&cid=%2$s&vid=";
    public static final String URL_PREFIX_GT = "http://vtrain.video.qq.com/tencent_video/";

    /**
     * Key names for a video category tab's tag, title, module id, config URL, channel name and
     * list.
     */
    public static final String TAB_VIDEO_CATEGORY_TAG = "tab_video_category_tag";
    public static final String TAB_VIDEO_CATEGORY_TITLE = "tab_video_category_title";
    public static final String TAB_VIDEO_CATEGORY_MODULE_ID = "tab_video_category_module_id";
    public static final String TAB_VIDEO_CATEGORY_CONFIG_URL = "tab_video_category_config_url";
    public static final String TAB_VIDEO_CATEGORY_CHANNEL_NAME = "tab_video_category_channel_name";
    public static final String TAB_VIDEO_CATEGORY_LIST = "tab_video_category_list";

    public static final String XXTEA_KEY_SAVE_FILE = "REPLACE_WITH_KEY";

    public static final int QQ_LIVE_TARGET_VERSION_CODE = 17330;
    public static final String URL_GET_VIDEO_CHANNEL_DATA_FOR_TEST_NEW = "http://t-video.railapp.example/jprx/1013/forward";
    public static final String URL_GET_VIDEO_CHANNEL_DATA_FOR_TEST_OLD = "http://t-video.railapp.example/jprx/1011/forward";
    public static final String URL_GET_VIDEO_CHANNEL_DATA_NEW = "http://video.railapp.example/jprx/1013/forward";
    public static final String URL_GET_VIDEO_CHANNEL_DATA_OLD = "http://video.railapp.example/jprx/1011/forward";
    public static final String URL_GET_VIDEO_META_DATA_FOR_TEST_NEW = "http://t-video.railapp.example/jprx/1012/forward";
    public static final String URL_GET_VIDEO_META_DATA_FOR_TEST_OLD = "http://t-video.railapp.example/jprx/1010/forward";
    public static final String URL_GET_VIDEO_META_DATA_NEW = "http://video.railapp.example/jprx/1012/forward";
    public static final String URL_GET_VIDEO_META_DATA_OLD = "http://video.railapp.example/jprx/1010/forward";
    /**
     * Evaluated once during class initialisation. If getEntertainmentUseNewUrl() returns true the
     * NEW endpoint is used, otherwise the OLD one. A later change to that config is not picked up
     * by these four fields.
     */
    public static final String URL_GET_VIDEO_META_DATA_FOR_TEST = NewConfigDao.getInstance().getEntertainmentUseNewUrl() ?
            URL_GET_VIDEO_META_DATA_FOR_TEST_NEW : URL_GET_VIDEO_META_DATA_FOR_TEST_OLD;
    public static final String URL_GET_VIDEO_CHANNEL_DATA_FOR_TEST = NewConfigDao.getInstance().getEntertainmentUseNewUrl() ?
            URL_GET_VIDEO_CHANNEL_DATA_FOR_TEST_NEW : URL_GET_VIDEO_CHANNEL_DATA_FOR_TEST_OLD;
    public static final String URL_GET_VIDEO_META_DATA = NewConfigDao.getInstance().getEntertainmentUseNewUrl() ?
            URL_GET_VIDEO_META_DATA_NEW : URL_GET_VIDEO_META_DATA_OLD;
    public static final String URL_GET_VIDEO_CHANNEL_DATA = NewConfigDao.getInstance().getEntertainmentUseNewUrl() ?
            URL_GET_VIDEO_CHANNEL_DATA_NEW : URL_GET_VIDEO_CHANNEL_DATA_OLD;

    /**
     * Plain static fields for the current task and a file name and directory. They start null, and
     * a value written by any code is seen by every reader.
     */
    public static String mCurrentTask;

    public static String mFileNameStr;

    public static String mFileDirStr;
}
