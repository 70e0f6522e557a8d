/*
 * Shows a full-screen trip-sharing dialog. It asks the server for share content for a travelId,
 * loads the returned picture as the card background, and draws trip text and a QR code over it.
 * Network replies are posted to mHandler on the main looper. Message 100 calls loadShareImage,
 * whose bitmapCallback fills the card, sets stage to 1 and applies dark styling; message 101 shows
 * a toast and dismisses. The stage field decides whether the save button starts the request or
 * writes the rendered card to a file. Share buttons dismiss the dialog, render contentView to a
 * file, and pass the path and the card's visibility to the ShareListener.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.view.CrgtLottieView;
import com.tencent.qqpimsecure.R;

import java.util.Map;

import uilib.components.QBaseDialog;

import unnamed.BitmapLoadCallback;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImageSaveUtil;
import unnamed.DensityHelper;
import unnamed.EventLogger;
import unnamed.QrCodeUtil;
import unnamed.RequestCallback;
import unnamed.RequestConstants;
import unnamed.RequestSender;
import unnamed.ResponseWrapper;
import unnamed.TimeUtil;

/**
 * 行程分享弹窗
 */
public class ShareWxDialog extends QBaseDialog implements View.OnClickListener {

    /**
     * Font colour keys. onBitmapLoaded compares shareData.fontColor against the same literal
     * values "white" and "black".
     */
    public static final String FONT_COLOR_WHITE = "white", WHITE_FONT_COLOR = FONT_COLOR_WHITE;
    public static final String FONT_COLOR_DARK = "black", DARK_FONT_COLOR = FONT_COLOR_DARK;

    public enum MapType { MAP, SCREEN_MAP }

    /**
     * 分享操作的回调接口
     */
    public interface ShareListener {
        // 分享至微信
        void onShareWeChat(boolean checked, String filePath);

        // 分享至朋友圈
        void onShareMoments(boolean checked, String filePath);

        // 分享至qq
        void onShareQq(boolean checked, String filePath);

        // 弹窗取消
        void onCancel();
    }

    /**
     * Set through setShareListener. While it is null, onClick ignores every button; only the top
     * area's own handler still dismisses.
     */
    private ShareListener listener;

    /**
     * Title above the share buttons. initView uses params incentive_title when present, and
     * applyDarkTheme sets the text again once the card has loaded.
     */
    private TextView shareTextView;
    // 保存行程图片
    private TextView saveImageView;
    // 微信
    private TextView shareWxView;
    // 朋友圈
    private TextView shareWxFriendView;
    // qq
    private TextView shareQqView;
    // 取消
    private TextView cancelView;
    // 日期
    private TextView dateView;
    // 起点站点
    private TextView startStationView;
    // 出发时间
    private TextView startTimeView;
    // 车次
    private TextView trainNumberView;
    // 连接箭头
    private ImageView arrowView;
    // 全程时间
    private TextView allTimeView;
    // 抵达站点
    private TextView arriveStationView;
    // 抵达时间
    private TextView arriveTimeView;
    // 提示标题
    private TextView tipsTitleView;
    // 提示内容
    private TextView tipsContentView;
    // 二维码
    private ImageView qrView;
    // 分割线
    private View splitLine;
    // 底部布局
    private View bottomLayout;
    // 内容布局
    private RelativeLayout contentView;
    // 蒙板
    private ImageView maskView;

    /**
     * Area outside the card. Tapping it dismisses the dialog without calling any listener method.
     */
    private FrameLayout topLayout;
    // 正在加载
    private CrgtLottieView loadingView;
    // 进度条容器
    private LinearLayout progressLayout;
    // 左分割线
    private ImageView leftLine;
    // 右分割线
    private ImageView rightLine;
    // 分享数据
    private ShareGetContentResponse.DataResponse shareData;
    // 当前状态：0--图片未生成；1--图片已生成
    private int stage = 0;
    // 参数
    private Map<String, String> params;
    /**
     * Resolved from the constructor context, so colours and strings are available to callbacks
     * that run after onCreate.
     */
    private android.content.res.Resources mResources;
    // 是否显示加载动画
    private boolean showLoading;
    // 是否已经分享，是否调用过分享接口
    private boolean shared = false;

