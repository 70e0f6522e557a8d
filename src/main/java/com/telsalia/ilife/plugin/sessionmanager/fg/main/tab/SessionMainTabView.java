/*
 * Builds a bottom tab bar from items queued with addTabs. initView then inflates one evenly
 * weighted child per item and fills parallel lists (icon, background, tag, text, tab root), so
 * index i means the same tab in each list and in mTabs. selectView stores mCurrentIndex, and
 * refreshCurrentTabView restores the previous tab and styles the new one. A scroll-to-top state is
 * marked by storing TAG under TAG_KEY on the current tab's tag view. showScrollTopView sets that
 * marker, hideScrollTopView clears it, and refreshCurrentTabView reads it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main.tab;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.view.CrgtLottieView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页Tab View
 */
public class SessionMainTabView extends LinearLayout {
    /**
     * View-tag key for the scroll-to-top marker; a null value under this key means the tab is in
     * its normal state.
     */
    public final int TAG_KEY = R.id.home_tab_tag;
    public final Object TAG = new Object();

    // ICON View，文字View(name)，整体点击(TabView)
    public ArrayList<CrgtLottieView> mImageViews = new ArrayList<>();
    /**
     * Tag animation view per tab, used for the scroll-to-top state.
     */
    public ArrayList<CrgtLottieView> mTagViews = new ArrayList<>();
    /**
     * Background animation view per tab; againPlayAnimation swaps its asset and
     * refreshCurrentTabView plays it.
     */
    public ArrayList<CrgtLottieView> mBgViews = new ArrayList<>();
    public ArrayList<TextView> mTextViews = new ArrayList<>();
    /**
     * Root view of each inflated tab; click listeners are attached here.
     */
    public ArrayList<View> mTabViews = new ArrayList<View>();

    // tab列表
    public ArrayList<SessionMainTabItem> mTabs = new ArrayList<>();

    // hashMap保存tab Name和tips 关系
    public HashMap<String, View> mCacheView = new HashMap<String, View>();
    /**
     * Called after selectView has restyled the bar, so the listener sees the new mCurrentIndex.
     */
    public OnTabClickListener mOnTabClickListener;
    public Context mContext;
    /**
     * Starts at -1, so the first selectView(0) always refreshes and passes -1 as lastIndex, which
     * refreshCurrentTabView skips.
     */
    public int mCurrentIndex = -1;

    public SessionMainTabView(Context context) {
        this(context, null);
    }

    public SessionMainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionMainTabView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Uses the four-argument LinearLayout constructor, which exists only from API 21.
     */
    public SessionMainTabView(Context context, AttributeSet attrs,
                              int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
        mContext = context;
    }

    public void addTabs(SessionMainTabItem tab) {
        // Only appends to the item list; views are built for it only by a later initView call.
        mTabs.add(tab);
    }

