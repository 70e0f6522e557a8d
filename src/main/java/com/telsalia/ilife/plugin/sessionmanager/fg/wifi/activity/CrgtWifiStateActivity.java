/*
 * Handles a VIEW intent whose URI carries "package" and "action" query parameters. With action "1"
 * it registers as an event observer. A background thread then polls every 50 ms, for up to
 * timeoutMs, until plugins 183 and 267 are both ready. On timeout it finishes; otherwise it opens
 * the target app or jumps to the main page. Dispatched events carry an Intent whose STATE extra
 * picks the jump count for launchScheme. launchScheme acts only while the static launched flag is
 * false, then unregisters the observer and finishes. onRestart falls back to launchScheme(0) if
 * nothing launched yet.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;

import unnamed.ActivityJumper;
import unnamed.EventDispatcher;
import unnamed.EventMessage;
import unnamed.EventObserver;
import unnamed.Logger;
import unnamed.SchemeConstants;
import unnamed.WifiStateHelper;

public class CrgtWifiStateActivity extends Activity implements EventObserver {

    /**
     * Static, so it is shared by every instance. It is cleared when an action "1" link arrives and
     * set by the first launchScheme call, after which later calls only finish.
     */
    private static boolean launched = false;
    /**
     * Assigned once when the class loads. It serves as this observer's id and as the key for
     * unregistering.
     */
    public static final int taskId = EventDispatcher.getInstance().nextId();
    private boolean wifiFlag = false;
    private int timeoutMs = 5000;
    /**
     * Stays -1 until a VIEW intent is parsed. It becomes typeApp when the package parameter equals
     * qqlivePackage, and TYPE_OTHER for any other value.
     */
    private int mType = -1;
    private final int typeApp = 1;
    private final int TYPE_OTHER = 2;
    private final String qqlivePackage = "com.tencent.qqlive";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("CrgtWifiStateActivity", "onCreate");
        super.onCreate(savedInstanceState);

        initIntentData();
    }

    private void initIntentData() {
        final Intent intent = this.getIntent();
        Logger.i("CrgtWifiStateActivity", "initIntentData:  parseIntent ");
        if (null != intent) {
            String action = intent.getAction();
            String scheme;
            String sAction;
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                // A missing parameter gives null, which never equals the constant, so it ends up
                // as TYPE_OTHER.
                scheme = uri.getQueryParameter("package");
                if (qqlivePackage.equals(scheme)){
                    mType = typeApp;
                } else {
                    mType = TYPE_OTHER;
                }
                sAction = uri.getQueryParameter("action");
                // Only action "1" continues; any other or missing action finishes the activity.
                if ("1".equals(sAction)) {
                    Logger.i("CrgtWifiStateActivity", "initIntentData: " + scheme + "  " + sAction);
                    launched = false;
                    // Registers before the polling thread starts, so events can arrive while it
                    // waits.
                    EventDispatcher.getInstance().register(this);
                    wifiFlag = WifiStateHelper.checkWifiState();

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // With 5000 ms and 50 ms steps, there are at most 100 sleeps before
                            // the loop gives up.
                            int timeout = timeoutMs;
                            // wait until both plugins are ready or the timeout runs out
                            while (timeout > 0 && !(PiSessionManager.getInstance().isPluginReady(183)
                                    && PiSessionManager.getInstance().isPluginReady(267))) {
                                try {
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                }
                                timeout -= 50;
                            }
                            if (timeout <= 0) {
                                // timed out
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the UI thread because this code runs on the
                                        // worker thread.
                                        finish();
                                    }
                                });
                            } else {
                                // This path runs on the worker thread and does not finish the
                                // activity.
                                if (mType == typeApp) {
                                    WifiStateHelper.openTargetApp(CrgtWifiStateActivity.this);
                                } else if (mType == TYPE_OTHER) {
                                    ActivityJumper.jump(CrgtWifiStateActivity.this, "main/MainPageView", 0);
                                }
                            }
                        }
                    }).start();
                } else {
                    finish();
                }

            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    /**
     * For typeApp, builds a VIEW URI from SCHEME_PREFIX followed by the jump count, so jumpTimes 1
     * appends "1". For TYPE_OTHER, it starts a thread that waits up to timeoutMs for plugin 183
     * and finishes on timeout. Whether or not it launched, this call ends by finishing the
     * activity.
     */
    public void launchScheme(int jumpTimes) {
        if (!launched) {
            launched = true;
            try {
                if (mType == typeApp) {
                    Logger.i("CrgtWifiStateActivity", "scheme:" + jumpTimes);
                    String uriString = SchemeConstants.SCHEME_PREFIX + jumpTimes;
                    Uri uri = Uri.parse(uriString);
                    Logger.i("CrgtWifiStateActivity", uri.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (mType == TYPE_OTHER) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            int timeout = timeoutMs;
                            while (timeout > 0 && !PiSessionManager.getInstance().isPluginReady(183)) {
                                try {
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                }
                                timeout -= 50;
                            }
                            if (timeout <= 0) {
                                // timed out
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                // Failures are only logged; for example, startActivity throws when nothing handles
                // the URI. The unregister and finish below still run.
                Logger.i("CrgtWifiStateActivity", "scheme:" + e.toString());
            }
            EventDispatcher.getInstance().unregister(taskId);
        }
        this.finish();
    }

    @Override
    public boolean handleEvent(Object sender, int msgId, int param, EventMessage msg, Object... extras) {
        if (extras != null) {
            // Expects extras[0] to be an Intent. Null extras, a null intent or an intent without
            // an extras bundle all launch with 0.
            Intent intent = (Intent) extras[0];
            if (intent == null) {
                launchScheme(0);
            } else if (intent.getExtras() == null) {
                launchScheme(0);
            } else {
                // getInt gives 0 when STATE is missing, which falls to default and is ignored.
                int state = intent.getExtras().getInt("STATE");
                // State 105 launches with jump count 1, and 103, 110 and 101 launch with 0. Any
                // other state leaves the activity waiting.
                switch (state) {
                    case 103: {
                        launchScheme(0);
                        break;
                    }
                    case 105: {
                        launchScheme(1);
                        break;
                    }
                    case 110: {
                        launchScheme(0);
                        break;
                    }
                    case 101: {
                        launchScheme(0);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } else {
            launchScheme(0);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("CrgtWifiStateActivity", "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i("CrgtWifiStateActivity", "onRestart");
        // Coming back to this activity before any event launched falls back to jump count 0.
        if (!launched) {
            launchScheme(0);
        }
    }

    @Override
    public int getObserverId() {
        return taskId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("CrgtWifiStateActivity", "onDestroy");
        // Unregisters again here too, for when launchScheme never ran.
        EventDispatcher.getInstance().unregister(taskId);
    }
}
