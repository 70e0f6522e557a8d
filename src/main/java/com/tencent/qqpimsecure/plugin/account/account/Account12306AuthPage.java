/*
 * Shows a username and password form for a 12306 account and submits it through
 * AccountService.login. onCreate inflates the layout chosen by getLayoutId and then runs initView,
 * which binds the fields, sets the button state, reports a page-view event and calls the
 * overridable setupViews. Typing re-evaluates the submit button through this class's own
 * TextWatcher callbacks. In setupViews, a second watcher toggles the clear buttons and a layout
 * listener shifts the form when the visible area shrinks. The login callback closes the loading
 * dialog and reports the outcome. On success it broadcasts, returns the account number as the
 * result and may route to jumpUri; codes 408 and 900 start Login12306Service with the credentials
 * instead.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog;
import com.tencent.qqpimsecure.plugin.account.account.receiver.Login12306Service;
import com.tencent.qqpimsecure.plugin.account.account.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.RouteParams;
import unnamed.DensityHelper;
import unnamed.AccountService;

@RouterPath
public class Account12306AuthPage extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {

    /**
     * Set in onCreate before any click can reach submitLogin.
     */
    protected AccountService authManager;
    protected EditText passwordEdit;
    protected LinearLayout loginButton;
    protected EditText userNameEdit;
    private ImageView clearAccountButton;
    private ImageView clearPasswordButton;
    private View contentLayout;

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.mobile_account12306_auth);
    }

    /**
     * Non-null only while a login request is outstanding; dismissLoadingDialog clears it.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authManager = AccountService.getInstance();
        // The layout must be set before initView, because initView looks its views up by id.
        // Subclasses swap the layout through getLayoutId.
        setContentView(getLayoutId());
        initView();

        // Read after the views are built; used only after a successful login, and skipped when
        // null or empty.
        jumpUri = getIntent().getStringExtra("JUMPTOVIEWURI");

    }

    protected int getLayoutId() {
        return R.layout.layout_accoutn12306_auth;
    }

    private String jumpUri;

    /**
     * Both fields use this activity as their TextWatcher, so afterTextChanged keeps the button
     * state current. The first updateLoginButtonState call covers the initially empty fields.
     */
    private void initView() {
        loginButton = findViewById(R.id.layout_account12306_auth_btn_auth);
        userNameEdit = findViewById(R.id.layout_account12306_auth_et_userName);
        passwordEdit = findViewById(R.id.layout_account12306_auth_et_password);
        loginButton.setOnClickListener(this);
        userNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        updateLoginButtonState();
        reportPageStats();
        setupViews();
    }
    //上报登录页面展示
    private String routerSource;
    /**
     * Sends event "340023" with the "source" extra as URL, or "" when absent. Nothing is sent if
     * there is no intent.
     */
    public void reportPageStats() {
        Map<String, String> eventElement = new HashMap<>();
        if (getIntent() != null) {
            String source = getIntent().getStringExtra("source");
            if(source == null){
                source = "";
            }
            eventElement.put("URL", source);
            routerSource = getIntent().getStringExtra("routersource");
            EventLogger.report("340023", 300000, new Map[]{eventElement});
        }
    }

    protected void setupViews() {
        clearAccountButton = findViewById(R.id.clear_account);
        clearPasswordButton = findViewById(R.id.clear_password);
        contentLayout = findViewById(R.id.content_layout);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);

        TextView loginTipsText = findViewById(R.id.login_tips_text);
        SpannableString spannableString = new SpannableString(this.getString(R.string.sync_12306_tips_text));
        ForegroundColorSpan span;
        span = new ForegroundColorSpan(Color.parseColor("#266EFF"));
        // Characters from index 5 to the end are coloured, so the tip string needs at least five
        // characters or setSpan throws.
        spannableString.setSpan(span, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        loginTipsText.setText(spannableString);

        // Runs on every layout pass. Root height minus the bottom of the visible frame is treated
        // as covered space. For example, 2000 minus 1200 gives 800, which is over 200 px, so the
        // content is pulled up by 102 dp through negative top padding.
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //判断可见高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                int heightDiff = screenHeight - r.bottom;
                if (heightDiff > 200) {
                    contentLayout.setPadding(0, -DensityHelper.dip2px(Account12306AuthPage.this, 102), 0, 0);
                } else {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
        // A clear button shows only for a field that is both non-empty and focused. Visibility is
        // updated on text changes only, not when focus moves.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String account = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                if (!TextUtils.isEmpty(account) && userNameEdit.isFocused()) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(password) && passwordEdit.isFocused()) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        userNameEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);

    }

    /**
     * Both fields must be non-empty. Otherwise the button turns gray and stops taking clicks, so
     * submitLogin normally sees filled fields.
     */
    protected void updateLoginButtonState() {
        boolean inputAreaNonEmpty = !TextUtils.isEmpty(userNameEdit.getText().toString())
                && !TextUtils.isEmpty(passwordEdit.getText().toString());

        if (inputAreaNonEmpty) {
            loginButton.setBackgroundResource(R.drawable.login_blue_round);
            loginButton.setClickable(true);
        } else {
            loginButton.setBackgroundResource(R.drawable.account12306_auth_gray_round);
            loginButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Called for either field, since initView registered this activity on both.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButtonState();
    }


    @Override
    public void onClick(View v) {
        // Clearing a field here fires the watchers, which hide its clear button and disable the
        // login button.
        int id = v.getId();
        if (R.id.layout_account12306_auth_btn_auth == id) {
            submitLogin();
        } else if (R.id.clear_account == id) {
            userNameEdit.setText("");
        } else if (R.id.clear_password == id) {
            passwordEdit.setText("");
        }
    }

    public void submitLogin() {
        final String username = userNameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        // Guards direct calls even though the button is unclickable when a field is empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(Account12306AuthPage.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new dialog is made per submit and stored so the callback can dismiss it.
        loadingDialog = new LoadingDialog(Account12306AuthPage.this);
        loadingDialog.setLoadingText("验证中");
        loadingDialog.show();

        String routersource = getIntent().getStringExtra("routersource");
        final Map<String, Object> params = new HashMap<>();
        params.put("userName", username);
        params.put("passWord", password);
        params.put("source", routersource);
        authManager.login(params, new AccountService.LoginCallback() {
            @Override
            public void onResult(int code, String message, String numAccount) {
                // Dismissed first, so the dialog closes on every result code.
                dismissLoadingDialog();
                Map<String, String> eventElement = new HashMap<>();
                if (code == 0) {
                    // 登录成功
                    sendBroadcast(new Intent("action_auth_12306_success"));
                    eventElement.put("STATUS", String.valueOf(1));
                    if(getIntent() != null && getIntent().hasExtra("source")){
                        eventElement.put("URL", getIntent().getStringExtra("source"));
                    }
                    Toast.makeText(Account12306AuthPage.this, "验证成功", Toast.LENGTH_SHORT).show();

                    // Result code 0 is set with the account number under "NUMACCOUNT" before
                    // finishing. Navigation to jumpUri then starts from this finishing activity.
                    Intent data = new Intent();
                    data.putExtra("NUMACCOUNT", numAccount);
                    setResult(0, data);
                    Account12306AuthPage.this.finish();
                    if(!TextUtils.isEmpty(jumpUri)){
                        new RouteParams().navigate(Account12306AuthPage.this, jumpUri);
                    }
                } else {
                    eventElement.put("STATUS", String.valueOf(0));
                    // For 408 and 900 the credentials go to Login12306Service and a confirm dialog
                    // is shown. If starting the service throws, the server message is shown
                    // instead, as for other codes.
                    if (code == 408 || code == 900) {
                        try {
                            Intent intent = new Intent(Account12306AuthPage.this, Login12306Service.class);
                            intent.putExtra("account", username);
                            intent.putExtra("password", password);
                            startService(intent);
                            showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Account12306AuthPage.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Account12306AuthPage.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                // Sent for every result, with STATUS 1 on success and 0 otherwise.
                EventLogger.report("600009",600000,new Map[]{eventElement});
            }
        });

    }

    private void showDialog() {
        // Confirming both dismisses the dialog and closes the login page.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

                Account12306AuthPage.this.finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * An exception from dismiss is only logged. The field is nulled either way, so later calls do
     * nothing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                Logger.e("Account12306AuthPage", "onAuth:" + e.toString());
            }
            loadingDialog = null;
        }
    }
}
