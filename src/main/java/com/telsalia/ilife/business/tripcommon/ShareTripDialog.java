/*
 * Shows a full-screen share sheet. The sheet either displays a bitmap the caller supplied or
 * fetches share content over the network through the AbsShareController. The user can then save
 * the image or hand it to a share platform. onCreate sizes the window and calls initView, which
 * inflates the layout, wires the clicks and calls reLayoutByData to start the fetch or show the
 * local bitmap. The controller answers through onSuccess or oFail; onSuccess fills the carousel on
 * the UI thread and restyles the bottom bar. mContentSate decides whether the save button
 * refetches or saves, and every share button goes through buildValue, which fills the ShareParams
 * and passes them to the controller's onShare.
 */
package com.telsalia.ilife.business.tripcommon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.business.tripcommon.controller.AbsShareController;
import com.telsalia.ilife.business.tripcommon.dto.ShareContentDto;
import com.telsalia.ilife.business.tripcommon.dto.ShareParams;
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil;
import com.telsalia.ilife.business.tripcommon.util.TripUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.telsalia.uilib.toast.CRGTToastUtil;

import unnamed.ResUtil;

/**
 * 分享浮层
 */
public class ShareTripDialog extends CRGTBaseDialog implements View.OnClickListener,AbsShareController.NetCallBack {

    /**
     * mContentSate starts at this value, and while it holds, the save button repeats the network
     * fetch instead of saving.
     */
    public static final int STATE_NO_VISIBLE_CONTENT = 0;  // 没有可分享样式或当前样式不可见
    /**
     * Set when a local bitmap is shown in reLayoutByData or network content arrives in
     * showContent; from then on the save button renders and stores the image.
     */
    public static final int STATE_HAVE_VISIBLE_CONTENT = 1; // 有并且可见

    /**
     * 黑色
     */
    public static String COLOR_BLACK = "black";
    /**
     * 白色
     */
    public static String COLOR_WHITE = "white";


    public LinearLayout mProgressBar;
    public CrgtLottieView mLoadingAnim;
    public TextView mShareWX;
    public ShareIndicator mShareIndicator;
    public TextView mShareFriend;
    public TextView mShareQQ;
    public TextView mShareText;
    public TextView mCancelView;

    public View mSplitView;

    public TripShareManagerView mShareContentView;

    /**
     * Built in updateBottomUI only while still null, so later content loads reuse the first code.
     */
    public Bitmap shareQrCode; // 二维码图片
    public ImageView mImageView;
    public TextView mCreateContentView;

    /**
     * Supplies the network content, QR codes, event posting and the actual share or cancel
     * handling; onClick ignores every button while it is null.
     */
    public AbsShareController shareController;

    public FrameLayout mTopLayout;
    public View mBottomLayout;
    public ImageView mMask;
    public ImageView mTitleLineRight;
    public ImageView mTitleLineLeft;
    public Resources mResources;

    /**
     * Read by most methods and filled in place by buildValue before it goes to the controller; the
     * constructor dereferences it, so it must not be null.
     */
    public ShareParams mContentParams;

    /**
     * Kept as passed in, because onSuccess needs it to be a non-finishing Activity to post the
     * result to the UI thread.
     */
    public final Context context;
    public View mFrContentView;
    public ITripShareView.Type mShareType;
    public View mViewNext;
    public View mViewPre;
    /**
     * Image inside mReallyShareMapView; getMapCacheView puts the map bitmap here and then
     * snapshots the whole container, including the QR strip.
     */
    public ImageView mMapCacheView;
    public View mReallyShareMapView;
    public ShareContentDto mResponse;

    /**
     * Map or screenshot image from the caller; may be null, and updateMapView can replace it after
     * the dialog is shown.
     */
    public Bitmap mSharingBitmap;
    //当前分享内容的状态
    public int mContentSate = STATE_NO_VISIBLE_CONTENT;
    //是否是本地图片分享(通过前台截图进行分享)
    public boolean isLocalImageShare = false;
    //是否显示保存图片按钮
    public boolean mEnableSaveImage = true;
    /**
     * Becomes true in buildValue once a platform is picked and is exposed through isShared.
     */
    public boolean shared = false;

    /**
     * Same as the full constructor, but with no initial bitmap.
     */
    public ShareTripDialog(Context context, ShareParams params, ITripShareView.Type type, AbsShareController controller) {
        this(context, params, type, null, controller);
    }

