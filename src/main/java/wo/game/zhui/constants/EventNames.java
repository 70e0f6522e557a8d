package wo.game.zhui.constants;

/**
 * 事件名称及结果码
 */
public class EventNames {
    /*结果成功*/
    public static final int RESULT_SUCCESS = 0;

    /*结果失败*/
    public static final int RESULT_FAILURE = 1;

    /*取消分享事件*/
    public static final String CANCEL_SHARE_EVENT = "cancelShare";

    /*分享成功事件*/
    public static final String SHARE_SUCCESS_EVENT = "shareSuccess";

    /*激励视频成功事件*/
    public static final String REWARDED_VIDEO_SUCCESS_EVENT = "rewardedVideoAdSuccess";

    /*激励视频失败事件*/
    public static final String REWARDED_VIDEO_FAIL_EVENT = "rewardedVideoAdFail";

    /*获取用户信息成功事件*/
    public static final String GET_USER_INFO_SUCCESS_EVENT = "getUserInfoSuccess";

    /*获取用户信息失败事件*/
    public static final String GET_USER_INFO_FAILED_EVENT = "getUserInfoFailed";

    /*支付状态事件*/
    public static final String  PAYMENT_STATUS_EVENT = "paymentStatus";
}
