/*
 * Loads SSID and BSSID matching rules from cached files on a background worker thread, then
 * registers a receiver for Wi-Fi scan results and starts a scan. Each scan broadcast with a
 * non-empty result list is handed to a ScanResultTask on the same worker thread. filterScanResults
 * keeps access points that match a rule, scaling their signal level by the rule's weight. Errors
 * go out as JSON through the callback, posted to the main thread. One process-wide instance holds
 * all state; destroy tears it down and drops the instance, so the next getInstance builds a fresh
 * one with a new thread.
 */
package geek.sdk.internal.wifi.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.lorleza.geek.sdk.BaseGeekCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BssidRule;
import unnamed.CacheUtils;
import unnamed.DeviceInfo3;
import unnamed.GeekSdkCore;
import unnamed.LogKeys;
import unnamed.ScanResultTask;
import unnamed.SsidParser;
import unnamed.ValueHolder;
import unnamed.WifiAccessPoint;

public class GeekAuthorizer {

	/**
	 * Volatile so the unlocked first check in getInstance sees a fully built instance.
	 */
	public static volatile GeekAuthorizer instance;

	public BroadcastReceiver receiver;

	/**
	 * Set once the receiver is registered and cleared on unregister; while it is set, initAuth
	 * fails with 11403.
	 */
	public boolean registered;

	public Context context;

	public WifiManager wifiManager;

	public HandlerThread workerThread;

	public Handler workerHandler;

	/**
	 * Guards rule loading and receiver registration, unregistering, destroy and callback dispatch.
	 */
	public final Object lock = new Object();

	public Map<String, Integer> keyCounts = new HashMap<String, Integer>();

    /**
     * Matched by lowercased SSID against each rule's labels; the first hit scales the level by its
     * weight.
     */
    public List<ValueHolder> ssidRules;

    /**
     * Matched only when both SSID and colon-free BSSID equal an access point's values, ignoring
     * case.
     */
    public List<BssidRule> bssidRules;

    /**
     * Counted only in the "no rules" checks in initAuth; filterScanResults does not read it.
     */
    public List<String> extraSsids;

    /**
     * Asset fallback list; it is loaded only when the three cached lists are all empty, and it is
     * the last filter for unmatched results.
     */
    public List<String> ssidList;

    public BaseGeekCallback callback;

    public Handler callbackHandler;

    public int count;

	public static GeekAuthorizer getInstance() {
		if(instance == null) {
			synchronized (GeekAuthorizer.class) {
				if(instance == null) {
					instance = new GeekAuthorizer();
				}
			}
		}
		return instance;
	}