    /**
     * Replays the current tab's icon animation once. When it ends, every background view is
     * pointed at the red or normal background asset. It also resets the first tag view from the
     * first item's tagResId. It needs initView to have run, since it indexes the lists with
     * mCurrentIndex.
     */
    public void againPlayAnimation(boolean isRedAnimation) {

        if (mTagViews != null && mTagViews.size() > 0) {
            CrgtLottieView tagLottieView = mTagViews.get(0);
            if (!mTabs.isEmpty()) {
                tagLottieView.setAnimation(mTabs.get(0).tagResId);
            }
        }

        CrgtLottieView lottieAnimationView = mImageViews.get(mCurrentIndex);
        lottieAnimationView.setAnimation(mTabs.get(mCurrentIndex).lottie);
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself on end or cancel, so repeated calls don't leave
                // stacked listeners firing on later plays.
                lottieAnimationView.removeAnimatorListener(this);
                if (mBgViews != null && mBgViews.size() > 0) {
                    for (CrgtLottieView childrenLottie : mBgViews) {
                        if (isRedAnimation) {
                            // Only the asset is set here; the background is played later in
                            // refreshCurrentTabView.
                            childrenLottie.setAnimation("main_tab_red_bg.json");
                        } else {
                            childrenLottie.setAnimation("main_tab_bg.json");
                        }

                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lottieAnimationView.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Keys are the tab texts resolved in initView; unknown text returns null, and two tabs with
     * the same text keep only the later one's tips view.
     */
    public View getTipsViewByString(String where) {
        if (mCacheView == null) {
            return null;
        }
        return mCacheView.get(where);
    }

    /**
     * Leaves the scroll-to-top state, only for the current index. It restores the icon and normal
     * text, hides the tag view and clears its marker so later refreshes show the icon.
     */
    public void hideScrollTopView(int index) {
        if (mCurrentIndex != index) {
            return;
        }
        CrgtLottieView imageView = mImageViews.get(mCurrentIndex);
        imageView.setVisibility(VISIBLE);
        CrgtLottieView tagView = mTagViews.get(mCurrentIndex);
        SessionMainTabItem tabItem = mTabs.get(mCurrentIndex);
        TextView textView = mTextViews.get(mCurrentIndex);
        textView.setText(ResUtil.getPluginString(tabItem.stringId));
        textView.setTextColor(ResUtil.getPluginColor(R.color.C_FF7A8599));
        tagView.setVisibility(GONE);
        tagView.setTag(TAG_KEY, null);
        imageView.playAnimation();
    }

    private void doOnClick(int position) {
        // Selects first, then notifies even when the position was already current and selectView
        // returned false.
        selectView(position);
        if (mOnTabClickListener != null) {
            mOnTabClickListener.OnTabClick(position);
        }
    }

    /**
     * 隐藏单个Icon
     */
    public void hideSingleIcon(int index) {
        // INVISIBLE, unlike GONE, keeps the tab's layout space, so neighbouring tabs don't shift.
        CrgtLottieView imageView = mImageViews.get(index);
        imageView.setVisibility(INVISIBLE);
        TextView textView = mTextViews.get(index);
        textView.setVisibility(INVISIBLE);
    }

    public void initView() {
        // Only the tips map is cleared here; the view lists keep growing with each call.
        mCacheView.clear();
        for (SessionMainTabItem tab : mTabs) {
            FrameLayout view = (FrameLayout) ResUtil.inflate(getContext(),
                    R.layout.layout_item_tab, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1.0f);
            this.addView(view, lp);
            CrgtLottieView imageView = (CrgtLottieView) ResUtil.findView(view, R.id.ico_tab);
            CrgtLottieView bgImageView = (CrgtLottieView) ResUtil.findView(view, R.id.tab_bg_lottie);
            // Images referenced by the Lottie JSON are loaded from the images/ assets folder.
            bgImageView.setImageAssetsFolder("images/");
            bgImageView.setAnimation("main_tab_bg.json");
            bgImageView.loop(false);
            mBgViews.add(bgImageView);
            // A failed drawable lookup is logged and the tab is still added.
            try {
                imageView.setImageDrawable(ResUtil
                        .getPluginDrawable(tab.imgId));
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("SessionMainTabView", e);
            }
            TextView textView = (TextView) ResUtil.findView(view, R.id.txt_tab);
            ImageView ivYellowTips = (ImageView) ResUtil.findView(view, R.id.yellow_tips);
            CrgtLottieView tagImageView = (CrgtLottieView) ResUtil.findView(view, R.id.tag_view);
            /* 初始化text 的颜色 */
            textView.setText(this.getContext().getString(tab.stringId));
            textView.setTextColor(this.getContext().getResources()
                    .getColor(R.color.C_FF7A8599));
            // Items without a tagResId leave the tag view with no animation set.
            if (tab.tagResId != null) {
                tagImageView.setImageAssetsFolder("images/");
                tagImageView.setAnimation(tab.tagResId);
                tagImageView.loop(false);
            }

            mCacheView.put(this.getContext().getString(tab.stringId), ivYellowTips);
            // All lists are appended in the same order, which keeps their indices aligned with
            // mTabs.
            mImageViews.add(imageView);
            mTextViews.add(textView);
            mTabViews.add(view);
            mTagViews.add(tagImageView);
        }

        // Clicks are wired once all lists are filled. With no queued items, selectView(0) would
        // index empty lists and throw, so at least one addTabs must come first.
        initClick();
        selectView(0);
    }

    private void initClick() {
        for (int i = 0; i < mTabViews.size(); i++) {
            // Copied into a final local so each listener captures its own index.
            final int tabIndex = i;
            mTabViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doOnClick(tabIndex);
                }
            });
        }
    }

