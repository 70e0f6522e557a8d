/*
 * Turns feeds short-video actions and page events into report events. Most methods fill a fresh
 * map with string fields such as CID, MSGID (always the algorithm argument), RMT, ACTID and
 * STATUS, then pass it with a fixed ReportEventId key to RecreationReportUtil.reportEvent.
 * reportFeedsVideoLikeNew differs: it builds a UserReactionRequest with the device ID and sends it
 * through RecreationReportUtil.reportReaction. No state is kept between calls, so the methods can
 * be called in any order.
 */
package com.telsalia.android.recreation.util

import com.telsalia.android.recreation.immerse.UserReactionRequest
import com.telsalia.android.recreation.report.ReportEventId.C_CLICK_CONTENT_60
import com.telsalia.android.recreation.report.ReportEventId.C_CLICK_CONTENT_61
import com.telsalia.android.recreation.report.ReportEventId.C_CLICK_CONTENT_63
import com.telsalia.android.recreation.report.ReportEventId.C_CLICK_CONTENT_65
import com.telsalia.android.recreation.report.ReportEventId.C_CLICK_CONTENT_66
import com.telsalia.android.recreation.report.ReportEventId.C_SHOW_CONTENT_12
import com.telsalia.android.recreation.report.ReportEventId.O_CUSTOMIZE_CONTENT_6
import com.telsalia.android.recreation.report.ReportEventId.P_OPEN_CONTENT_29
import com.telsalia.android.recreation.report.ReportEventId.S_STATUS_CONTENT_3
import com.telsalia.android.recreation.report.ReportEventId.c_show_content_13
import com.telsalia.android.recreation.report.ReportEventId.o_customize_content_11
import com.telsalia.ilife.common.report.ReportConfig

