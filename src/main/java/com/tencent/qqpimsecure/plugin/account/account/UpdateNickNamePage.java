/*
 * Activity for editing the user's nickname. initView binds the views, installs an input filter
 * limiting what can be typed, and shows the current name from the "nickName" extra as a hint. Save
 * checks that the name is not blank and at most 16 characters, shows a loading dialog and sends it
 * through LoginService.updateUserNickname; success returns the field text under the "nickname"
 * extra and finishes, while failure toasts the server message. The text watcher shows the clear
 * icon only while the field has text.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ResUtil2;

@RouterPath(path = "account/UpdateNickNamePage")
public class UpdateNickNamePage extends BaseLitheActivity implements View.OnClickListener, TextWatcher {

    /**
     * At most one dialog is held; showloadingDialog dismisses the old one before creating another.
     */
    public LoadingDialog mLoadingDialog = null;

    public ImageView iv_back;
    public TextView tv_title;
    public TextView tv_save;
    public ImageView iv_clear;
    public EditText et_nickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_userinfo_update_page);
        initView();
    }

    private void initDate(){
        Intent intent = getIntent();
        if (intent!=null){
            String nickName = intent.getStringExtra("nickName");
            if (!TextUtils.isEmpty(nickName)){
                // Set as a hint, not as text, so the field starts empty and the user types a full
                // new name.
                et_nickName.setHint(nickName);
            }
        }
    }

    private void initView(){
        this.tv_save = (TextView)findViewById(R.id.layout_userinfo_update_page_tv_save);
        this.iv_back = (ImageView)findViewById(R.id.layout_userinfo_update_page_iv_back);
        this.tv_title = (TextView)findViewById(R.id.layout_userinfo_update_page_tv_title);
        this.iv_clear = (ImageView)findViewById(R.id.layout_userinfo_update_page_iv_clear);
        this.et_nickName = (EditText)findViewById(R.id.layout_userinfo_update_page_et_nickName);

        this.tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        this.et_nickName.addTextChangedListener(this);
        findViewById(R.id.layout_userinfo_update_page_iv_back).setOnClickListener(this);

        et_nickName.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //允许序列中的：中文，英文，下划线，数字
                Pattern p = Pattern.compile("^[a-zA-Z0-9_一-龥]{1,16}");
                // Each inserted chunk must consist of 1 to 16 letters, digits, underscores or
                // characters in the range 一 to 龥.
                Matcher m = p.matcher(source.toString());
                // For example, with 10 characters already in the field, pasting 7 more gives 17 >
                // 16 and the paste is rejected.
                boolean isOverLength = source.toString().length() + et_nickName.getText().toString().length() > 16;

                if (!m.matches() || et_nickName.getText().toString().length() > 16 || isOverLength) {
                    // Returning "" drops the whole insertion, and null accepts it. Deletions
                    // arrive as an empty source, which fails the match, but "" is the replacement
                    // they asked for anyway, so deleting still works.
                    return "";
                }
                return null;
            }
        }});

        initDate();
    }

    /**
     * 展示等待对话框
     */
    private void showloadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // No dialog is created while the activity is finishing, because its window is going away.
        if (!isFinishing()){

            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Exceptions from dismiss are ignored; if one is thrown, mLoadingDialog stays set
            // until the next show replaces it.
            try {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }catch (Exception e){

            }
        }
    }

    private void updateNickName(){
        String nickName = et_nickName.getText().toString();
        if (TextUtils.isEmpty(nickName.trim())) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.moblie_account_nickname_null));
            return;
        } else if (nickName.length() > 16) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.moblie_account_nickname_illegal));
            return;
        }
        showloadingDialog();
        LoginService.getInstance().updateUserNickname(nickName,new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                CRGTToastUtil.showToast("昵称修改成功");
                dismissLoadingDialog();
                Intent intent = new Intent();
                // Reads the field again when the callback arrives instead of using the nickName
                // that was sent.
                intent.putExtra("nickname",et_nickName.getText().toString());
                // Result code 0 has the same value as Activity.RESULT_CANCELED, so a caller has to
                // look for the "nickname" extra instead of checking for RESULT_OK.
                setResult(0,intent);
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                CRGTToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.layout_userinfo_update_page_iv_back == id) {
            finish();
        } else if (R.id.layout_userinfo_update_page_tv_save == id) {
            updateNickName();
        } else if (R.id.layout_userinfo_update_page_iv_clear == id) {
            et_nickName.setText("");
            // Setting empty text also fires afterTextChanged, which hides the icon too; this line
            // hides it at once.
            iv_clear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Despite the name, changeAuthButton only toggles the clear icon.
        changeAuthButton();
    }

    /**
     * The icon is visible and clickable only while the field is non-empty, so a click on it always
     * has text to clear.
     */
    private void changeAuthButton(){
        if (TextUtils.isEmpty(et_nickName.getText().toString())) {
            iv_clear.setVisibility(View.INVISIBLE);
            iv_clear.setClickable(false);

        } else {
            iv_clear.setVisibility(View.VISIBLE);
            iv_clear.setClickable(true);
        }
    }
}
