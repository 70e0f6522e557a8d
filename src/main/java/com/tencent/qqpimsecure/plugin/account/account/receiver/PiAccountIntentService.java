/*
 * On an intent, it schedules a runnable after requestDelay that waits for PiAccount.getInstance()
 * to become non-null, rescheduling itself up to a fixed count. The runnable then resets and clears
 * the LoginManager account, broadcasts "mobile_account_logouted" and opens account/MobileAuthPage.
 * requestNum counts the scheduled runs; while it is nonzero, new intents do not start a second
 * chain.
 */
package com.tencent.qqpimsecure.plugin.account.account.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.support.annotation.Nullable;

import com.tencent.qqpimsecure.plugin.account.fg.PiAccount;

import unnamed.AppContextHolder;
import unnamed.LoginManager;
import unnamed.RouteParams;

public class PiAccountIntentService extends IntentService {
    /**
     * Delay in milliseconds between runs, shared by every instance because it is static.
     */
    public static long requestDelay = 1000l;

    Handler delayHandler = new Handler();

    private int iOpType;
    private int requestNum = 0;

    public PiAccountIntentService() {
        super("PiAccountIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing extra reads as -1 and is turned into 0.
        iOpType = intent.getIntExtra("iOpType", -1);
        if(requestNum ==0 ){
            if(iOpType == -1){
                iOpType = 0;
            }
            scheduleRequest();
        }
    }

    public void scheduleRequest() {
        delayHandler.postDelayed(runnable, requestDelay);
        requestNum++;
    }

    // 等待PiAccount就绪（最多重试6次），随后清除登录状态并打开授权登录页
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The first schedule sets requestNum to 1; runs that see 1 to 5 reschedule, and
                // the run that sees 6 proceeds even if PiAccount is still null, so there are at
                // most six runs, about one second apart.
                if (PiAccount.getInstance() == null && requestNum < 6) {
                    scheduleRequest();
                } else {
                    // Zeroing the counter lets a later intent start a fresh chain.
                    requestNum = 0;
                    LoginManager.getInstance().reset();
                    LoginManager.getInstance().clearAccount();
                    broadcastLogout();
                    RouteParams params = new RouteParams();
                    params.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    params.start(AppContextHolder.getContext(), "account/MobileAuthPage");
                    // Removes any still-queued copy of this runnable so the logout does not
                    // repeat.
                    cancelRequest();
                }
            } catch (Exception e) {
                // Only logged; if the exception came before the counter was zeroed, requestNum
                // keeps its value and later intents schedule nothing.
                Log.e("PiAccountIntentService", "logout or auth page routing failed", e);
            }

        }
    };

    public void cancelRequest() {
        delayHandler.removeCallbacks(runnable);
    }

    private static void broadcastLogout() {
        Intent intent = new Intent();
        intent.setAction("mobile_account_logouted");
        PiAccount.getApplicationContext().sendBroadcast(intent);
    }
}