object FeedsVideoReportUtil {
    //feeds小视频的上报 c_show_content_12
    fun reportFeedsVideoExpose(cid: Int, algorithm: String) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = (cid).toString()
        contentMap["MSGID"] = algorithm
        RecreationReportUtil.reportEvent(C_SHOW_CONTENT_12, contentMap)
    }

    //Feeds小视频进入页面事件覆盖率上报1(进入页面曝光) c_show_content_13
    fun reportFeedsActivityExpose(cid: Int) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        RecreationReportUtil.reportEvent(c_show_content_13, contentMap)
    }

    //Feeds小视频的上报 o_customize_content_11
    fun reportFeedsActivityStay(cid: Int, duration: Long) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        // duration is written as given with no unit conversion, so the caller decides what RMT
        // measures.
        contentMap["RMT"] = duration.toString()
        RecreationReportUtil.reportEvent(o_customize_content_11, contentMap)
    }

    //Feeds小视频页面3.0覆盖率上报 o_customize_content_6
    fun reportFeedsVideoPlayTime(
        cid: Int,
        playSecond: Long,
        algorithm: String,
        percent: Float
    ) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        contentMap["RMT"] = playSecond.toString()
        contentMap["MSGID"] = algorithm
        // toInt truncates toward zero, so 99.9 is reported as "99" and 0.5 as "0".
        contentMap["STATUS"] = percent.toInt().toString()
        // Values above 100 are clamped by overwriting the first write, e.g. 130.5 first becomes
        // "130" and then "100"; exactly 100.0 already gives "100" from toInt.
        if (percent > 100) {
            contentMap["STATUS"] = "100"
        }
        RecreationReportUtil.reportEvent(O_CUSTOMIZE_CONTENT_6, contentMap)
    }

    //Feeds小视频加载埋点 ACTID: 0进入 1退出 p_open_content_29
    //STATUS:1竖屏 2横屏
    fun reportFeedsVideoLoad(
        cid: Int,
        actId: String,
        algorithm: String,
        fullscreen: Boolean
    ) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        // actId is passed through without checks; the comment above lists 0 and 1 as the values
        // callers send.
        contentMap["ACTID"] = actId
        contentMap["MSGID"] = algorithm
        contentMap["STATUS"] = if (fullscreen) "2" else "1"
        RecreationReportUtil.reportEvent(P_OPEN_CONTENT_29, contentMap)
    }

    //Feeds小视频的点击上一条 c_click_content_65
    fun reportClickPre(cid: Int, algorithm: String) {
        // reportClickPre and reportClickNext build identical maps and differ only in the event
        // key, 65 versus 66.
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        contentMap["MSGID"] = algorithm
        RecreationReportUtil.reportEvent(C_CLICK_CONTENT_65, contentMap)
    }

    //Feeds小视频的点击下一条 c_click_content_66
    fun reportClickNext(cid: Int, algorithm: String) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        contentMap["MSGID"] = algorithm
        RecreationReportUtil.reportEvent(C_CLICK_CONTENT_66, contentMap)
    }

    //Feeds小视频的点击分享icon c_click_content_63
    fun reportFeedsShareClick(cid: Int, algorithm: String, fullscreen: Boolean) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        contentMap["MSGID"] = algorithm
        // Same orientation mapping as reportFeedsVideoLoad: true gives "2", false gives "1".
        contentMap["STATUS"] = if (fullscreen) 2.toString() else 1.toString()
        RecreationReportUtil.reportEvent(C_CLICK_CONTENT_63, contentMap)
    }

    // ACTID:1 wechat_session 2 wechat_timeline 3 qq_session，其他为1
    //Feeds小视频的点击外分享成功 s_status_content_3
    fun reportFeedsShareSuccess(platform: String, cid: Int, algorithm: String) {
        // Starts at 1, so any platform other than the three compared strings reports ACTID 1; e.g.
        // "wechat_timeline" gives 2 and "qq_session" gives 3. The comparison is exact and
        // case-sensitive.
        var actId = 1
        if ("wechat_session" == platform) {
            actId = 1
        } else if ("wechat_timeline" == platform) {
            actId = 2
        } else if ("qq_session" == platform) {
            actId = 3
        }
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["ACTID"] = actId.toString()
        contentMap["CID"] = cid.toString()
        contentMap["MSGID"] = algorithm
        RecreationReportUtil.reportEvent(S_STATUS_CONTENT_3, contentMap)
    }

    //Feeds小视频点赞 STATUS:1竖屏 2横屏 c_click_content_60 ACTID: 1点赞 2取消点赞
    fun reportFeedsVideoLike(
        cid: Int,
        algorithm: String,
        likeOrCancel: Boolean,
        fullscreen: Boolean
    ) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        // true maps to "1" and false to "2", matching the like and unlike codes in the comment
        // above.
        contentMap["ACTID"] = if (likeOrCancel) 1.toString() else 2.toString()
        contentMap["MSGID"] = algorithm
        contentMap["STATUS"] = if (fullscreen) 2.toString() else 1.toString()
        RecreationReportUtil.reportEvent(C_CLICK_CONTENT_60, contentMap)
    }

    /**
     * Reports the like state as a user reaction instead of a mapped event: reactType is "1001"
     * when isLike is true and "1002" otherwise, sent with the device ID from ReportConfig and
     * materialId, which may be null.
     */
    fun reportFeedsVideoLikeNew(
        materialId: String?,
        isLike: Boolean
    ) {
        val request = UserReactionRequest()
        request.params.imei = ReportConfig.getInstance().deviceID
        request.params.materialId = materialId
        request.params.reactType = if (isLike) "1001" else "1002"
        RecreationReportUtil.reportReaction(request)
    }

    //Feeds小视频重播 c_click_content_61
    fun reportFeedsReplay(cid: Int, algorithm: String) {
        // Same CID and MSGID fields as the previous and next clicks, under the replay key.
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["CID"] = cid.toString()
        contentMap["MSGID"] = algorithm
        RecreationReportUtil.reportEvent(C_CLICK_CONTENT_61, contentMap)
    }
}
