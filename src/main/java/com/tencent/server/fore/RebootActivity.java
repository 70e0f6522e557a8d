/*
 * Shows a dialog after a crash and then either relaunches the app or ends its processes. onCreate
 * records this crash time, reads the call reason and crash type from the intent, and for reason 0
 * fills a MeriDialog whose positive button starts disabled and is enabled two seconds later. For
 * other crash types the dialog either counts down to an automatic restart or only offers a close,
 * depending on how recently the crash before last happened. Timed steps run through mHandler on
 * the main looper. onDestroy kills this activity's own process, so finishing the activity also
 * ends that process.
 */
package com.tencent.server.fore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.ilife.plugin.sessionmanager.home.repository.HomeDataCache;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.MeriConfigDao;

import unnamed.ProcessUtil;

public class RebootActivity extends BaseLitheActivity {
    public static final int AUTO_REBOOT_COUNT_DOWN_TIME = 20;
    public static final int CALL_FOR_CRASH = 0;
    /**
     * Message codes for mHandler; elsewhere in this class they are sent as bare numbers 1, 3, 5
     * and 6.
     */
    public static final int MSG_AUTO_COUT_DOWN_TO_REBOOT = 5;
    public static final int MSG_CLOSE_ALL = 3;
    public static final int MSG_CLOSE_FORE = 4;
    public static final int MSG_TRY_TO_RESTART_ALL = 1;
    public static final int MSG_ENABLE_POSITIVE_BUTTON = 6;
    public static final int MSG_REBOOT_AND_JUMP_VIEW = 7;
    public int mCallReason;
    public int mCrashType;
    /**
     * Seconds left before an automatic restart; set to 20 in onCreate and lowered once per
     * count-down message.
     */
    public int mCountDownTime;
    public MeriDialog mErrDialog;
    /**
     * Bound to the application's main looper, so every message here runs on the UI thread.
     */
    public Handler mHandler = new Handler(AppHolder.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TRY_TO_RESTART_ALL:
                    // finish leads to onDestroy, which kills this process after the launch intent
                    // has been sent.
                    startApp();
                    finish();
                    break;
                case MSG_CLOSE_ALL:
                    ProcessUtil.killProcessByName("com.telsalia.ilife");
                    finish();
                    break;
                case MSG_AUTO_COUT_DOWN_TO_REBOOT:
                    // Trace: starting at 20, the first tick one second after onCreate shows 19,
                    // and the 20th tick reaches 0 and takes the else branch.
                    mCountDownTime--;
                    if (mCountDownTime > 0) {
                        // Re-posts itself every second while time remains, so stopping the
                        // count-down means removing this message.
                        mHandler.sendEmptyMessageDelayed(5, 1000L);
                        if (mErrDialog != null) {
                            String tipView = String.format(getString(R.string.crash_count_down_tips), new Object[]{String.valueOf(
                                    mCountDownTime )});
                            mErrDialog.setAssistMessage(tipView);
                            break;
                        }
                    } else if (mErrDialog != null && mErrDialog.isShowing()) {
                        mErrDialog.dismiss();
                        tryToRestart();
                        break;
                    }
                    break;
                case MSG_ENABLE_POSITIVE_BUTTON:
                    // Two seconds after onCreate the button starts accepting taps, in both crash
                    // branches.
                    if (mErrDialog != null) {
                        mErrDialog.setPositiveButtonEnabled(true);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void closeAll() {
        // Posts MSG_CLOSE_ALL after 50 ms instead of acting at once, so the kill runs in a later
        // main-looper pass.
        this.mHandler.sendEmptyMessageDelayed(3, 50);
    }

    // Offers a reboot unless the crash before last happened less than 100 seconds ago
    private boolean needAskReboot() {
        boolean ask = true;
        long now = System.currentTimeMillis();
        long lastValue = MeriConfigDao.getInstance().getLastOneAskRebootTime();
        long lastValue2 = MeriConfigDao.getInstance().getNextToLastAskRebootTime();
        // Example: lastValue2 = 1000000 and now = 1060000 gives 60000 < 100000, so ask becomes
        // false; a zero or future stored time leaves ask true.
        if (lastValue2 > 0 && now > lastValue2 && now - lastValue2 < 100000) {
            ask = false;
        }
        CRGTLog.e("crash", "crash - ask reboot ? " + ask + ", this:" + now + ", last one:" + lastValue + ", last two:" + lastValue2);
        // The two stored times shift on every call, so the crash now recorded becomes the one
        // compared two crashes later.
        MeriConfigDao.getInstance().setNextToLastAskRebootTime(lastValue);
        MeriConfigDao.getInstance().setLastOneAskRebootTime(now);
        return ask;
    }

    @Override
    public void onBackPressed() {
        // Back press never returns to an earlier screen; it always closes the app.
        closeAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is logged and the layout is still set.
            supportRequestWindowFeature(1);
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("RebootActivity", e);
        }
        setContentView(R.layout.layout_reboot);

        // Called before the intent check, so every launch records its time even when it finishes
        // at once.
        final boolean askReboot = needAskReboot();
        Intent it = getIntent();
        if (it == null) {
            finish();
            return;
        }
        // Any value other than 0 builds no dialog and leaves only the plain layout.
        this.mCallReason = it.getIntExtra("todo", 0);
        if (this.mCallReason == 0) {
            this.mCrashType = it.getIntExtra("c.e", 0);

            if (this.mErrDialog == null) {
                this.mErrDialog = new MeriDialog(this);
            }

            HomeDataCache.clear();

            // Crash type 1 gives only an acknowledge button that closes the app, with no
            // count-down and no restart.
            if (this.mCrashType == 1) {
                this.mErrDialog.setTitle(getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING));
                this.mErrDialog.setMessage(getString(R.string.crash_fetal_tips));
                final String buttonText = getString(R.string.i_know);
                this.mErrDialog.setPositiveButton(buttonText, new View.OnClickListener() {
                    public void onClick(View v) {
                        RebootActivity.this.mErrDialog.dismiss();
                        closeAll();
                    }
                });
            } else {
                this.mErrDialog.setTitle(getString(R.string.TI_SHI));
                String buttonText = null;
                if (askReboot) {
                    // Starts the count-down and shows 20 at once; the first tick comes one second
                    // later.
                    this.mCountDownTime = 20;
                    this.mHandler.sendEmptyMessageDelayed(5, 1000L);
                    this.mErrDialog.setMessage(getString(R.string.crash_then_reboot_tips));
                    buttonText = getString(R.string.ok);
                    String tipView = String.format(getString(R.string.crash_count_down_tips), new Object[]{String.valueOf(
                            this.mCountDownTime )});
                    this.mErrDialog.setAssistMessage(tipView);
                } else {
                    this.mErrDialog.setMessage(getString(R.string.crash_then_close_tips));
                    buttonText = getString(R.string.close);
                }
                this.mErrDialog.setPositiveButton(buttonText, new View.OnClickListener() {
                    public void onClick(View v) {
                        RebootActivity.this.mErrDialog.dismiss();
                        // askReboot is captured when onCreate runs, so the click follows the
                        // decision made there.
                        if (askReboot) {
                            tryToRestart();
                        } else {
                            closeAll();
                        }
                    }
                });
            }

            // A back press on the dialog closes the app, like the activity's own onBackPressed.
            this.mErrDialog.setBackPressListener(new MeriDialog.OnBackPresseListener() {
                @Override
                public void onClick() {
                    closeAll();
                }
            });
            // Applies to both crash branches; MSG_ENABLE_POSITIVE_BUTTON turns it back on after
            // 2000 ms.
            this.mErrDialog.setPositiveButtonEnabled(false);
            this.mHandler.sendEmptyMessageDelayed(6, 2000);
            try {
                // An exception from show is ignored; the handler messages already posted still
                // run.
                this.mErrDialog.show();
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends this activity's process after normal teardown, whichever path led to finish.
        ProcessUtil.killProcess(android.os.Process.myPid());
    }

    private void startApp() {
        // Uses this package's own launch intent to start the app again from its entry screen.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    public void tryToRestart() {
        // Posts MSG_TRY_TO_RESTART_ALL after 50 ms; the handler then starts the app and finishes
        // this activity.
        this.mHandler.sendEmptyMessageDelayed(1, 50);
    }
}
