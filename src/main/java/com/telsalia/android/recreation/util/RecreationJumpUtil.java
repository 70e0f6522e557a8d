/*
 * Static navigation helpers that turn content ids and server-configured click data into page
 * launches. Video opens CRGTVideoPlayerActivity through an explicit Intent, while the audio
 * detail, album, category tag and webview pages are reached through Protocol_2 routes built with
 * ParamBuilder. The jumpAndPlay and historyJumpAndPlay overloads choose video or audio by an
 * esource value. jumpClickMore and h5Jump dispatch on numeric type codes, and some of these paths
 * end in toUrl.
 */
package com.telsalia.android.recreation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecreationJumpUtil {

    /**
     * Values of TSectionClickMore.type that jumpClickMore handles; any other value is ignored.
     */
    public static final int CLICK_MORE_JUMP_H5 = 1;
    public static final int CLICK_MORE_JUMP_CHANNEL = 3;
    public static final int CLICK_MORE_JUMP_ROUTER = 4;

    /**
     * 直接播放指定视频
     */
    public static void jumpPlayVideo(Context context, int cid, int vid) {
        Intent startPlayIntent = new Intent(context, CRGTVideoPlayerActivity.class);
        startPlayIntent.putExtra("vid", vid);
        startPlayIntent.putExtra("cid", cid);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            startPlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startPlayIntent);
    }

    /**
     * 直接播放指定音频
     */
    public static void jumpPlayAudio(Context context, int cid, int vid) {
        // Unlike HimalayaFloatIconUtil.cStartActivity, only ids are passed to audio/detail here,
        // with no serialized object.
        ParamBuilder builder = new ParamBuilder();
        builder.withInt("extra_vid", vid);
        builder.withInt("extra_cid", cid);
        builder.withInt("page_transition_style", 3);
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Protocol_2.to(context, "audio/detail", builder);
    }

    /**
     * 开启ximalaya专辑播放页
     */
    public static void jumpXimalayaAlbum(Context context, int cid, String title, String subTitle,
                                         String anchorName, String playCount, String coverUrl) {
        ParamBuilder builder = new ParamBuilder();
        builder.withInt("cid", cid);
        builder.withString("title", title);
        builder.withString("subTitle", subTitle);
        builder.withString("anchorName", anchorName);
        builder.withString("playCount", playCount);
        builder.withString("coverUrl", coverUrl);
        CRGTLog.d("RecreationJumpUtil-jumpXimalayaAlbum: startactivity");
        Protocol_2.to(context, "audio/album", builder);
    }

    /**
     * 直接播放指定历史记录
     */
    public static void historyJumpAndPlay(Context context, int cid, int vid, int esource) {
        // Only esource 512 goes to the audio page; every other value, including unknown ones,
        // plays as video.
        if (esource != 512) {
            jumpPlayVideo(context, cid, vid);
        } else {
            jumpPlayAudio(context, cid, vid);
        }
    }

    /**
     * 直接播放指定视频/音频
     */
    public static void jumpAndPlay(Context context, VideoCIDBean videoCIDBean, int vid, int esource) {
        // A null bean ends silently. esource 8 opens the album page from the bean's fields, with
        // playNum sent as playCount, and vid is used only on the video path.
        if (videoCIDBean == null) {
            return;
        }
        if (esource != 8) {
            jumpPlayVideo(context, videoCIDBean.getCID(), vid);
        } else {
            jumpXimalayaAlbum(context, videoCIDBean.getCID(), videoCIDBean.getTitle(), videoCIDBean.getSubTitle(),
                    videoCIDBean.getAnchorName(), videoCIDBean.getPlayNum(), videoCIDBean.getCoverUrl());
        }
    }

    /**
     * 直接播放指定视频/音频
     */
    public static void jumpAndPlay(Context context, TVideoCtrlInfo tVideoCtrlInfo, int vid) {
        if (tVideoCtrlInfo == null) {
            return;
        }
        // Same rule as the bean overload, reading esource from the info itself; picHzUrl supplies
        // the album cover.
        if (tVideoCtrlInfo.esource != 8) {
            jumpPlayVideo(context, tVideoCtrlInfo.cid, vid);
        } else {
            jumpXimalayaAlbum(context, tVideoCtrlInfo.cid, tVideoCtrlInfo.title, tVideoCtrlInfo.subTitle,
                    tVideoCtrlInfo.anchorName, tVideoCtrlInfo.playCount, tVideoCtrlInfo.picHzUrl);
        }
    }

    /**
     * 跳转标签页
     */
    public static void jumpTag(int tag, String title, ArrayList<Integer> subTagList) {
        // The route is opened from the application context rather than a caller's, so
        // FLAG_ACTIVITY_NEW_TASK is set; subTagList is added under bitmap_list only when non-null.
        ParamBuilder builder = new ParamBuilder();
        builder.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.withString("tab_video_category_title", title);
        builder.withInt("tab_video_category_tag", tag);
        if (subTagList != null) {
            builder.withIntegerArrayList("bitmap_list", subTagList);
        }
        Protocol_2.to(AppHolder.getContext(), "video/RecreationSecondCategoryPage", builder);
    }

    /**
     * 根据配置类型处理点击更多跳转
     */
    public static void jumpClickMore(Context context, MidChannel.TSectionClickMore clickMore) {
        if (clickMore == null) {
            return;
        }
        // The channel case appends value to the openTab URL as channel1, e.g. value 12 gives
        // "...openTab?tab=home&channel1=12"; a missing value or action URL means no navigation.
        switch (clickMore.type) {
            case CLICK_MORE_JUMP_H5:
                h5Jump(context, clickMore.clickData);
                break;
            case CLICK_MORE_JUMP_CHANNEL:
                if (clickMore.value != null) {
                    Protocol_2.to(context, "action://ccrgt.com/openTab?" +
                            "tab=home&channel1=" + clickMore.value, null);
                }
                break;
            case CLICK_MORE_JUMP_ROUTER:
                if (clickMore.clickData != null && clickMore.clickData.actionUrl != null) {
                    Protocol_2.to(context, clickMore.clickData.actionUrl, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 产品配置所有位置 跳转h5
     */
    public static void h5Jump(Context context, MidChannel.TClickH5 tClickH5) {
        // action is a boxed number, so it is null-checked here before it is unboxed in the
        // comparison below.
        if (tClickH5 == null || tClickH5.action == null || tClickH5.actionUrl == null) {
            return;
        }
        // Action 3 opens the URL as an external ACTION_VIEW intent; any other action is handed to
        // toUrl.
        if (tClickH5.action != 3) {
            toUrl(context, tClickH5.action, tClickH5.actionUrl);
        } else {
            try {
                Uri uri = Uri.parse(tClickH5.actionUrl);
                if (uri == null) {
                    return;
                }
                // queryIntentActivities checks that some installed activity can handle the URI
                // before starting it, and shows a toast when none can. Exceptions from parsing or
                // starting are caught and printed, so the click then does nothing.
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                if (!list.isEmpty()) {
                    context.startActivity(intent);
                } else {
                    CRGTToastUtil.showToast("应用未安装");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按类型跳转url
     */
    public static void toUrl(Context context, int type, String actionUrl) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            return;
        }
        // Type 2 percent-encodes the URL with Uri.encode and passes it as the url parameter of the
        // in-app webview route. Types 3 and 4 pass it to Protocol_2 unchanged, and other types do
        // nothing.
        if (2 == type) {
            Protocol_2.to(context, "crgt://ccrgt.com/common/webview?url=" +
                    Uri.encode(actionUrl), null);
        } else if (type == 4 || type == 3) {
            Protocol_2.to(context, actionUrl, null);
        }
    }


}
