/*
 * Header that greets a signed-in user or shows a sign-in prompt. haveLogin and noLogin switch
 * which texts are visible. Account details arrive through AccountInfoLoader's callback, which
 * stores them and posts a message to handler; handler then runs refreshGreeting or noLogin.
 * refreshGreeting picks a slogan and a greeting from the time-of-day index given by checkNowTime.
 * Root clicks are throttled to one per second and open personal info or the login route.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.HeadItem;
import com.tencent.qqpimsecure.account.MainAccountInfo;

import java.util.Map;

import pelmelix.common.internal.utils.DateUtil;

import unnamed.AccountCallbacks;
import unnamed.AccountInfoLoader;
import unnamed.AccountUtil;
import unnamed.EventLogger;
import unnamed.RouteParams;

public class HomeLoginLayout extends RelativeLayout implements View.OnClickListener {

    private HeadItem headItem;
    private RelativeLayout rootLayout;
    /**
     * Static, so the one-second throttle is shared by every instance; its starting value of 0 lets
     * the first click through.
     */
    private static long lastClickTime;
    private TextView helloText;
    private TextView remarkText;
    private TextView noLoginText;
    private ImageView moreIcon;
    private boolean loggedIn = false;
    private AccountInfoLoader accountInfoLoader;
    private MainAccountInfo accountInfo;
    /**
     * Both arrays have six entries indexed by checkNowTime's result 0 to 5, so index 1 gives the
     * second slogan and "上午好".
     */
    private final static String slogans[] = {"元气满满的开启新一天", "伴着阳光，灿烂地启程", "即使再忙，也别忘了休息", "换个心情，享受旅程", "辛苦了，卸下包袱和疲惫", "晚安，别辜负努力的自己"};
    private final static String greetingTexts[] = {"早安", "上午好", "中午好", "下午好", "晚上好", "夜深了"};

    public HomeLoginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomeLoginLayout(Context context) {
        this(context, null);
    }

    public HomeLoginLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        accountInfoLoader = new AccountInfoLoader();
        inflate(getContext(), R.layout.layout_homelogin, this);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_homelogin_rl);
        headItem = (HeadItem) findViewById(R.id.layout_homelogin_hl_head);
        moreIcon = (ImageView) findViewById(R.id.layout_homelogin_iv_more);
        remarkText = (TextView) findViewById(R.id.layout_homelogin_tv_remark);
        helloText = (TextView) findViewById(R.id.layout_homelogin_tv_helloText);
        noLoginText = (TextView) findViewById(R.id.layout_homelogin_tv_nologinText);
        remarkText.getPaint().setFakeBoldText(true);
        noLoginText.getPaint().setFakeBoldText(true);
        rootLayout.setOnClickListener(this);
    }

    public void haveLogin() {
        loggedIn = true;
        helloText.setVisibility(VISIBLE);
        remarkText.setVisibility(VISIBLE);
        noLoginText.setVisibility(GONE);
        // Visibility changes at once, but the greeting only updates after the callback; a null
        // account sends no message, so the texts keep their old contents.
        accountInfoLoader.loadAccountInfo(new AccountCallbacks.AccountInfoCallback() {
            @Override
            public void onAccountInfo(MainAccountInfo accountInfo) {
                if (accountInfo != null) {
                    HomeLoginLayout.this.accountInfo = accountInfo;
                    // Going through handler instead of calling refreshGreeting directly runs the
                    // view updates on the handler's looper thread.
                    handler.sendEmptyMessage(MSG_INIT_LOGIN);
                }
            }
        });
    }

    public void noLogin() {
        loggedIn = false;
        accountInfo = null;
        helloText.setVisibility(GONE);
        remarkText.setVisibility(GONE);
        noLoginText.setVisibility(VISIBLE);
        headItem.loadHeadImage();
    }

    public void refreshLoginInfo() {
        accountInfoLoader.loadAccountInfo(new AccountCallbacks.AccountInfoCallback() {
            @Override
            public void onAccountInfo(MainAccountInfo accountInfo) {
                // Unlike haveLogin, a null account here switches the header to the signed-out
                // state through MSG_INIT_NOlOGIN.
                if (accountInfo != null) {
                    HomeLoginLayout.this.accountInfo = accountInfo;
                    handler.sendEmptyMessage(MSG_INIT_LOGIN);
                } else {
                    handler.sendEmptyMessage(MSG_INIT_NOlOGIN);
                }
            }
        });
    }

    public void setNoLoginText(String txt) {
        noLoginText.setText(txt);
    }

    public void setHeadCameraVisib(int visib) {
        headItem.setHeadCameraVisib(visib);
    }

    public void setHeadIcon(String url) {
        headItem.loadHeadImage(url);
    }

    private void refreshGreeting() {
        // With no stored account the greeting ends with "，" and an empty name, and the avatar load
        // gets an empty URL.
        String userName = "";
        String headImageUrl = "";
        if (accountInfo != null) {
            userName = accountInfo.nickName;
            headImageUrl = accountInfo.avatarUrl;
        }
        // 获取到当前小时
        remarkText.setText(pickTimeText(slogans, checkNowTime()));
        String greeting = pickTimeText(greetingTexts, checkNowTime());
        // Example: at 14 o'clock checkNowTime gives 3, so the text reads "下午好，" followed by the
        // nickname; if the greeting is empty, only the name is shown.
        String greetingText = !TextUtils.isEmpty(greeting) ? greeting + "，" + userName : userName;
        helloText.setText(greetingText);
        // 这里需要调用刷新头像之类的
        headItem.loadHeadImage(headImageUrl);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            moreIcon.setOnClickListener(onClickListener);
        }
    }

    private void openPersonalInfo() {
        // Checks AccountUtil's login state rather than the loggedIn flag, so when the two disagree
        // the click does nothing.
        if (AccountUtil.isLoggedIn()) {
            EventLogger.reportAction("340021", 400000, new Map[0]);
            RouteParams extras = new RouteParams();
            extras.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (getContext() instanceof Activity) {
                // Request code 1 here and 0 for login, so a host activity can tell the two results
                // apart.
                extras.startForResult((Activity) getContext(), "account/personalinfo", 1);
            } else {
                extras.start(getContext(), "account/personalinfo");
            }
        }
    }

    private String pickTimeText(String[] textArray, int number) {
        return (textArray != null && textArray.length >= number) ? textArray[number] : "";
    }

    // 检查当前的时间 共划分为 6个时间阶段 与 slogans的序列一致 0 5点到8点  1 8点到11点 2 11点到13点 3 13点到 19点 4 19点到 23点 5 23点到 5点
    public int checkNowTime() {
        // Example: hour 2 matches none of the first five ranges but passes lastStamp < 8 in the
        // last test, so hours 0 to 4 and 23 all give 5; a string that cannot be parsed gives -1.
        String nowTime = DateUtil.formartHH(System.currentTimeMillis());
        try {
            int lastStamp = Integer.parseInt(nowTime);
            if (5 <= lastStamp && lastStamp < 8) return 0;
            if (8 <= lastStamp && lastStamp < 11) return 1;
            if (11 <= lastStamp && lastStamp < 13) return 2;
            if (13 <= lastStamp && lastStamp < 19) return 3;
            if (19 <= lastStamp && lastStamp < 23) return 4;
            if (23 <= lastStamp || lastStamp < 8) return 5;
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    private final static int MSG_INIT_NOlOGIN = 0;
    private final static int MSG_INIT_LOGIN = 1;
    /**
     * Built without a looper argument, so it is bound to the looper of the thread that constructs
     * the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_NOlOGIN:
                    noLogin();
                    break;
                case MSG_INIT_LOGIN:
                    refreshGreeting();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (R.id.layout_homelogin_rl == v.getId()) { // 判断是登录还是未登录
            long curTime = System.currentTimeMillis();
            long diffTime = curTime - lastClickTime;

            // A click within 1000 ms of the last accepted one is dropped, and only accepted clicks
            // reset the timer.
            if (diffTime >= 1000L) {
                lastClickTime = curTime;
                if (loggedIn) {
                    openPersonalInfo();
                } else {
                    RouteParams extras = new RouteParams();
                    extras.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (v.getContext() instanceof Activity) {
                        extras.startForResult((Activity) v.getContext(), "account/login", 0);
                    } else {
                        extras.start(v.getContext(), "account/login");
                    }
                }
            }
        }
    }
}
