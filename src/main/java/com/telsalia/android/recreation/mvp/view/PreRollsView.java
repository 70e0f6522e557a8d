/*
 * Adds full-screen and back controls to an ExoAdVideoView for pre-roll ads, and styles its
 * countdown text. Full screen works by moving the root container out of this view into the
 * activity's content frame, where it fills the window above everything else; exitFullScreen moves
 * it back. The full-screen icon, the back icon, skip() and onBack() all move between these two
 * states, and they use the requested activity orientation to tell which state is current. When
 * mNeedPay is set, setCountDown shows a coloured "seconds | message" text instead of the parent's
 * countdown.
 */
package com.telsalia.android.recreation.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsalia.android.ad.view.ExoAdVideoView;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.ilife.xlog.CRGTLog;

public class PreRollsView extends ExoAdVideoView {

    /**
     * Full-screen icon, added to the bottom-end row in initView and hidden while in full screen.
     */
    public ImageView full;

    /**
     * Container that enterFullScreen moves into the activity's content frame and exitFullScreen
     * moves back into this view.
     */
    public FrameLayout root;
    public ImageView back;

    /**
     * Read only by setCountDown, so a change shows on the next countdown tick.
     */
    public boolean mNeedPay = false;

    /**
     * True only while onBack(false) is inside the activity's onBackPressed. A hard back event that
     * arrives during that call returns false at once instead of being handled a second time.
     */
    public boolean mBackLock = false;

    public OnFullScreenListener mOnFullScreenListener;

    public PreRollsView(Context context) {
        super(context);
    }

