/*
 * Logs in with an account and password delivered by intent, ten seconds after the first request,
 * and retries every ten seconds after each failure until a success broadcasts
 * "action_auth_12306_success". The static requestScheduled flag allows only one pending chain at a
 * time; intents that arrive meanwhile only overwrite the credentials that the next attempt will
 * use.
 */
package com.tencent.qqpimsecure.plugin.account.account.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.LoginManager;

public class Login12306Service extends IntentService {

    private Handler mHandler = new Handler();
    /**
     * Static, so it outlives a single service instance; it is set when a chain is first scheduled
     * and cleared only when a login succeeds.
     */
    private static boolean requestScheduled = false;

    private String mAccount;
    private String password;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            requestLogin();
        }
    };
    private LoginManager loginManager;

    public Login12306Service() {
        super("Login12306Service");
        // Redelivery asks the system to deliver the intent again if the process is killed before
        // onHandleIntent returns.
        setIntentRedelivery(true);
        loginManager = LoginManager.getInstance();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent != null) {
            mAccount = intent.getStringExtra("account");
            password = intent.getStringExtra("password");

            // Credentials are stored on every intent, but a new delayed attempt is posted only
            // when no chain is already pending.
            if (!requestScheduled) {
                requestScheduled = true;
                mHandler.postDelayed(mRunnable, 10000);
            }
        }
    }

    private void requestLogin() {
        Logger.e("Login12306Service", "requestLogin");
        Map<String, Object> map = new HashMap<>();
        map.put("userName", mAccount);
        map.put("passWord", password);
        map.put("source", 2);
        loginManager.login(map, new LoginManager.ResultCallback() {
            @Override
            public void onResult(int paramInt, String paramString, String extendString) {
                if (paramInt == 0) {
                    requestScheduled = false;
                    sendBroadcast(new Intent("action_auth_12306_success"));
                } else {
                    // 登录失败时10秒后重试
                    mHandler.postDelayed(mRunnable, 10000);
                }
            }
        });
    }
}
