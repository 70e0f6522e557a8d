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
import com.telsalia.uilib.dialog.dialog.CRGTDatePickerDialog;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;
import com.tencent.qqpimsecure.plugin.account.account.view.SexSelectDialog;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人信息：头像（相册选图裁剪后上传）、昵称（可修改）、性别、生日、手机号，退出登录
 */
@RouterPath(path = "account/personalinfo")
public class UserInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    public static final int REQUEST_NICKNAME = 1001;
    public static final int REQUEST_ALBUM = 1002;

    public UserInfoItem item_head;
    public UserInfoItem item_nickName;
    public UserInfoItem item_mobile;
    public UserInfoItem item_sex;
    public UserInfoItem item_birthday;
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
        item_sex = (UserInfoItem) findViewById(R.id.layout_userinfo_page_item_sex);
        item_birthday = (UserInfoItem) findViewById(R.id.layout_userinfo_page_item_birthday);
        tv_logout = findViewById(R.id.layout_userinfo_page_tv_logout);
        item_head.setOnClickListener(this);
        item_nickName.setOnClickListener(this);
        item_sex.setOnClickListener(this);
        item_birthday.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        showUserInfo(AccountStore.getInstance().getUserInfo());
        // The cached profile shows first; the server's copy replaces it when it arrives.
        LoginService.getInstance().getUserInfo(showAnswer);
    }

    /** Shows the user the server answered (the profile, or the user after a change). */
    public final Callback<UserInfo> showAnswer = new Callback<UserInfo>() {
        @Override
        public void onSuccess(UserInfo data) {
            if (!isFinishing()) {
                showUserInfo(data);
            }
        }

        @Override
        public void onFailed(int errorCode, String errMsg) {
        }
    };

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
        item_sex.setContent(userInfo.getGenderStr());
        item_birthday.setContent(userInfo.birthday);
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
        } else if (v == item_head) {
            // one picture from the album, cut square by its crop page
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withBoolean("is_crop", true);
            paramBuilder.setRequestCode(REQUEST_ALBUM);
            CRGTRouter.to(this, "album/ImageGridPage", paramBuilder);
        } else if (v == item_sex) {
            SexSelectDialog dialog = new SexSelectDialog(this);
            UserInfo userInfo = AccountStore.getInstance().getUserInfo();
            dialog.setSexType(userInfo == null ? 0 : userInfo.gender);
            dialog.setListener((type, sexName) -> LoginService.getInstance().updateUserSex(type, showAnswer));
            dialog.show();
        } else if (v == item_birthday) {
            new CRGTDatePickerDialog(this).buildTitle("生日").buildSelectListener(new CRGTDatePickerDialog.SelectListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSelect(Date selectDate) {
                    if (selectDate != null) {
                        LoginService.getInstance().updateUserBirthday(
                                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(selectDate), showAnswer);
                    }
                }
            }).show();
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
        } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            // the crop page's one cut picture
            LoginService.getInstance().updateUserIcon(data.getStringArrayListExtra("pics").get(0), showAnswer);
        }
    }
}