    /**
     * Restores lastIndex (skipped when -1) to visible icon, normal text and hidden tag. It then
     * styles mCurrentIndex: with the TAG_KEY marker set it shows the scroll-to-top text and tag in
     * place of the icon; otherwise it shows normal text and the icon and plays the background.
     */
    private void refreshCurrentTabView(int lastIndex) {
        if (lastIndex >= 0) {
            CrgtLottieView lastImageView = mImageViews.get(lastIndex);
            SessionMainTabItem lastTab = mTabs.get(lastIndex);
            CrgtLottieView lastTagImageView = mTagViews.get(lastIndex);
            SessionMainTabItem lastTagTab = mTabs.get(lastIndex);
            TextView lastTextView = mTextViews.get(lastIndex);

            // 将上一级view恢复
            lastImageView.setVisibility(VISIBLE);
            lastTextView.setVisibility(VISIBLE);
            lastTagImageView.setVisibility(GONE);
            // The running animation is cancelled and the static drawable put back, so the former
            // tab stops showing its Lottie frame.
            lastImageView.cancelAnimation();

            lastTextView.setText(ResUtil.getPluginString(lastTagTab.stringId));
            lastTextView.setTextColor(ResUtil.getPluginColor(R.color.C_FF7A8599));
            lastImageView.setImageDrawable(getContext().getDrawable(lastTab.imgId));
        }

        CrgtLottieView imageView = mImageViews.get(mCurrentIndex);
        SessionMainTabItem tab = mTabs.get(mCurrentIndex);
        CrgtLottieView tagImageView = mTagViews.get(mCurrentIndex);
        TextView textView = mTextViews.get(mCurrentIndex);
        LottieAnimationView bgImageView = mBgViews.get(mCurrentIndex);

        if (tagImageView.getTag(TAG_KEY) != null) {
            tagImageView.setVisibility(VISIBLE);
            textView.setText(ResUtil.getPluginString(R.string.tab_home_top));
            textView.setTextColor(ResUtil.getPluginColor(R.color.c_FF525866));
            imageView.setVisibility(GONE);
        } else {
            textView.setText(ResUtil.getPluginString(tab.stringId));
            textView.setTextColor(ResUtil.getPluginColor(R.color.C_FF7A8599));
            tagImageView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            bgImageView.playAnimation();
        }
        // The icon animation is set and played in both branches, even when the icon is hidden.
        imageView.setAnimation(tab.lottie);
        imageView.setRepeatCount(0);
        imageView.setRepeatMode(LottieDrawable.RESTART);
        imageView.playAnimation();
    }

    /**
     * Returns false without restyling when index is already current. Otherwise the field is
     * updated before refreshing, because refreshCurrentTabView reads the new index from it; for
     * example, going from 0 to 2 restores tab 0 and styles tab 2.
     */
    public boolean selectView(int index) {
        if (mCurrentIndex == index) {
            return false;
        }
        int lastIndex = mCurrentIndex;
        mCurrentIndex = index;
        refreshCurrentTabView(lastIndex);
        return true;
    }

    public void setItemVisibility(int position, boolean show) {
        // Direct children are the tab roots in item order after initView; an out-of-range position
        // gives null from getChildAt and is ignored.
        if (getChildAt(position) != null) {
            getChildAt(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.mOnTabClickListener = listener;
    }

    /**
     * Enters the scroll-to-top state, only for the current index. The marker set last lets
     * refreshCurrentTabView restore this state when the tab is selected again.
     */
    public void showScrollTopView(int index) {
        if (mCurrentIndex != index) {
            return;
        }
        CrgtLottieView tagView = mTagViews.get(mCurrentIndex);
        CrgtLottieView imageView = mImageViews.get(mCurrentIndex);
        TextView textView = mTextViews.get(mCurrentIndex);
        textView.setText(ResUtil.getPluginString(R.string.tab_home_top));
        textView.setTextColor(ResUtil.getPluginColor(R.color.c_FF525866));
        imageView.setVisibility(GONE);
        tagView.setVisibility(VISIBLE);
        tagView.playAnimation();
        tagView.setTag(TAG_KEY, TAG);
    }

    /**
     * 显示单个Icon
     */
    public void showSingleIcon(int index) {
        CrgtLottieView imageView = mImageViews.get(index);
        imageView.setVisibility(VISIBLE);
        TextView textView = mTextViews.get(index);
        textView.setVisibility(VISIBLE);
    }

    public void updateTabs(int index, SessionMainTabItem tab) {
        try {
            // Replaces only the stored item, and a bad index is logged rather than thrown. Built
            // views change only when a later refresh reads the new text id, icon and animation.
            mTabs.set(index, tab);
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("SessionMainTabView", e);
        }

    }

    /**
     * Receives the tapped position after the bar has selected it.
     */
    public interface OnTabClickListener {
        void OnTabClick(int position);
    }

}
