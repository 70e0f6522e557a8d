/*
 * Handles file chooser requests from web pages and leaves both permission callbacks empty. When
 * the config key mriver_support_chooseFile equals "YES", it registers a local broadcast receiver
 * for FILE_CHOOSER_RESULT and starts H5FileChooserActivity with the accept types, capture flag and
 * app id. When the result broadcast arrives, the receiver hands the chosen Uri, or a one-element
 * Uri array, to the page's ValueCallback. previousReceiver holds at most one receiver at a time,
 * and a newer request unregisters the older one.
 */
package com.mpaas.mriver.engine.misc.proxy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.webview.APFileChooserParams;
import com.mpaas.mriver.nebula.api.webview.APWebPermissionRequest;

/**
 * H5 webview's wrapper client.
 *
 */
@Keep
public class DefaultWebChromeClientProxyImpl implements H5WebChromeClientProxy {

    public String TAG = "H5WebChromeClient";

    /**
     * The receiver waiting for the current chooser result; it is shared across calls and cleared
     * when a result arrives or a new request replaces it.
     */
    public BroadcastReceiver previousReceiver;

    /**
     * The action a result broadcast must carry to reach the receiver.
     */
    public static final String FILE_CHOOSER_RESULT = "FILE_CHOOSER_RESULT";

    public DefaultWebChromeClientProxyImpl() {
    }

    @Override
    public void onPermissionRequest(Page page, APWebPermissionRequest request) {

    }

    @Override
    public void onPermissionRequestCanceled(Page page, APWebPermissionRequest request) {

    }

    /**
     * @param uploadFile receiver of uploaded file.
     */
    @Override
    public void openFileChooser(Page page, ValueCallback uploadFile, boolean array) {
        // Any value other than "YES", including the empty default when the key is unset, makes
        // this a no-op, and uploadFile is never called.
        if(TextUtils.equals(RVProxy.get(RVConfigService.class).getConfig("mriver_support_chooseFile",""),"YES")) {
            openFileChooserInner(page, uploadFile, array, null);
        }
    }

    /**
     * @param uploadFile  receiver of uploaded file.
     */
    @Override
    public void openFileChooser(final Page page, final ValueCallback uploadFile, boolean array, final APFileChooserParams acceptType) {
        if(TextUtils.equals(RVProxy.get(RVConfigService.class).getConfig("mriver_support_chooseFile",""),"YES")) {
            openFileChooserInner(page, uploadFile, array, acceptType);
        }
    }

    private void openFileChooserInner(final Page page, final ValueCallback uploadFile, final boolean array, APFileChooserParams params) {
        // With no page, render or activity, or with the activity finishing, the method returns
        // before registering anything.
        if (page == null || page.getRender() == null || page.getRender().getActivity() == null
                || page.getRender().getActivity().isFinishing()) {
            return;
        }

        // appId stays empty when the page has no app, and in that case no appId extra is added to
        // the intent.
        String appId = "";
        if(page.getApp() != null) {
            appId = page.getApp().getAppId();
        }

        final Activity activity = page.getRender().getActivity();
        try {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            IntentFilter filter = new IntentFilter();
            filter.addAction(FILE_CHOOSER_RESULT);
            // Unregistering the earlier receiver first means an unanswered earlier request never
            // gets its callback; only the newest chooser result is delivered.
            if(previousReceiver != null) {
                manager.unregisterReceiver(previousReceiver);
                previousReceiver = null;
            }

            previousReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null || intent.getExtras() == null || manager == null) {
                        return;
                    }
                    // The receiver unregisters itself on the first broadcast that passes the null
                    // checks, so it handles at most one result.
                    manager.unregisterReceiver(this);
                    previousReceiver = null;

                    String action = intent.getAction();
                    RVLogger.d(TAG, "onReceive action " + action);
                    if (FILE_CHOOSER_RESULT.equals(action)) {
                        Cursor cursor = null;
                        try {
                            Uri fileUri = (Uri) intent.getExtras().get("fileUri");
                            Object returnObj = fileUri;
                            // A missing fileUri extra becomes an empty Uri, so the callback still
                            // receives a value.
                            if (returnObj == null) {
                                fileUri = Uri.parse("");
                                returnObj = fileUri;
                            }

                            if(activity != null && !activity.isFinishing() && fileUri != null) {
                                cursor = activity.getContentResolver().query(fileUri, null, null, null, null);
                            }
                            RVLogger.d(TAG, "onReceive result " + fileUri);
                            if (uploadFile != null) {
                                // When array is true the callback gets Uri[]{fileUri}; otherwise
                                // it gets the bare Uri.
                                if(array) {
                                    returnObj = new Uri[]{fileUri};
                                }
                                uploadFile.onReceiveValue(returnObj);
                            }
                        } catch (Throwable e) {
                            // On any failure the callback still receives an empty Uri, wrapped in
                            // an array when array is true, so it is always answered.
                            RVLogger.e(TAG, "exception detail", e);
                            Object returnObj = Uri.parse("");
                            if (uploadFile != null) {
                                if(array) {
                                    returnObj = new Uri[]{(Uri) returnObj};
                                }
                                uploadFile.onReceiveValue(returnObj);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }
                }
            };
            // Registration happens before startActivity, so a receiver is already in place when
            // the result broadcast arrives.
            manager.registerReceiver(previousReceiver, filter);

            Intent intent = new Intent(activity, H5FileChooserActivity.class);
            // Without params, as in the three-argument openFileChooser, the chooser receives no
            // accept types and no capture flag.
            if(params != null) {
                intent.putExtra("isCaptureEnabled", params.isCaptureEnabled());
                intent.putExtra("acceptTypes", params.getAcceptTypes());
            }

            if(!TextUtils.isEmpty(appId)) {
                intent.putExtra("appId",appId);
            }

            activity.startActivity(intent);
        } catch (ClassCastException e) {
            // A failure to start the chooser is only logged; the receiver stays registered and
            // uploadFile is not called here.
            RVLogger.e(TAG, "exception detail", e);
        } catch (ActivityNotFoundException e) {
            RVLogger.e(TAG, "exception detail", e);
        }
    }
}