	/**
	 * The worker thread is a low-priority daemon and starts as soon as the instance is built.
	 */
	public GeekAuthorizer() {
        if(workerHandler == null) {
            workerThread = new HandlerThread("geekAuthorization", Process.THREAD_PRIORITY_BACKGROUND);
            workerThread.setDaemon(true);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
	}

	/**
     * 初始化认证
     * @param params 需包含 Context 的参数
     * @param callback 回调
	 */
	public void initAuth(JSONObject params, BaseGeekCallback callback) {
		// Without the "crgt" environment key, initAuth returns without invoking any callback.
		if (!"crgt".equals(LogKeys.ENV_KEY_PRIMARY) &&
				!"crgt".equals(LogKeys.ENV_KEY_SECONDARY)) {
			return;
		}
		// A null callback keeps whatever callback an earlier call stored, so errors from this call
		// go there.
		if(callback != null) {
            this.callback = callback;
        }
		if(params == null) {
            callbackError(114, 11402);
            return;
        }
		// All errors use module 114: 11402 for null params, 11401 for a missing, null or
		// non-Context value, 11403 if already registered, 11406 if the core is initialized, and
		// 11405 if no rules load.
		if(!params.has(LogKeys.CONTEXT_KEY)) {
            callbackError(114, 11401);
            return;
        }
        // If the stored value is not a Context, the cast failure is printed and reported as 11401.
        try {
            context =  (Context)params.opt(LogKeys.CONTEXT_KEY);
            if(context == null) {
                callbackError(114, 11401);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(114, 11401);
            return;
        }
		if(registered) {
            callbackError(114, 11403);
            return;
        }
		if(GeekSdkCore.getInstance().initialized) {
            callbackError(114, 11406);
            return;
        }
        // The rest runs asynchronously, so initAuth returns before any file is read and a later
        // failure arrives only through the callback.
        if(workerHandler != null) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized(lock) {
                        String str = CacheUtils.readContextCacheFile("sd505040352323439365404336", context);
                        ssidRules = SsidParser.parseValueHolders(str);
                        // The pref is read again on the next line with this value as its default,
                        // so both slot files use the same index: a stored 3 gives slot 3 twice,
                        // and a missing pref gives 0 twice.
                        int indexValue = DeviceInfo3.getIntPref(context, "sd34405156835", 0);
                        str = CacheUtils.readContextCacheFile(CacheUtils.getSlotFileName(DeviceInfo3.getIntPref(context, "sd34405156835", indexValue)), context);
                        SsidParser.ParsedRules parseObj = SsidParser.parseRules(str);
                        // If parsing fails, bssidRules keeps its previous value.
                        if (parseObj != null && parseObj.rules != null) {
                            bssidRules = parseObj.rules;
                        }
                        str = CacheUtils.readContextCacheFile(CacheUtils.getIndexSlotFileName(indexValue), context);
                        if(!TextUtils.isEmpty(str)) {
                            extraSsids = SsidParser.parseSsidList(str);
                        }
                        if(ssidRules != null && bssidRules != null && extraSsids != null) {
                        }
                        // The asset list is read only when every cached list is null or empty.
                        if((ssidRules == null || ssidRules.size() == 0) && (bssidRules == null || bssidRules.size() == 0)
                                && (extraSsids == null || extraSsids.size() == 0)) {
                            str = CacheUtils.readAssetConfig(context);
                            ssidList = SsidParser.parseSsidList(str);
                            if(ssidList == null || ssidList.size() == 0) {

                            }
                        }
                        // ssidList is counted too, so with only the asset list loaded scanning
                        // still starts.
                        if((ssidRules == null || ssidRules.size() == 0)
                                && (bssidRules == null || bssidRules.size() == 0)
                                && (extraSsids == null || extraSsids.size() == 0)
                                && (ssidList == null || ssidList.size() == 0)) {
                            callbackError(114, 11405);
                            return;
                        }
                        // Runs on the worker thread while still holding lock.
                        registerScanReceiver();
                    }
                }
            });
        }
	}

	/**
	 * A second call does nothing because registered is false. If unregisterReceiver throws, the
	 * exception is printed and swallowed, and registered stays true.
	 */
	public final void unregisterScanReceiver() {
		try {
			synchronized (lock) {
				if(registered && context != null) {
					context.unregisterReceiver(receiver);
					registered = false;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 停止认证
	 */
	public void stopAuth() {
		// destroy acts on the static instance, which may not be this object.
		if (!"crgt".equals(LogKeys.ENV_KEY_PRIMARY) &&
				!"crgt".equals(LogKeys.ENV_KEY_SECONDARY)) {
			return;
		}
		destroy();
	}

	/**
	 * Locks the class and then the instance lock. It unregisters first, then drops queued tasks,
	 * then quits the thread. Clearing the lists before nulling them also empties them for any
	 * other code still holding the same list objects. Setting instance to null makes the next
	 * getInstance create a new thread.
	 */
	public synchronized static void destroy() {
		if(instance == null) {
			return;
		}
		synchronized (instance.lock) {
			instance.unregisterScanReceiver();
			if(instance.workerHandler != null) {
				instance.workerHandler.removeCallbacksAndMessages(null);
			}
			if(instance.workerThread != null) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					instance.workerThread.quitSafely();
				} else {
					instance.workerThread.quit();
				}
			}
			instance.wifiManager = null;
			instance.workerThread = null;
			instance.workerHandler = null;
			instance.keyCounts = null;
            instance.callback = null;
            instance.callbackHandler = null;
			if(instance.ssidRules != null) { instance.ssidRules.clear(); }
			if(instance.bssidRules != null) { instance.bssidRules.clear(); }
			if(instance.extraSsids != null) { instance.extraSsids.clear(); }
            instance.ssidRules = null;
            instance.bssidRules = null;
            instance.extraSsids = null;
			instance.receiver = null;
			instance.context = null;
			
			instance = null;
		}
	}

    /**
     * 按规则调整信号强度，保留命中规则且信号不低于 -65 的热点
     */
    public final List<ScanResult> filterScanResults(List<ScanResult> results) {
        // The results list must be non-null. Levels are changed in place on the given ScanResult
        // objects. Example: a level of -50 with weight 1.2 gives floor(-60.0) = -60 and is kept;
        // weight 1.4 gives -70 and is dropped, because a weight above 1 lowers a negative dBm
        // value.
        List<ScanResult> finalResults = new ArrayList<ScanResult>();
        for(ScanResult r : results) {
            if(r == null) {
                continue;
            }
            String ssid = r.SSID;
            String bssid = r.BSSID;
            // Entries with an empty SSID are skipped before any rule is tried.
            if(TextUtils.isEmpty(ssid)) {
                continue;
            }
            boolean matched = false;
            if(ssidRules != null && !ssidRules.isEmpty()) {
                ssid = r.SSID;
                if(!TextUtils.isEmpty(ssid)) {
                    ssid = ssid.toLowerCase();
                    for(ValueHolder v : ssidRules) {
                        if(DeviceInfo3.containsSsid(ssid, v.labels)) {
                            matched = true;
                            r.level = (int)Math.floor(r.level * v.weight);
                            break;
                        }
                    }
                }
            }
            // BSSID rules are tried only when no SSID rule matched. Colons are stripped, so
            // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", and p.bssid must be stored without
            // colons to match.
            if(!matched) {
                if(bssidRules != null && !bssidRules.isEmpty()) {
                    ssid = r.SSID;
                    bssid = r.BSSID;
                    if(!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                        ssid = ssid.toLowerCase();
                        bssid = bssid.toLowerCase();
                        bssid = bssid.replace(":", "");
                        int count = bssidRules.size();
                        if(count > 0) {
                            for(int i = 0; i < count; i++) {
                                BssidRule rule = bssidRules.get(i);
                                List<WifiAccessPoint> points = rule.accessPoints;
                                double weight = rule.weight;
                                if(points != null && points.size() > 0) {
                                    for(WifiAccessPoint p : points) {
                                        if(p == null) {
                                            continue;
                                        }
                                        // The first matching point in the first matching rule
                                        // wins, and the outer loop stops as well.
                                        if(ssid.equalsIgnoreCase(p.ssid) && bssid.equalsIgnoreCase(p.bssid)) {
                                            matched = true;
                                            r.level = (int)Math.floor(r.level * weight);
                                            break;
                                        }
                                    }
                                }
                                if(matched) {
                                    break;
                                }
                            }
                        }
                    }
                }
                // With no rule hit, the entry survives only if its SSID, not lowercased, is in
                // ssidList; its level is left unweighted.
                if(!matched) {
                    if(!DeviceInfo3.containsSsid(r.SSID, ssidList)) {
                        continue;
                    }
                }
            }
            // The -65 threshold applies after weighting, to matched and fallback entries alike.
            if(r.level >= -65) {
                finalResults.add(r);
            }
        }
        return finalResults;
    }

    /**
     * Nothing is posted when no callback is set. The main-thread handler is created lazily. The
     * runnable reads callback when it runs, so a callback nulled by destroy in between is not
     * invoked.
     */
    public void dispatchCallback(final int module, final JSONObject data) {
        synchronized (lock) {
            if(callback != null) {
                if(callbackHandler == null) {
                    callbackHandler = new Handler(Looper.getMainLooper());
                }
                if (callbackHandler != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseGeekCallback g = callback;
                            if(g != null) {
                                g.onCallback(module, data);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The payload holds only the error code under ERROR_CODE_KEY; the JSON object is built only
     * when a callback exists.
     */
    public final void callbackError(int module, int code) {
        if(callback != null) {
            JSONObject data = new JSONObject();
            try {
                data.put(LogKeys.ERROR_CODE_KEY, code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchCallback(module, data);
        }
    }

    /**
     * registered is set before startScan, so a throw from startScan leaves the receiver
     * registered; any failure is printed and swallowed. The result of startScan is ignored, and
     * results arrive only through the broadcast. Without a context nothing happens.
     */
    public void registerScanReceiver() {
        try {
            if(!registered) {
                if(receiver == null) {
                    receiver = new ScanResultReceiver();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                if(context != null) {
                    if(wifiManager == null) {
                        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    }
                    context.registerReceiver(receiver, filter);
                    registered = true;
                    wifiManager.startScan();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

	/**
	 * Uses the outer instance's wifiManager and workerHandler, so it expects registerScanReceiver
	 * to have set wifiManager first.
	 */
	public class ScanResultReceiver extends BroadcastReceiver {

		public ScanResultReceiver() {
		}

		@Override
		public void onReceive(Context context, final Intent intent) {
			if(intent != null) {
				String action = intent.getAction();
				if(!TextUtils.isEmpty(action) && WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
					// Registered without a handler, so this runs on the main thread; null or empty
					// results are dropped, and filtering is moved onto the worker thread.
					List<ScanResult> results = wifiManager.getScanResults();
					if(results != null && !results.isEmpty()) {
						workerHandler.post(new ScanResultTask(GeekAuthorizer.this, results));
					}
				}
			}
		}
	}

}
