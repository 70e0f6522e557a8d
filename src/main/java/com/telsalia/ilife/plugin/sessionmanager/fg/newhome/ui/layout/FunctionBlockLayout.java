/*
 * Builds the home function block panel: a WiFi state item, a row of function items, and a sliding
 * WiFi panel that holds share and troubleshooting buttons. initView wires those buttons to
 * onClick. onClick logs an event, then opens the share dialog or the WiFi guide page, or slides
 * the panel up. The panel slides back down when the WiFi state item reports state 5. Items are
 * built from icon beans by creatHomeFunctionBlockItem, and getTicketItemTitle searches the
 * inherited item list. A share callback set beforehand is handed to each new share dialog.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.BaseHomeFunctionBlockItem;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.HomeFunctionBlockItem;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.WiFiStateItem;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.WiFiShareDialog;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;

import java.util.Iterator;

import unnamed.ActivityJumper;
import unnamed.CrashReporter;
import unnamed.EventLogger;
import unnamed.ShareHelper;

public class FunctionBlockLayout extends BaseFunctionBlockLayout implements View.OnClickListener {
    private LinearLayout checkProblemLayout;
    private LinearLayout wifiShareLayout;
    private RelativeLayout wifiExpandLayout;
    private WiFiStateItem wifiStateItem;
    private ImageView expandToggleIcon;
    /**
     * Kept until the share button is clicked; each click builds a fresh dialog, so a callback set
     * while a dialog is already showing only reaches later dialogs.
     */
    private ShareHelper.ShareCallback shareCallback;

    public FunctionBlockLayout(Context context) {
        this(context, null);
    }

    public FunctionBlockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionBlockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.layout_functionblock, this);
        wifiStateItem = (WiFiStateItem) findViewById(R.id.layout_functionblock_wifiitem);
        ll_itemLayout = (LinearLayout) findViewById(R.id.layout_functionblock_ll_itemlayout);
        wifiExpandLayout = (RelativeLayout) findViewById(R.id.layout_functionblock_ll_wifiexpand);
        wifiShareLayout = (LinearLayout) findViewById(R.id.layout_functionblock_ll_wifishare);
        checkProblemLayout = (LinearLayout) findViewById(R.id.layout_functionblock_ll_checkproblem);
        expandToggleIcon = (ImageView) findViewById(R.id.layout_functionblock_iv_expandpackup);

        wifiShareLayout.setOnClickListener(this);
        checkProblemLayout.setOnClickListener(this);
        expandToggleIcon.setOnClickListener(this);

        // The WiFi item reports a state code; only code 5 slides the panel down, and every other
        // code is ignored here.
        wifiStateItem.setOnClickListener(new WiFiStateItem.WiFiStateItemClickLisnener() {
            @Override
            public void onClick(int wifiState) {
                if (wifiState == 5) {
                    collapseWifiPanel();
                }
            }
        });
    }

    public WiFiStateItem getWiFiStateItem() {
        return wifiStateItem;
    }

    @Override
    public HomeFunctionBlockItem creatHomeFunctionBlockItem(IconListBean iconListBean) {
        // A null bean yields null instead of an item.
        if (iconListBean == null) {
            return null;
        }
        HomeFunctionBlockItem homeFunctionBlockItem = new HomeFunctionBlockItem(getContext());
        homeFunctionBlockItem.setIconListBean(iconListBean);
        return homeFunctionBlockItem;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.layout_functionblock_ll_wifishare == id) {
            EventLogger.report("c_click_common_22");
            showWiFiShareDialog();
        } else if (R.id.layout_functionblock_ll_checkproblem == id) {
            EventLogger.report("c_click_common_23");
            openWifiGuide();
        } else if (R.id.layout_functionblock_iv_expandpackup == id) {
            expandWifiPanel();
        }
    }

    /**
     * A new dialog is built on every call, and the stored callback is attached only when one has
     * been set.
     */
    private void showWiFiShareDialog() {
        WiFiShareDialog wiFiShareDialog = new WiFiShareDialog(getContext());
        if (shareCallback != null) {
            wiFiShareDialog.setShareCallback(shareCallback);
        }
        wiFiShareDialog.show();
    }

    // 分享的回调
    public void setShareCallBack(ShareHelper.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    // WF引导打开
    private void openWifiGuide() {
        // Uri.encode percent-escapes the ':' and '/' characters of the asset path, so the whole
        // file URL travels as a single value of the url query parameter.
        String url = "crgt://ccrgt.com/common/webview?url=" + Uri.encode("file:///android_asset/web/wifi/wifiGuide.html");
        ActivityJumper.open(getContext(), url);
    }

    // 获取电子小票的titile
    public String getTicketItemTitle() {
        // Returns the title of the first item whose platform type is 4, or null when the list is
        // null, empty or holds no such item.
        if (itemList != null && itemList.size() > 0) {
            for (BaseHomeFunctionBlockItem baseHomeFunctionBlockItem : itemList) {
                if (baseHomeFunctionBlockItem.getPlatformType() == 4) {
                    return baseHomeFunctionBlockItem.mIconListBean.title;
                }
            }
        }
        return null;
    }

    // 打开WIFI配置面板属性面板 展开面板
    private void expandWifiPanel() {
        wifiStateItem.wifiExpandOpenIconPlaceAnimation();
        ObjectAnimator wifiShowUpAnimation = ObjectAnimator.ofFloat(wifiExpandLayout, View.TRANSLATION_Y, CrashReporter.dip2px(getContext(), 94), 0);
        // 展开结束后将图标旋转复位
        wifiShowUpAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator.ofFloat(expandToggleIcon, View.ROTATION, 0).start();
            }
        });
        ObjectAnimator wifiRotateAnimation = ObjectAnimator.ofFloat(expandToggleIcon, View.ROTATION, 0, 180);
        AnimatorSet animatorSet = new AnimatorSet();
        // Order in the set: the toggle icon first turns from 0 to 180, then the panel slides from
        // 94 (passed through dip2px) up to its resting offset 0. setDuration gives each of the two
        // animations 500 ms, so the run takes about one second, and the snap-back rotation in the
        // listener uses the animator's default duration.
        animatorSet.play(wifiShowUpAnimation).after(wifiRotateAnimation);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void collapseWifiPanel() {
        EventLogger.report("c_show_common_3");
        // Starting from the current offset rather than from 0 lets a collapse that interrupts an
        // expansion continue from where the panel is, without a jump.
        float curY = wifiExpandLayout.getTranslationY();
        ObjectAnimator wifiShrinkDownAnimation = ObjectAnimator.ofFloat(wifiExpandLayout, View.TRANSLATION_Y, curY, CrashReporter.dip2px(getContext(), 94));
        wifiShrinkDownAnimation.setDuration(500);
        wifiShrinkDownAnimation.start();
    }
}