    /**
     * Bound to the main looper so that every view change after a network reply runs on the UI
     * thread. Message 100 means shareData has been stored and the picture can load. Message 101
     * means failure, with arg1 holding the code from onError, or 0 when it was sent by
     * sendEmptyMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // 获取图片路径成功后，加载图片
                case 100:
                    loadShareImage();
                    break;
                // 获取分享内容失败
                case 101:
                    // Code 408 selects the share_image_time_out text. Any other code, including
                    // the 0 of an empty message, gets the generic failure text.
                    if (message.arg1 == 408) {
                        Toast.makeText(getContext(), R.string.share_image_time_out,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.share_create_image_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                    // A content failure closes the dialog instead of leaving an empty card on
                    // screen.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the picture loaded from shareData.picURL. It relies on shareData being set and on
     * params holding the trip keys read below.
     */
    private BitmapLoadCallback bitmapCallback = new BitmapLoadCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.Info info) {
            // 设置分享图片为背景
            contentView.setBackground(new BitmapDrawable(mResources, bitmap));

            // 填充行程信息
            String startTime = params.get("startTimes");
            // Times go through Long.valueOf, so these params must be numeric strings. The total
            // duration is arrival minus start: for example, start 1000 and arrival 4000 pass 3000
            // to TimeUtil.remainTime.
            String arriveTime = params.get("arrivalTimes");
            String startStation = params.get("startStation");
            String arriveStation = params.get("arrivalStation");
            String trainNumber = params.get("trainNumber");
            dateView.setText(TimeUtil.formatDate(Long.valueOf(startTime)));
            startStationView.setText(startStation);
            startTimeView.setText(TimeUtil.formartHHmm(Long.valueOf(startTime)));
            trainNumberView.setText(trainNumber);
            allTimeView.setText(String.format(mResources.getString(R.string.share_remain_time),
                    TimeUtil.remainTime(Long.valueOf(arriveTime) - Long.valueOf(startTime))));
            arriveStationView.setText(arriveStation);
            arriveTimeView.setText(TimeUtil.formartHHmm(Long.valueOf(arriveTime)));

            // 填充提示信息
            tipsTitleView.setText(shareData.tipTitle);
            tipsContentView.setText(shareData.tipText);
            // Only "white" and "black" recolour the text. Any other fontColor keeps the colours
            // from the layout.
            if ("white".equals(shareData.fontColor)) {
                updateTextColor(R.color.white);
            } else if ("black".equals(shareData.fontColor)) {
                updateTextColor(R.color.c_323233);
            }

            // 填充二维码内容
            String url = params.get("url") + "&picId=" + shareData.picId;
            Bitmap logo = BitmapFactory.decodeResource(mResources, R.drawable.share_qr_logo);
            Bitmap codeBitmap = QrCodeUtil.createQrCode(logo, url,
                    DensityHelper.dip2px(getContext(), 75.0f),
                    DensityHelper.dip2px(getContext(), 75.0f));
            qrView.setImageBitmap(codeBitmap);

            // 显示内容view，隐藏进度条
            contentView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            // 取消加载动画
            loadingView.cancelAnimation();

            // 状态设置为1，图片生成
            stage = 1;

            // Dark styling is applied only after a successful load. Before that, the bottom area
            // keeps the layout's look.
            applyDarkTheme();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // Unlike a request failure, this keeps the dialog open and leaves stage at 0, so
            // tapping the save button again repeats the whole request.
            progressLayout.setVisibility(View.GONE);
            loadingView.cancelAnimation();
            Toast.makeText(getContext(), R.string.share_create_image_fail, Toast.LENGTH_SHORT)
                    .show();
        }

        // No placeholder is used while the picture loads; the progress layout covers that time.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {}
    };

    /**
     * When showLoading is true, initView starts the request at once. params supplies travelId, the
     * trip fields, url and the share-text keys. If params is null, nothing is requested.
     */
    public ShareWxDialog(Context context, boolean showLoading, Map<String, String> params) {
        super(context);
        mResources = context.getResources();
        this.showLoading = showLoading;
        this.params = params;
        // Clears the decor view's padding so the full-screen layout reaches the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is set after super.onCreate and before the content view is attached, so the
        // dialog fills the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        initView();
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates layout_share, binds each view and its click handler, and applies the params text.
     * It starts the request when showLoading is set, and attaches the view as content only after
     * every view is bound.
     */
    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.layout_share, null);
        // 取消操作
        topLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveImageView = (TextView) view.findViewById(R.id.create_image);
        saveImageView.setOnClickListener(this);

        progressLayout = (LinearLayout) view.findViewById(R.id.create_progressbar);
        loadingView = (CrgtLottieView) view.findViewById(R.id.content_loading);
        // The loading animation reads its JSON and images from assets. It loops until one of the
        // load callbacks cancels it.
        loadingView.setImageAssetsFolder("images/");
        loadingView.setAnimation("refresh_small.json");
        loadingView.loop(true);

        bottomLayout = view.findViewById(R.id.bottom_layout);
        shareTextView = (TextView) view.findViewById(R.id.share_text);
        // Any non-empty show_bonus_flag value, whatever it is, adds the bonus icon to the right of
        // the title.
        if (params != null) {
            String showBonus = params.get("show_bonus_flag");
            if (!TextUtils.isEmpty(showBonus)) {
                shareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bonus, 0);
            }
            String shareText = params.get("incentive_title");
            if (!TextUtils.isEmpty(shareText)) {
                shareTextView.setText(shareText);
            }
        }
        leftLine = (ImageView) view.findViewById(R.id.iv_left_line_title);
        rightLine = (ImageView) view.findViewById(R.id.iv_right_line_title);

        shareWxView = (TextView) view.findViewById(R.id.share_wx);
        shareWxView.setOnClickListener(this);
        shareWxFriendView = (TextView) view.findViewById(R.id.share_wx_friend);
        shareWxFriendView.setOnClickListener(this);
        shareQqView = (TextView) view.findViewById(R.id.share_qq);
        shareQqView.setOnClickListener(this);

        splitLine = view.findViewById(R.id.split_line);

        cancelView = (TextView) view.findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener(this);

        contentView = (RelativeLayout) view.findViewById(R.id.share_content_view);
        dateView = (TextView) view.findViewById(R.id.share_date);
        startStationView = (TextView) view.findViewById(R.id.share_start_station);
        startTimeView = (TextView) view.findViewById(R.id.share_start_time);
        startTimeView.setTypeface(DensityHelper.getTimeTypeface(getContext()));
        trainNumberView = (TextView) view.findViewById(R.id.share_train_number);
        trainNumberView.setTypeface(DensityHelper.getTrainTypeface(getContext()));
        arrowView = (ImageView) view.findViewById(R.id.share_arrow);
        allTimeView = (TextView) view.findViewById(R.id.share_all_time);
        arriveStationView = (TextView) view.findViewById(R.id.share_arrive_station);
        arriveTimeView = (TextView) view.findViewById(R.id.share_arrive_time);
        arriveTimeView.setTypeface(DensityHelper.getTimeTypeface(getContext()));
        tipsTitleView = (TextView) view.findViewById(R.id.tips_title);
        tipsContentView = (TextView) view.findViewById(R.id.tips_content);
        qrView = (ImageView) view.findViewById(R.id.qr_content);

        maskView = (ImageView) view.findViewById(R.id.iv_mask);

        // 根据数据判断是否显示加载动画
        if (showLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
            requestShareContent();
        }
        super.setContentView(view);
    }

    /**
     * Reached only through message 100. The checks make it do nothing when params is empty or
     * shareData is missing; otherwise the picture is delivered to bitmapCallback.
     */
    private void loadShareImage() {
        if (params != null && params.size() > 0) {
            if (shareData != null) {
                ImageLoader2.getInstance().with(getContext()).load(shareData.picURL)
                        .into(bitmapCallback);
            }
        }
    }

    /**
     * 更改字体颜色
     */
    private void updateTextColor(int bgColor) {
        // The argument is a colour resource id, resolved here for each view. The date and tip
        // views are not recoloured.
        startStationView.setTextColor(mResources.getColor(bgColor));
        startTimeView.setTextColor(mResources.getColor(bgColor));
        trainNumberView.setTextColor(mResources.getColor(bgColor));
        allTimeView.setTextColor(mResources.getColor(bgColor));
        arriveStationView.setTextColor(mResources.getColor(bgColor));
        arriveTimeView.setTextColor(mResources.getColor(bgColor));
        // The arrow follows the colour id: the dark arrow for c_323233, the white arrow for white,
        // and no change for any other id.
        if (bgColor == R.color.c_323233) {
            arrowView.setImageResource(R.drawable.share_arrow_dark);
        } else if (bgColor == R.color.white) {
            arrowView.setImageResource(R.drawable.share_arrow_white);
        }
    }

    /**
     * Handles every button except the top area, and only when a listener is set. Each share button
     * dismisses first, then renders the card to a file, passes the result to the listener, and
     * marks the dialog as shared.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener != null) {
            // 根据状态进行判断，1-图片已生成，点击是保存图片；0-图片未生成，点击是生成图片
            if (id == R.id.create_image) {
                if (stage == 0) {
                    // 生成图片，获取分享内容
                    EventLogger.log("370002", 300000);
                    progressLayout.setVisibility(View.VISIBLE);
                    loadingView.playAnimation();
                    requestShareContent();
                } else if (stage == 1) {
                    // No further request is needed here. The card is read from its drawing cache
                    // and written as share.jpg.
                    EventLogger.log("510044", 500000);
                    Bitmap bitmap = getContentBitmap();
                    ImageSaveUtil.saveBitmap(getContext(), bitmap, "share.jpg");
                    Toast.makeText(getContext(), mResources.getString(R.string.share_save_success),
                            Toast.LENGTH_SHORT).show();
                }
            }
            // 微信分享
            else if (id == R.id.share_wx) {
                dismiss();
                // isContentVisible reports contentView's current visibility, which bitmapCallback
                // sets to VISIBLE. TripShareUtil treats true as image sharing and false as link
                // sharing.
                listener.onShareWeChat(isContentVisible(), saveContentImage());
                shared = true;
            }
            // 朋友圈分享
            else if (id == R.id.share_wx_friend) {
                dismiss();
                listener.onShareMoments(isContentVisible(), saveContentImage());
                shared = true;
            }
            // QQ分享
            else if (id == R.id.share_qq) {
                dismiss();
                listener.onShareQq(isContentVisible(), saveContentImage());
                shared = true;
            }
            // 取消
            else if (id == R.id.btn_cancel) {
                // Only this button reaches onCancel. The top area dismisses without it.
                dismiss();
                listener.onCancel();
            }
        }
    }

    /**
     * 返回当前弹窗是否已经走过分享接口
     */
    public boolean isShared() {
        // Becomes true only through the three share buttons. Cancelling or dismissing leaves it
        // false.
        return shared;
    }

    /**
     * 获取生成图片
     */
    public Bitmap getContentBitmap() {
        // Turns on and builds the drawing cache, then returns contentView as currently drawn,
        // including the background picture and the QR code.
        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache();
        return contentView.getDrawingCache();
    }

    /**
     * 保存分享的图片
     */
    private String saveContentImage() {
        // Returns the path from ImageSaveUtil.saveBitmap, which the listener receives as filePath.
        Bitmap bitmap = getContentBitmap();
        return ImageSaveUtil.saveBitmap(getContext(), bitmap, "share.jpg");
    }

    /**
     * 当前内容是否为可见，可见即为新生成的内容，采用网络图片
     */
    private boolean isContentVisible() {
        // Tells image sharing apart from link sharing for the listener methods.
        return contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 切换到暗色主题
     */
    private void applyDarkTheme() {
        // Restyles the bottom bar, mask, dotted lines, buttons and divider with dark resources.
        // The title keeps incentive_title when given and otherwise shows share_trip_image.
        bottomLayout.setBackgroundColor(mResources.getColor(R.color.c_323233));
        maskView.setImageResource(R.drawable.mask_share_dialog_dark);
        String iconUrl = null;
        if (params != null) {
            iconUrl = params.get("incentive_title");
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            shareTextView.setText(iconUrl);
        } else {
            shareTextView.setText(R.string.share_trip_image);
        }
        shareTextView.setTextColor(mResources.getColor(R.color.white));
        rightLine.setImageResource(R.drawable.share_dotted_right_line_dark);
        leftLine.setImageResource(R.drawable.share_dotted_left_line_dark);
        // Once the card exists, the save button is relabelled save_image, matching what a stage-1
        // click does.
        saveImageView.setText(R.string.save_image);
        saveImageView.setTextColor(mResources.getColor(R.color.c_c8c9cc));
        saveImageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_save_image, 0, 0);
        shareWxView.setTextColor(mResources.getColor(R.color.c_c8c9cc));
        shareWxView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_wx_icon_dark, 0, 0);
        shareWxFriendView.setTextColor(mResources.getColor(R.color.c_c8c9cc));
        shareWxFriendView.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.share_friend_icon_dark, 0, 0);
        shareQqView.setTextColor(mResources.getColor(R.color.c_c8c9cc));
        shareQqView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_qq_icon_dark, 0, 0);
        splitLine.setBackgroundColor(mResources.getColor(R.color.c_45474d));
        cancelView.setTextColor(mResources.getColor(R.color.white));
    }

    /**
     * Sends the travelId from params. Nothing is sent when params is null or empty.
     */
    private void requestShareContent() {
        if (params != null && params.size() > 0) {
            String travelId = params.get("travelId");
            ShareGetContentRequest request = new ShareGetContentRequest();
            request.params.travelId = travelId;
            RequestSender.send(RequestConstants.SHARE_GET_CONTENT, request,
                    new RequestCallback<ShareGetContentResponse>() {
                        @Override
                        public void onSuccess(ResponseWrapper<ShareGetContentResponse> response) {
                            // Success needs code 0, non-null data and a non-null picURL; anything
                            // else is treated as a failure with arg1 0. shareData is stored before
                            // message 100 is posted, so loadShareImage can see it.
                            if (response.getResult().code == 0 && response.getResult().data != null
                                    && response.getResult().data.picURL != null) {
                                shareData = response.getResult().data;
                                mHandler.sendEmptyMessage(100);
                            } else {
                                mHandler.sendEmptyMessage(101);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // The error code travels in arg1 so mHandler can check it for 408.
                            Message msg = Message.obtain();
                            msg.arg1 = errorCode;
                            msg.what = 101;
                            mHandler.sendMessage(msg);
                        }
                    }, true, true);
        }
    }
}
