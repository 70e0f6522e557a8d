/*
 * Handles each incoming intent by scheduling one delayed account-info refresh through
 * AccountService, and skips intents whose STARTFALG is 10001. requestNum, guarded by the instance
 * lock, records whether a refresh is pending, so intents that arrive within the delay collapse
 * into one. The runnable clears requestNum after a successful refresh.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.service.ServiceManager;

import unnamed.Logger;

public class PiIntentService extends IntentService {
    private int requestNum = 0;
    /**
     * The delay in milliseconds; it is static, so a change applies to the next schedule of every
     * instance.
     */
    public static long requestDelay = 2000;

    /**
     * Created when the service object is constructed, so the runnable runs on that thread's
     * looper, not on the IntentService worker.
     */
    Handler handler = new Handler();

    Runnable runnable = ()->{
        try {
            ServiceManager.findService(AccountService.class).getNumAccountInfo(null);
            // If the refresh throws, requestNum stays above 0 and this instance schedules no
            // further update.
            synchronized (PiIntentService.this) {
                requestNum = 0;
            }
            // Removes any copy of the runnable that is still queued.
            cancelRequest();
        } catch (Exception e) {
        }
    };

    public PiIntentService() {
        super("TestUpdateInfo");
    }

    public PiIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.debug("TestUpdateInfo", "服务已启动");
        if (intent != null) {
            int startFalg = intent.getIntExtra("STARTFALG", -1);
            int operType = intent.getIntExtra("iOpType", -1);
            if (startFalg != 10001) {
                synchronized (this) {
                    // Example: three intents within 2000 ms yield one post, because requestNum is
                    // already 1 after the first.
                    if (requestNum == 0) {
                        scheduleRequest();
                    }
                }
            }
        }
    }

    public synchronized void scheduleRequest() {
        handler.postDelayed(runnable, requestDelay);
        requestNum++;
    }

    public void cancelRequest() { handler.removeCallbacks(runnable);}
}
