/*
 * Runs a one-tap login. After a one-second delay it reads the forwarding extras from the intent
 * and asks AuthnHelper for the SIM operator type. It then starts the matching carrier helper, or
 * routes to the manual account/MobileAuthPage when the type is unknown. Each helper reports back
 * through loginCallback. A success that carries a number goes to doLogin, which calls
 * LoginManager.quickLogin with this activity as the listener. onLoginResult then either forwards
 * to the target URI and finishes, or falls back to the manual page. All delayed steps are posted
 * to one handler, which onDestroy clears.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog;
import com.tencent.qqpimsecure.plugin.account.fg.PiAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AccountInfoManager;
import unnamed.ActivityJumper;
import unnamed.EventLogger;
import unnamed.GuideStatePrefs;
import unnamed.Logger;
import unnamed.LoginManager;
import unnamed.LoginMessageHelper;
import unnamed.LoginState;
import unnamed.MobileAuthHelper;
import unnamed.RouteParams;
import unnamed.TelecomAuthHelper;
import unnamed.UnicomAuthHelper;
import unnamed.UriChecker;

@RouterPath
public class LoginServicePage extends BaseLitheActivity implements LoginManager.LoginListener {

    /**
     * Stays -1 unless readIntentAndOperator parses a value; -1 and 0 both fall into the default
     * branch of startAuthByOperator, which sends the user to the manual page.
     */
    private int operatorType = -1;
    /**
     * -1 means the caller passed no STARTFLAG; onLoginResult forwards the flag only when it
     * differs from -1.
     */
    private int startFlag = -1;
    /**
     * getStringExtra replaces this with null when the extra is absent; the later TextUtils.isEmpty
     * check treats null and "" alike.
     */
    private String jumpToViewUri = "";
    private Bundle extraBundle = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Every delayed step (auth start, dialog close, finish) goes through this one handler so
     * onDestroy can drop them all with a single call.
     */
    private Handler handler = new Handler();

    private MobileAuthHelper mobileAuthHelper;
    private UnicomAuthHelper unicomAuthHelper;
    private TelecomAuthHelper telecomAuthHelper;

    protected AccountInfoManager accountManager;
    protected LoginManager loginManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(R.layout.layout_quicklogin);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks first keeps a delayed auth start or finish from running
        // against an activity that is already gone.
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void init() {
        loginManager = LoginManager.getInstance();
        accountManager = AccountInfoManager.getInstance();

        // When the activity is finishing no dialog is created, so loadingDialog stays null and the
        // later dismiss calls skip it.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("验证中");
            loadingDialog.show();
        }

        // 等待1s后启动一键登录流程
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAuthByOperator();
            }
        }, 1000);
    }

    private void startAuthByOperator() {
        readIntentAndOperator();
        // Operator types 1, 2 and 3 select the Mobile, Telecom and Unicom helpers respectively;
        // each carrier branch reports the start event before creating its helper, and all three
        // share loginCallback.
        switch (operatorType) {
            case 1:
                reportAuthStart();
                mobileAuthHelper = new MobileAuthHelper(this, loginCallback);
                mobileAuthHelper.startAuth();
                break;
            case 2:
                reportAuthStart();
                telecomAuthHelper = new TelecomAuthHelper(this, loginCallback);
                telecomAuthHelper.startAuth();
                break;
            case 3:
                reportAuthStart();
                unicomAuthHelper = new UnicomAuthHelper(this, loginCallback);
                unicomAuthHelper.startAuth();
                break;
            case 0:
            default:
                jumpToAuthPage();
                break;
        }

        // 不管结果如何，等待一秒钟之后，关闭加载框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1000);
    }

    /**
     * 读取中转页数据及运营商类型
     */
    private void readIntentAndOperator() {
        Intent intent = getIntent();
        // The extras are kept in fields so that jumpToAuthPage and onLoginResult can pass the same
        // forwarding target on.
        if (intent != null) {
            jumpToViewUri = intent.getStringExtra("JUMPTOVIEWURI");
            extraBundle = intent.getBundleExtra("EXTRA");
            startFlag = intent.getIntExtra("STARTFLAG", -1);
        }

        JSONObject jsonObject = AuthnHelper.getInstance(getApplicationContext()).getNetworkType(this);
        // isNull covers both a missing key and a JSON null; a non-numeric value makes getInt
        // throw, which is swallowed and leaves operatorType at -1, so the manual page is used.
        if (jsonObject != null && !jsonObject.isNull("operatorType")) {
            try {
                operatorType = jsonObject.getInt("operatorType");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 跳转到手动授权登录页面
     */
    private void jumpToAuthPage() {
        RouteParams params = new RouteParams();
        // The manual page receives the same three extras with SINGLE_TOP and request code 0, so it
        // continues toward the same forwarding target.
        params.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        params.putString("JUMPTOVIEWURI", jumpToViewUri);
        params.putBundle("EXTRA", extraBundle);
        params.putInt("STARTFLAG", startFlag);
        params.startForResult(this, "account/MobileAuthPage", 0);
        // This page closes one second after the manual page starts, dismissing the dialog first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                finish();
            }
        }, 1000);
    }

    LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(int operatorType, final String account, final String nummber) {
            reportLoginResult(0, operatorType, "");
            // An empty number is handled like a failure and sends the user to the manual page.
            // Posting with a delay of 0 queues doLogin on the handler's thread instead of running
            // it inside the helper's callback.
            if (!TextUtils.isEmpty(nummber)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLogin(account, nummber);
                    }
                }, 0);
            } else {
                jumpToAuthPage();
            }
        }

        @Override
        public void onFail(int operatorType, String msg) {
            reportLoginResult(1, operatorType, msg);
            jumpToAuthPage();
        }

        @Override
        public void onFallback() {
            jumpToAuthPage();
        }
    };

    private void doLogin(final String account, final String number) {
        // Replaces the verifying dialog with a logging-in one; quickLogin is skipped entirely when
        // the activity is finishing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("登录中");
            loadingDialog.show();
            // Passes the operatorType field read from AuthnHelper, not the value the helper
            // reported to the callback.
            loginManager.quickLogin(account, number, operatorType, this);
        }
    }

    @Override
    public void onLoginResult(int code, String msg) {
        dismissLoadingDialog();

        Map<String, String> map = new HashMap<>();
        // TYPE is shifted down by one, so operator 2 is reported as "1"; STATUS folds every
        // nonzero code into "1", while CODE keeps the raw value.
        map.put("TYPE", String.valueOf(operatorType - 1));
        map.put("STATUS", code == 0 ? "0" : "1");
        map.put("CODE", String.valueOf(code));
        EventLogger.report("600036", 600000, new Map[]{map});

        if (code == 0) {
            // The account is refreshed before it is read, and the main account info is then
            // returned to the caller with result code 0, inside a "loginfo" bundle under
            // "main_account_info".
            accountManager.refresh();
            accountManager.getMainAccountInfo();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("main_account_info", accountManager.getMainAccountInfo());
            intent.putExtra("loginfo", bundle);
            setResult(0, intent);

            // Forwarding happens only when a target was given: a web URL goes through
            // ActivityJumper, and anything else is treated as a router path, with EXTRA and
            // STARTFLAG added only when they were actually supplied.
            if (!TextUtils.isEmpty(jumpToViewUri)) {
                RouteParams params = new RouteParams();
                if (extraBundle != null) {
                    params.putBundle("EXTRA", extraBundle);
                }

                if (startFlag != -1) {
                    params.putInt("STARTFLAG", startFlag);
                }

                if (UriChecker.isWebUrl(jumpToViewUri)) {
                    ActivityJumper.jump(this, jumpToViewUri);
                } else {
                    params.start(this, jumpToViewUri);
                }
            }

            // Whether or not forwarding happened, a success shows the message, broadcasts the
            // login, resets LoginManager, zeroes lastLoginTime and closes the page.
            LoginMessageHelper.show(this, msg);
            broadcastLoginSuccess();
            loginManager.reset();
            LoginState.lastLoginTime = 0;
            finish();
        } else {
            // Matches jumpToAuthPage but finishes at once instead of after a delay.
            RouteParams params = new RouteParams();
            params.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.putString("JUMPTOVIEWURI", jumpToViewUri);
            params.putBundle("EXTRA", extraBundle);
            params.putInt("STARTFLAG", startFlag);
            params.startForResult(this, "account/MobileAuthPage", 0);
            finish();
        }
    }

    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            // The field is cleared only after dismiss returns; if dismiss throws, the exception is
            // logged and the dialog reference is kept.
            try{
                loadingDialog.dismiss();
                loadingDialog = null;
            }catch (Exception e){
                Logger.e("LoginServicePage", "onLogin:" + e.toString());
            }

        }
    }

    /**
     * 广播登录成功事件
     */
    private void broadcastLoginSuccess() {
        Intent intent = new Intent();
        intent.setAction("mobile_account_logined");
        // Sent through the plugin's application context, so the broadcast does not depend on this
        // activity still being alive.
        PiAccount.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Only onSuccess with a non-empty number leads to a quick login; onFail, onFallback and an
     * empty number all end on the manual page.
     */
    public interface LoginCallback {
        void onSuccess(int operatorType, String numberAccount, String qqnumber);

        void onFail(int operatorType, String errorMsg);

        void onFallback();
    }

    private void reportAuthStart() {
        EventLogger.report("600034", 600000, new Map[0]);
    }

    private void reportLoginResult(int status, int type, String msg) {
        Map<String, String> map = new HashMap<>();
        // TYPE takes the operatorType field unshifted, while CODE takes the type argument passed
        // in by the callback; a null card id is reported as an empty string.
        map.put("TYPE", String.valueOf(operatorType));
        map.put("STATUS", String.valueOf(status));
        map.put("CODE", String.valueOf(type));
        map.put("MSG", msg);
        String cardId = GuideStatePrefs.getInstance().getCardId();
        map.put("CARDID", cardId == null ? "" : cardId);
        EventLogger.report("600035", 600000, new Map[]{map});
    }
}
