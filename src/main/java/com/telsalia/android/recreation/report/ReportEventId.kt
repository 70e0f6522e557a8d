package com.telsalia.android.recreation.report

/**
 * Each value is sent as the event key exactly as written, so changing a string changes what the
 * server receives. Constant names are the upper-cased values, except o_customize_content_11 and
 * c_show_content_13, which other files import under those lowercase names. The same trailing
 * number can appear under several prefixes (5 in O_CUSTOMIZE_CONTENT_5 and P_EXIT_CONTENT_5), so a
 * number alone does not identify an event. The numbered list above the constants only describes
 * the trailing number.
 */
object ReportEventId {
//    eventKey = 【事件id】_【子app内容id】_【事件编号】

    //事件ID编号
//    3  进入推荐feed技术上报
//    4  点击广告卡片（小方图）
//    5  大图广告点击
//    6  进入推荐feed去模块化上报
//    9  推荐tab-回退
//    10  点击推荐tab区域
//    11  推荐tab-加载刷新事件
//    12  推荐tab--曝光事件
//    13  P.CHANNEL.REC.STATUS.PV
//    15  推荐-卡片展示事件
//    26  点击下拉刷新
//    27  点击推荐tab区域
//    29  推荐-点击更多按钮
//    30  推荐-大图不同模板点击位置
//    31  推荐-相关推荐点击
//    32  推荐-视频滑动关闭广告
//    33  推荐-视频屏蔽-不想看
//    34  推荐-小图按钮按图样点击
//    35  推荐-小图按钮详情模板非大图点击
//    38  推荐--展开详情
//    39  推荐-小图样式按钮点击-负反馈
//    40  推荐-up主点击订阅
//    41  打开推荐频道
//    44  推荐-外链发文点击
//    46  推荐服务端异常
//    49  点击推荐卡片的主图区域
//    50  点击推荐卡片的标题区域以外区域（视频、大图）
//    51  点击推荐卡片的直播icon
//    52  点击推荐卡片的分享icon
//    53  点击推荐的来源标题
//    56  点击推荐的屏蔽icon
//    57  用户点击视频的暂停icon
//    58  用户点击视频的播放icon
//    59  用户点击视频的静音的icon
//    60  用户点击视频的点赞
//    61  用户点击视频的重播
//    63  用户点击视频的分享按钮
//    65  点击上一条按钮
//    66  点击下一条按钮
//    68  点击tab区域的关注icon

    //我的——P
    const val P_DIALOG_CONTENT_1 = "p_dialog_content_1"

    //上报-S
    const val S_STATUS_CONTENT_2 = "s_status_content_2"
    /**
     * Sent by FeedsVideoReportUtil.reportFeedsShareSuccess, with ACTID holding the share platform
     * code.
     */
    const val S_STATUS_CONTENT_3 = "s_status_content_3"
    const val S_STATUS_PERFORMANCE_21 = "s_status_performance_21"

    //显示——C
    const val C_SHOW_CONTENT_11 = "c_show_content_11"

    //    推荐tab--曝光事件
    const val C_SHOW_CONTENT_12 = "c_show_content_12"

    //    推荐-卡片展示事件
    const val C_SHOW_CONTENT_15 = "c_show_content_15"

    //    点击-C
//    点击下拉刷新
    const val C_CLICK_CONTENT_26 = "c_click_content_26"

    //    点击推荐tab区域 红点
    const val C_CLICK_CONTENT_27 = "c_click_content_27"

    //    推荐-点击更多按钮
    const val C_CLICK_CONTENT_29 = "c_click_content_29"

    //    推荐-大图不同模板点击位置
    const val C_CLICK_CONTENT_30 = "c_click_content_30"

    //    推荐-相关推荐点击
    const val C_CLICK_CONTENT_31 = "c_click_content_31"

    //    推荐-视频滑动关闭广告
    const val C_CLICK_CONTENT_32 = "c_click_content_32"

    //    推荐-视频屏蔽-不想看
    const val C_CLICK_CONTENT_33 = "c_click_content_33"

    //    推荐-小图按钮按图样点击
    const val C_CLICK_CONTENT_34 = "c_click_content_34"

    //    推荐-小图按钮详情模板非大图点击
    const val C_CLICK_CONTENT_35 = "c_click_content_35"

    //    推荐--展开详情
    const val C_CLICK_CONTENT_38 = "c_click_content_38"