    public PreRollsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreRollsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreRollsView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after the parent's initView and relies on the views it creates: ll_ad_video_bottom_end,
     * fl_ad_video_root and, if present, mCountDown. Both icons are created here, so every later
     * method that uses full or back needs this to have run first.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);
        full = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ViewUtil.dp2px(6f), ViewUtil.dp2px(6f));
        full.setLayoutParams(params);
        full.setImageResource(R.drawable.icon_ad_video_full);
        // The icon goes at the end of the bottom-end row, with 6dp right and bottom margins that
        // keep it off the corner.
        LinearLayout centerLL = findViewById(R.id.ll_ad_video_bottom_end);
        centerLL.addView(full);

        // In the inline layout the countdown sits 10dp below the status bar height. exitFullScreen
        // restores this same offset.
        if (mCountDown != null) {
            ViewGroup.MarginLayoutParams countDownParams = (ViewGroup.MarginLayoutParams) mCountDown.getLayoutParams();
            if (countDownParams == null) {
                countDownParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dp2px(28f));
            }
            countDownParams.setMargins(0, getStatusBarHeight(context) + ViewUtil.dp2px(10f), 0, 0);
            mCountDown.setLayoutParams(countDownParams);
        }

        back = new ImageView(context);
        ViewGroup.MarginLayoutParams backParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The back icon starts exactly at the status bar height. Its padding, not a margin, gives
        // the 15dp inset from the left.
        backParams.topMargin = getStatusBarHeight(context);
        back.setPadding(ViewUtil.dp2px(15f), ViewUtil.dp2px(13f), 0, ViewUtil.dp2px(3f));
        back.setLayoutParams(backParams);
        back.setImageResource(R.drawable.ic_video_back);

        root = findViewById(R.id.fl_ad_video_root);
        root.addView(back);

        // The tap is ignored only while a player exists and is not ready. With no player yet, the
        // tap still locks landscape and enters full screen.
        full.setOnClickListener(v -> {
            // 3: player is ready
            if (mPlayer != null && mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlaybackState() != 3) {
                return;
            }
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullScreen();
        });
        back.setOnClickListener(v -> onBack(false));
    }

    /**
     * Returns without change if the player is not ready or the context is not an Activity.
     * Otherwise it moves root into android.R.id.content and re-places the countdown and back icon
     * for the window-sized layout.
     */
    public void enterFullScreen() {
        // 3: player is ready
        if (mPlayer != null && mPlayer.getPlayer() != null &&  mPlayer.getPlayer().getPlaybackState() != 3) {
            return;
        }
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        // A view can have only one parent, so root has to leave this view before another ViewGroup
        // can add it.
        if (root.getParent() == this) {
            removeView(root);
        }
        FrameLayout frameLayout = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
        // Removing a view that is not a child does nothing, and this call stops a repeated entry
        // from adding root to the frame twice.
        frameLayout.removeView(root);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Adding at index getChildCount puts root last, so it draws above the activity's other
        // content.
        frameLayout.addView(root, frameLayout.getChildCount(), params);

        full.setVisibility(View.GONE);

        if (mCountDown != null) {
            ViewGroup.MarginLayoutParams countDownParams = (ViewGroup.MarginLayoutParams) mCountDown.getLayoutParams();
            if (countDownParams == null) {
                countDownParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dp2px(28f));
            }
            // In full screen the countdown moves up to 5dp below the status bar, compared with
            // 10dp inline.
            countDownParams.setMargins(ViewUtil.dp2px(0f), getStatusBarHeight(context) + ViewUtil.dp2px(5f), 0, 0);
            mCountDown.setLayoutParams(countDownParams);
        }

        if (back != null) {
            CRGTLog.e("back", "use");
            ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
            if (backParams == null) {
                // FrameLayout.LayoutParams extends MarginLayoutParams, so this fallback still fits
                // the variable's type.
                backParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // The 15dp left inset moves from padding into a margin here, and the top is the status
            // bar height minus 5dp.
            backParams.setMargins(ViewUtil.dp2px(15f), getStatusBarHeight(context) - ViewUtil.dp2px(5f), 0, 0);
            back.setLayoutParams(backParams);
        } else {
            CRGTLog.e("back", "null");
        }
    }

    /**
     * Does nothing unless root is currently a child of the content frame, so calling it while not
     * in full screen is harmless.
     */
    public void exitFullScreen() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
        if (root.getParent() != frameLayout) {
            return;
        }
        frameLayout.removeView(root);
        // addView(View) reuses the child's existing params, so root keeps the MATCH_PARENT params
        // it was given on entry.
        addView(root);

        full.setVisibility(View.VISIBLE);
        if (mCountDown != null) {
            ViewGroup.MarginLayoutParams countDownParams = (ViewGroup.MarginLayoutParams) mCountDown.getLayoutParams();
            if (countDownParams == null) {
                countDownParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dp2px(28f));
            }
            // Only the top margin is reset. The left margin is already 0 because enterFullScreen
            // set it that way.
            countDownParams.topMargin = getStatusBarHeight(context) + ViewUtil.dp2px(10f);
            mCountDown.setLayoutParams(countDownParams);
        }
        if (back != null) {
            ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
            if (backParams == null) {
                backParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // The back icon returns to its initView layout: no margin besides the status bar
            // offset, and the 15dp inset carried by padding.
            backParams.setMargins(0, getStatusBarHeight(context), 0, 0);
            back.setPadding(ViewUtil.dp2px(15f), ViewUtil.dp2px(13f), 0, ViewUtil.dp2px(3f));
            back.setLayoutParams(backParams);
        }
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimen, and then the
     * height stays 0. Every offset built on it then becomes its plain dp value.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * The cast requires the view's context to be an Activity. If the ad is skipped while landscape
     * or reverse-landscape is requested, this leaves full screen and then tells the listener. It
     * does not change the orientation itself.
     */
    @Override
    public void skip() {
        super.skip();
        int orientation = ((Activity) getContext()).getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {

            exitFullScreen();

            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.onFullScreen();
            }
        }
    }

    public void setNeedPay(boolean needPay) {
        mNeedPay = needPay;
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        mOnFullScreenListener = onFullScreenListener;
    }

    /**
     * Called from skip() once the skipped ad has left full screen.
     */
    public interface OnFullScreenListener {
        void onFullScreen();
    }

    /**
     * Returns true only when it handled the press by restoring portrait and leaving full screen.
     * Example: a hard back press in landscape with a ready player gives portrait, then
     * exitFullScreen, then true. A tap on the back icon in portrait with a ready player forwards
     * to onBackPressed and returns false. If the player is not ready, nothing happens and false is
     * returned.
     */
    public boolean onBack(boolean hardEvent) {
        if (hardEvent && mBackLock) {
            return false;
        }
        // 3: player is ready
        if (mPlayer != null && mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlaybackState() == 3) {
            int orientation = ((Activity) getContext()).getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullScreen();
                return true;
            }

            if (!hardEvent) {
                // The lock is set before onBackPressed and cleared after it, so only calls made
                // during that window see it.
                mBackLock = true;
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
                mBackLock = false;
            }
        }
        return false;
    }

    /**
     * With mNeedPay set, the parent's countdown text is replaced entirely by the span built below.
     */
    @Override
    public void setCountDown(int time) {
        if (mNeedPay) {
            mCountDown.setText(getNeedPayText(time));
        } else {
            super.setCountDown(time);
        }
    }

    /**
     * Builds "<time>  |  <message>" and colours each part. For time 5: "5" spans [0,1) in white,
     * "|" sits at index 3 and gets 0x80FFFFFF, and the message starts at index 6 in 0xFFFFCE40.
     * indexOf finds the separator and message correctly because the digits before them contain
     * neither.
     */
    private Spannable getNeedPayText(int time) {
        String text = getResources().getString(R.string.ad_pre_count_down_need_pay);
        String content = time + "  |  " + text;
        final Spannable spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan countdownSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan spanRow = new ForegroundColorSpan(0x80FFFFFF);
        ForegroundColorSpan spanBack = new ForegroundColorSpan(0xFFFFCE40);
        int needPayRow = content.indexOf("|");
        int needPayBack = content.indexOf(text);
        spannableString.setSpan(countdownSpan, 0, String.valueOf(time).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanRow, needPayRow, needPayRow + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanBack, needPayBack, needPayBack + text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
