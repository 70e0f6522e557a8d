/*
 * Member banner that inflates its own child views and switches between two states based on the
 * membership level in a MemberInfoResponse. putData treats a level above 0 as a member and shows
 * the member icon, title and divider; any other level shows only the gift icon. It then passes the
 * level and messages to the TipLayout and starts it. start and stop only forward to that
 * TipLayout, so the caller controls when the tips run.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.TipLayout;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;

import java.util.List;

/**
 * 国铁会员布局
 */

public class CRGTVipLayout extends LinearLayout {

    public ImageView iv_unloginIcon; // 没登录时显示的icon
    public ImageView iv_loginIcon; // 已经登录显示的icon
    public TextView tv_viptitle;
    public View view_verticalline;
    public TipLayout mTipLayout;
    /**
     * Last response given to putData.
     */
    public MemberInfoResponse infoResponse;
    public final String BINDNUMACCOUNTLINKURL="crgt://ccrgt.com/common/syncnumber?needlogin=true&routersource=4";
    public final String LOGINLINKURL="crgt://ccrgt.com/account/login";


    public CRGTVipLayout(Context context) {
        this(context, null);
    }

    public CRGTVipLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRGTVipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as root attaches the children, which the findViewById calls below
        // depend on.
        LinearLayout.inflate(getContext(), R.layout.layout_crgtvip, this);
        iv_unloginIcon = findViewById(R.id.layout_crgtvip_iv_unloginicon);
        iv_loginIcon = findViewById(R.id.layout_crgtvip_iv_loginicon);
        tv_viptitle = findViewById(R.id.layout_crgtvip_tv_title);
        view_verticalline = findViewById(R.id.layout_crgtvip_view_verticalline);
        mTipLayout = findViewById(R.id.layout_crgtvip_tl);
        // Fake bold draws the title in bold without needing a bold typeface.
        tv_viptitle.getPaint().setFakeBoldText(true);
    }

    /**
     * 展示未登录时的提示信息
     */
    private void showUnloginMessage(MemberInfoResponse response) {
        // Non-member state: only the gift icon is shown; the member icon, title and divider are
        // removed from the layout with GONE.
        iv_unloginIcon.setVisibility(VISIBLE);
        iv_unloginIcon.setImageResource(R.drawable.icon_home_gift);
        iv_loginIcon.setVisibility(GONE);
        tv_viptitle.setVisibility(GONE);
        view_verticalline.setVisibility(GONE);
    }

    /**
     * 展示用户的会员图标和会员名称
     *
     * @param iconId                     iv_icon 上显示的图标
     * @param vipTitle                   显示vip名字
     */
    private void showVip(@DrawableRes int iconId, String vipTitle, MemberInfoResponse response) {
        // Member state: the login icon, title and divider are shown and the gift icon is removed.
        iv_loginIcon.setVisibility(VISIBLE);
        iv_loginIcon.setImageResource(iconId);
        iv_unloginIcon.setVisibility(GONE);
        tv_viptitle.setVisibility(VISIBLE);
        tv_viptitle.setText(vipTitle);
        view_verticalline.setVisibility(VISIBLE);


    }
    public void putData(MemberInfoResponse response){
        this.infoResponse=response;
        // response and response.data must not be null. A null level counts as 0, so level 2 shows
        // the member state while null or 0 shows the non-member state.
        int level = response.data.level==null?0:response.data.level.intValue();
        if (level > 0) { // 等级大于0，代表用户为会员
            showVip(R.drawable.icon_crgt_vip, "国铁会员", response);
        } else {
            showUnloginMessage(response);
        }
        List<MemberInfoResponse.MessagesBean> messages = response.data.messages;
        // With no messages, the TipLayout is neither given data nor started.
        if (messages != null && messages.size() > 0) {
            mTipLayout.setData(level, messages);
            mTipLayout.start();
        }
    }

    /**
     * Forwards to the TipLayout, which putData fills and starts when messages exist.
     */
    public void start(){
        mTipLayout.start();
    }
    public void stop(){
        mTipLayout.stop();
    }


}
