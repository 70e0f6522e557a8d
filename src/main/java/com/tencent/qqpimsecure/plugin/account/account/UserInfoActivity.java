package com.tencent.qqpimsecure.plugin.account.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

/**
 * 个人信息：头像、昵称（可修改）、手机号，退出登录
 */
@RouterPath(path = "account/personalinfo")
public class UserInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    public static final int REQUEST_NICKNAME = 1001;

    public UserInfoItem item_head;
    public UserInfoItem item_nickName;
    public UserInfoItem item_mobile;
    public View tv_logout;

    @Override
    public String getPageTitle() {
        return "个人信息";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not logged in (e.g. logged out elsewhere): nothing to show.
        if (!AccountStore.getInstance().isLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.layout_userinfo_page);
        item_head = (UserInfoItem) findViewById(R.id.layout_userinfo_page_item_head);
        item_nickName = (UserInfoItem) findViewById(R.id.layout_userinfo_page_item_nickname);
        item_mobile = (UserInfoItem) findViewById(R.id.layout_userinfo_page_item_mobile);
        tv_logout = findViewById(R.id.layout_userinfo_page_tv_logout);
        item_nickName.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        showUserInfo(AccountStore.getInstance().getUserInfo());
        // The cached profile shows first; the server's copy replaces it when it arrives.
        LoginService.getInstance().getUserInfo(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (!isFinishing()) {
                    showUserInfo(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
            }
        });
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        item_head.setIcon(userInfo.icon);
        item_nickName.setContent(TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
        String mobile = userInfo.mobile;
        // Same mask as the Me page head: 138****5678
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 8) {
            mobile = new StringBuilder(mobile).replace(mobile.length() - 8, mobile.length() - 4, "****").toString();
        }
        item_mobile.setContent(mobile);
    }

    @Override
    public void onClick(View v) {
        if (v == item_nickName) {
            ParamBuilder paramBuilder = new ParamBuilder();
            UserInfo userInfo = AccountStore.getInstance().getUserInfo();
            if (userInfo != null) {
                paramBuilder.withString("nickName", userInfo.nickName);
            }
            paramBuilder.setRequestCode(REQUEST_NICKNAME);
            CRGTRouter.to(this, "account/UpdateNickNamePage", paramBuilder);
        } else if (v == tv_logout) {
            AccountUtil.sendLogout();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NICKNAME) {
            showUserInfo(AccountStore.getInstance().getUserInfo());
        }
    }
}