    /**
     * Only stores state here; the views are built later, in onCreate.
     */
    public ShareTripDialog(Context context, ShareParams params, ITripShareView.Type type,
            Bitmap mSharingBitmap, AbsShareController controller) {
        super(context);
        this.context = context;
        this.mSharingBitmap = mSharingBitmap;
        mResources = context.getResources();
        mContentParams = params;
        mShareType = type;
        // Decided once here; it selects the fetch-or-show path, the share title and the bitmap
        // source later on.
        isLocalImageShare = params.isLocalShare();
        shareController = controller;
        setPadding();
    }

    // 去掉窗口的内边距
    private void setPadding() {
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    private void initView() {

        // Inflated without a parent; the window itself is stretched to match the parent in
        // onCreate.
        View view = getLayoutInflater().inflate(R.layout.trip_layout_share,null);
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mCreateContentView = view.findViewById(R.id.create_image);
        mImageView = view.findViewById(R.id.image);
        mCreateContentView.setOnClickListener(this);
        mProgressBar = view.findViewById(R.id.create_progressbar);
        mLoadingAnim = view.findViewById(R.id.content_loading);
        // The loading animation loops until it is cancelled; reLayoutByData or a save-button retry
        // starts it, and oFail cancels it.
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("refresh_small.json");
        mLoadingAnim.loop(true);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mShareText = view.findViewById(R.id.share_text);
        mMask = view.findViewById(R.id.iv_mask);
        mTitleLineLeft = view.findViewById(R.id.iv_left_line_title);
        mTitleLineRight = view.findViewById(R.id.iv_right_line_title);
        mShareWX = view.findViewById(R.id.share_wx);
        View mqrCode = view.findViewById(R.id.img_map_qr);
        mMapCacheView = view.findViewById(R.id.img_map_cache);
        mReallyShareMapView = view.findViewById(R.id.really_map_view);
        mShareWX.setOnClickListener(this);
        mShareFriend = view.findViewById(R.id.share_wx_friend);
        mShareIndicator = view.findViewById(R.id.share_indicator);
        mShareFriend.setOnClickListener(this);
        mShareQQ = view.findViewById(R.id.share_qq);
        mShareQQ.setOnClickListener(this);
        mSplitView = view.findViewById(R.id.split_line);
        mCancelView = view.findViewById(R.id.btn_cancel);
        mCancelView.setOnClickListener(this);
        mShareContentView = view.findViewById(R.id.share_content_view);
        mFrContentView = view.findViewById(R.id.fr_cover);
        mViewPre = view.findViewById(R.id.img_pre);
        mViewNext = view.findViewById(R.id.img_next);

        // The arrows page the carousel, and a long press on it saves the current item through
        // saveToSdCard.
        mViewPre.setOnClickListener(v -> mShareContentView.showPre());

        mViewNext.setOnClickListener(v -> mShareContentView.showNext());

        mShareContentView.setViewLongClick(v -> saveToSdCard());

        // A tap on the top area dismisses the dialog without calling onShareCancel, unlike the
        // cancel button.
        mTopLayout.setOnClickListener(v -> dismiss());

        // Sets the QR strip height to the screen width divided by 4.16, so a 1080 px wide screen
        // gives (int) 259.6 = 259 px; a zero width leaves the layout height untouched.
        ViewGroup.LayoutParams layoutParams = mqrCode.getLayoutParams();
        if (layoutParams != null
                && TripUtil.getScreenWidth(getContext().getApplicationContext()) != 0) {
            layoutParams.height = (int) (TripUtil.getScreenWidth(getContext().getApplicationContext()) / 4.16);//4.16:1 is the scale of map
        }
        //根据数据源进行相关的动态数据修改
        reLayoutByData();
        //内容视图
        super.setContentView(view);
    }

    /**
     * Network mode starts the fetch, whose result comes back through onSuccess or oFail. Local
     * mode shows the supplied bitmap at once, but a null bitmap leaves the state at
     * STATE_NO_VISIBLE_CONTENT. Either way, it then applies the save-button, mask and title flags.
     */
    private void reLayoutByData() {
        if (!isLocalImageShare) {
            mProgressBar.setVisibility(View.VISIBLE);
            mLoadingAnim.playAnimation();
            String travelId = mContentParams.getTravelId();
            shareController.getShareInfoByNetWork(travelId, this);
        } else if (mSharingBitmap != null) {
            mImageView.setImageBitmap(mSharingBitmap);
            mImageView.setVisibility(android.view.View.VISIBLE);
            mContentSate = STATE_HAVE_VISIBLE_CONTENT;
        }

        //如果禁止长截屏按钮
        if (!mEnableSaveImage) {
            mCreateContentView.setVisibility(View.GONE);
        }

        if (mContentParams != null) {
            //不显示奖励标识时隐藏蒙层
            if (!mContentParams.isShowBonusFlag()) {
                mMask.setVisibility(View.INVISIBLE);
            }
            String incentiveTitle = mContentParams.getIncentiveTitle();
            if (!TextUtils.isEmpty(incentiveTitle)) {
                mShareText.setText(incentiveTitle);
            }
        }
    }

    /**
     * The window is made full-screen before initView, so the top layout fills the space above the
     * sheet and a tap there can dismiss it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attr);
        }
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (shareController == null) {
            return;
        }
        if (id == R.id.create_image) {// 生成长图
            // Without content, the button repeats the same fetch as reLayoutByData. With content,
            // it renders createBitmap and saves it as <current millis>_share_image.jpg, and a null
            // bitmap or an empty returned path both show the failure toast.
            if (mContentSate == STATE_NO_VISIBLE_CONTENT) {
                shareController.postShareEvent("370002",300000);
                mProgressBar.setVisibility(View.VISIBLE);
                mLoadingAnim.playAnimation();
                String travelId = mContentParams.getTravelId();
                shareController.getShareInfoByNetWork(travelId, this);
            } else if (mContentSate == STATE_HAVE_VISIBLE_CONTENT) {
                shareController.postShareEvent("510044",500000);
                //保存长图
                Bitmap bitmap = createBitmap();
                if (bitmap == null) {
                    CRGTToastUtil.showToast(mResources.getString(R.string.trip_share_failed));
                } else if (TextUtils.isEmpty(BitmapUtil.saveBitmapFile(getContext().getApplicationContext(), bitmap, System.currentTimeMillis() + "_share_image.jpg"))) {
                    CRGTToastUtil.showToast(mResources.getString(R.string.trip_share_failed));
                } else {
                    CRGTToastUtil.showToast(mResources.getString(R.string.trip_share_save_success));
                }
            }
        } else if (id == R.id.share_wx) {//微信分享
            // The platform label stored in the params tells the controller where to share; the
            // first button picks between two labels by isWxMini.
            if (mContentParams.isWxMini()) {
                buildValue(mContentParams, "微信小程序");
            } else {
                buildValue(mContentParams, "微信");
            }
        } else if (id == R.id.share_wx_friend) {//微信朋友圈
            buildValue(mContentParams, "朋友圈");
        } else if (id == R.id.share_qq) {//QQ
            buildValue(mContentParams, "QQ");
        } else if (id == R.id.btn_cancel) {//取消
            // Cancel dismisses first and then tells the controller.
            dismiss();
            shareController.onShareCancel();
        }
    }

    /**
     * 构建分享的值
     */
    private void buildValue(ShareParams params, String platform) {
        // Marks the dialog as shared, then fills the params in place: platform, title,
        // description, carousel type and position, the image flag, and the saved file path, before
        // onShare receives them.
        dismiss();
        shared = true;
        params.setPlatform(platform);
        String title = getReallyShareTitle();
        params.setTitle(title);
        String description = getReallyShareDes();
        params.setDescription(description);
        String shareType = getReallyShareType();
        params.setType(shareType);
        params.setImage(isShareImage()); //默认true
        // -1 when the carousel is not visible.
        int index = getReallyIndex();
        params.setPosition(index); //默认-1

        // May be null when no bitmap could be rendered or saved; it is passed on unchanged.
        String bitmapPath = getReallyBitMap();
        params.setFilePath(bitmapPath);
        shareController.onShare(params);
    }

    /**
     * VIEW_DEFAULT shares the map snapshot with the QR strip; every other type shares what
     * createBitmap renders.
     */
    private String getReallyBitMap() {
        if (mShareType == ITripShareView.Type.VIEW_DEFAULT) {
            return getMapBitmapPath(mSharingBitmap);
        } else {
            return getBitmapPath();
        }
    }

    /**
     * Returns null when nothing can be rendered, otherwise the path from saveBitmapFile under a
     * <current millis>_share.jpg name; saveToSdCard treats an empty result as a failure.
     */
    private String getBitmapPath() {
        Bitmap shareFinishedBitmap = createBitmap();
        if (shareFinishedBitmap == null) {
            return null;
        }
        String time = "" + System.currentTimeMillis();
        return BitmapUtil.saveBitmapFile(getContext(), shareFinishedBitmap, String.format("%s_share.jpg", time));
    }

    /**
     * Picks the image in order: VIEW_DEFAULT renders the map snapshot from mSharingBitmap, a local
     * share with a bitmap uses that bitmap as is, and anything else takes the carousel's current
     * rendered view.
     */
    private Bitmap createBitmap() {
        Bitmap shareFinishedBitmap;
        if (mShareType == ITripShareView.Type.VIEW_DEFAULT) {
            shareFinishedBitmap = getMapBitmap(mSharingBitmap);
        } else if (isLocalImageShare && mSharingBitmap != null) {
            shareFinishedBitmap = mSharingBitmap;
        } else {
            shareFinishedBitmap = mShareContentView.getReallyShareView();
        }
        return shareFinishedBitmap;
    }

    /**
     * Renders the map snapshot and saves it as <current millis>_map_share.jpg.
     */
    private String getMapBitmapPath(Bitmap shareBitmap) {
        Bitmap bitmap = getMapBitmap(shareBitmap);
        return BitmapUtil.saveBitmapFile(getContext(), bitmap, String.format("%s_map_share.jpg", "" + System.currentTimeMillis()));
    }

    private Bitmap getMapBitmap(Bitmap shareBitmap) {
        //转换为带二维码的那个paper
        return getMapCacheView(shareBitmap);
    }

    /**
     * Turning the drawing cache off and on again discards the old snapshot, so buildDrawingCache
     * captures the map bitmap just set; the bitmap it returns belongs to the view's cache.
     */
    private Bitmap getMapCacheView(Bitmap shareBitmap) {
        mMapCacheView.setImageBitmap(shareBitmap);
        mReallyShareMapView.setDrawingCacheEnabled(false);
        mReallyShareMapView.setDrawingCacheEnabled(true);
        mReallyShareMapView.buildDrawingCache();
        return mReallyShareMapView.getDrawingCache();
    }

    /**
     * Only a visible carousel reports its position; otherwise the result is -1, matching the
     * params default.
     */
    private int getReallyIndex() {
        if (mShareContentView != null && mShareContentView.getVisibility() == View.VISIBLE) {
            return mShareContentView.getCurrentIndex();
        }
        return -1;
    }

    /**
     * An empty string stands for "no carousel type" when the carousel is hidden.
     */
    private String getReallyShareType() {
        if (mShareContentView != null && mShareContentView.getVisibility() == View.VISIBLE) {
            return mShareContentView.getShareType();
        }
        return "";
    }

    private String getReallyShareDes() {
        if (mContentParams == null) {
            return "";
        }
        return mContentParams.getDescription();
    }

    /**
     * Network shares take the title of the current carousel item, and local shares keep the title
     * from the params.
     */
    private String getReallyShareTitle() {
        if (mShareContentView != null && !isLocalImageShare) {
            return mShareContentView.getShareTitle();
        } else {
            return mContentParams.getTitle();
        }
    }

    private boolean isShareImage() {
        return true;
    }

    /**
     * Its true result is handed back as the long-click result, on success and on failure alike.
     */
    private boolean saveToSdCard() {
        if (TextUtils.isEmpty(getBitmapPath())) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.trip_share_failed));
        } else {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.trip_share_save_success));
        }
        return true;
    }

    /**
     * Runs the update through the Activity's UI thread, since the controller callback may come
     * from elsewhere. The page callback hides the previous arrow at position 0. At any other
     * position it shows the previous arrow, and it hides the next arrow when hasMuchContent is
     * true; for example, position 2 with true gives previous visible and next invisible.
     */
    private void showContent(ShareContentDto response, Context context){
        ((Activity) context).runOnUiThread(() -> {
            mContentSate = STATE_HAVE_VISIBLE_CONTENT;
            this.mResponse = response;
            mShareContentView.setShareData(mContentParams, response, mSharingBitmap,
                    mShareType, mShareIndicator, shareController, (position, hasMuchContent) -> {
                        if(position == 0) {
                            mViewPre.setVisibility(View.INVISIBLE);
                            mViewNext.setVisibility(View.VISIBLE);
                        } else {
                            mViewPre.setVisibility(View.VISIBLE);
                            if(hasMuchContent) {
                                mViewNext.setVisibility(View.INVISIBLE);
                            } else{
                                mViewNext.setVisibility(View.VISIBLE);
                            }
                        }
                    });

            // Called after setShareData so the QR bitmap is set on an already filled carousel.
            updateBottomUI();
        });
    }

    /**
     * The QR encodes the params URL plus "&picId=" plus the first share bean's id, at 75 dp
     * converted to pixels. It is only built when the list is non-empty. The method then hides the
     * spinner, shows the content cover and switches the bottom bar to dark colours and icons.
     */
    private void updateBottomUI() {
        if (shareController != null  && mResponse != null &&
                mResponse.getShareBeanList().size() > 0) {
            //生成分享二维码
            String travelId = mContentParams.getUrl() + "&picId=" + mResponse.getShareBeanList().get(0).getShareId();
            if (shareQrCode == null) {
                shareQrCode = shareController.getShareQrCode(TripUtil.dip2px(getContext().getApplicationContext(), 75.0F), travelId);
            }
            mShareContentView.setQrBitmap(shareQrCode);
        }
        mProgressBar.setVisibility(View.GONE);
        mFrContentView.setVisibility(View.VISIBLE);
        mBottomLayout.setBackgroundColor(mResources.getColor(R.color.trip_c_323233));
        mMask.setImageResource(R.drawable.trip_lib_mask_share_dialog_dark);

        // Falls back to the default share-image text when there is no incentive title.
        String shareContent = null;
        if (mContentParams != null) {
            shareContent = mContentParams.getIncentiveTitle();
        }
        if (!TextUtils.isEmpty(shareContent)) {
            mShareText.setText(shareContent);
        } else {
            mShareText.setText(R.string.trip_share_trip_image);
        }
        mShareText.setTextColor(mResources.getColor(R.color.trip_white));
        mTitleLineRight.setImageResource(R.drawable.trip_lib_share_dotted_right_line_dark);
        mTitleLineLeft.setImageResource(R.drawable.trip_lib_share_dotted_left_line_dark);

        mCreateContentView.setText(R.string.trip_save_image);
        mCreateContentView.setTextColor(mResources.getColor(R.color.trip_c_c8c9cc));
        mCreateContentView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trip_lib_share_save_image, 0, 0);

        mShareWX.setTextColor(mResources.getColor(R.color.trip_c_c8c9cc));
        mShareWX.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trip_lib_share_wx_icon_dark, 0, 0);

        mShareFriend.setTextColor(mResources.getColor(R.color.trip_c_c8c9cc));
        mShareFriend.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trip_lib_share_friend_icon_dark, 0, 0);

        mShareQQ.setTextColor(mResources.getColor(R.color.trip_c_c8c9cc));
        mShareQQ.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trip_lib_share_qq_icon_dark, 0, 0);
        mSplitView.setBackgroundColor(mResources.getColor(R.color.trip_c_45474d));
        mCancelView.setTextColor(mResources.getColor(R.color.trip_white));
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * Acts only while the context is an Activity that is not finishing; otherwise the response is
     * dropped and the spinner stays visible.
     */
    @Override
    public void onSuccess(ShareContentDto response) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            showContent(response, context);
        }else if (context != null && context instanceof ContextWrapper && context instanceof Activity && !((Activity) context).isFinishing()) {
            showContent(response, context);
        }
    }

    /**
     * The view updates are posted through mProgressBar so they run on the UI thread; mContentSate
     * is left unchanged, so the save button can retry when no content was ever shown.
     */
    @Override
    public void oFail() {
        mProgressBar.post(() -> {
            mLoadingAnim.cancelAnimation();
            mProgressBar.setVisibility(View.GONE);
        });
        CRGTToastUtil.showToast(mResources.getString(R.string.trip_share_create_image_fail));
    }

    /**
     * Ignores a null bitmap, and calls made before onCreate has built the carousel; otherwise it
     * swaps the map both here and in the carousel.
     */
    public void updateMapView(Bitmap sharingBitmap) {
        if (sharingBitmap != null && mShareContentView != null) {
            mSharingBitmap = sharingBitmap;
            mShareContentView.upDateMap(mSharingBitmap);
        }
    }
}