    //    推荐-小图样式按钮点击-负反馈
    const val C_CLICK_CONTENT_39 = "c_click_content_39"

    //    推荐-up主点击订阅
    const val C_CLICK_CONTENT_40 = "c_click_content_40"

    //    点击推荐卡片的主图区域
    const val C_CLICK_CONTENT_49 = "c_click_content_49"

    //    点击推荐卡片的标题区域以外区域（视频、大图）
    const val C_CLICK_CONTENT_50 = "c_click_content_50"

    //    点击推荐卡片的直播icon
    const val C_CLICK_CONTENT_51 = "c_click_content_51"

    //    点击推荐卡片的分享icon
    const val C_CLICK_CONTENT_52 = "c_click_content_52"

    //    点击推荐的来源标题
    const val C_CLICK_CONTENT_53 = "c_click_content_53"

    //    点击推荐的屏蔽icon
    const val C_CLICK_CONTENT_56 = "c_click_content_56"

    //    用户点击视频的暂停icon
    const val C_CLICK_CONTENT_57 = "c_click_content_57"

    //    用户点击视频的播放icon
    const val C_CLICK_CONTENT_58 = "c_click_content_58"

    //    用户点击视频的静音的icon
    const val C_CLICK_CONTENT_59 = "c_click_content_59"

    //    用户点击视频的点赞
    const val C_CLICK_CONTENT_60 = "c_click_content_60"

    //    用户点击视频的重播
    const val C_CLICK_CONTENT_61 = "c_click_content_61"

    //    用户点击视频的分享按钮
    const val C_CLICK_CONTENT_63 = "c_click_content_63"

    //    点击上一条按钮
    const val C_CLICK_CONTENT_65 = "c_click_content_65"

    //    点击下一条按钮
    const val C_CLICK_CONTENT_66 = "c_click_content_66"

    //    点击tab区域的关注icon
    const val C_CLICK_CONTENT_68 = "c_click_content_68"

    //关注-显示-O
    const val O_CUSTOMIZE_CONTENT_3 = "o_customize_content_3"

    //点击tab区域的推荐icon
    //x关注-点击-P
    const val O_CUSTOMIZE_CONTENT_4 = "o_customize_content_4"

    //默认激活页面
    //关注-激活-P
    const val O_CUSTOMIZE_CONTENT_5 = "o_customize_content_5"

    //    手动tab回退
    //关注-回退-P
    const val O_CUSTOMIZE_CONTENT_6 = "o_customize_content_6"

    //   点击tab区域的关注icon
    //关注-曝光-O
    const val o_customize_content_11 = "o_customize_content_11"

    //    进入详情
    //关注-进入详情-O
    const val O_CUSTOMIZE_CONTENT_13 = "o_customize_content_13"

    //    曝光everrender编号
    const val c_show_content_13 = "c_show_content_13"

    //    外链退出
    const val P_EXIT_CONTENT_5 = "p_exit_content_5"

    //    应用退出
    const val P_EXIT_CONTENT_6 = "p_exit_content_6"

    //    后台进程杀死
    const val P_EXIT_CONTENT_7 = "p_exit_content_7"

    //    关注-up主点击订阅
    const val P_OPEN_CONTENT_9 = "p_open_content_9"

    //    关注频道-强制静默登录
    const val P_OPEN_CONTENT_10 = "p_open_content_10"

    //    关注频道-手动登录
    const val P_OPEN_CONTENT_11 = "p_open_content_11"

    //    点击关注卡片的主图区域
    const val P_OPEN_CONTENT_15 = "p_open_content_15"

    //    点击关注卡片的标题区域
    const val P_OPEN_CONTENT_16 = "p_open_content_16"

    //    点击滑动关闭icon
    const val P_OPEN_CONTENT_27 = "p_open_content_27"

    //    点击更多icon-弹出弹层
    const val P_OPEN_CONTENT_28 = "p_open_content_28"

    //    视频加载埋点
    const val P_OPEN_CONTENT_29 = "p_open_content_29"

    //    关注-关注频道-关注或关注取消
    const val P_OPEN_CONTENT_40 = "p_open_content_40"

    //    屏蔽同类视频/屏蔽该视频信息来源
    const val P_OPEN_CONTENT_41 = "p_open_content_41"

    //    关注频道-外链发文点击
    const val P_OPEN_CONTENT_44 = "p_open_content_44"

    //    关注频道-服务端异常
    const val P_OPEN_CONTENT_46 = "p_open_content_46"
}
