/*
 * Runs one device-profiling round and reports its outcome. collect copies the caller's options
 * into static Settings2 fields and prepares the native helper and optional sensor listeners. It
 * then builds a payload from DeviceDataSource, posts it to endpoints chosen from those settings,
 * and records the result in collected, failed, token, cachedResult and FMAgent.mStatus.
 * buildReport reads those same fields to return the cached server body, a JSON holding the token,
 * or a JSON with locally collected device data and the current CollectorError code. collect calls
 * buildReport itself in its finally block when a callback is registered.
 */
package cn.zenbedex.android.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import cn.zenbedex.android.core.config.ConfigStrings;
import cn.zenbedex.android.core.config.Settings2;
import cn.zenbedex.android.core.device.SensorCollector;
import cn.zenbedex.android.core.device.DeviceDataSource;
import cn.zenbedex.android.core.device.DeviceIdCache;
import cn.zenbedex.android.core.device.DeviceHelper;
import cn.zenbedex.android.core.device2.SystemInfoUtils;
import cn.zenbedex.android.core.encoding.FallbackEncoder;
import cn.zenbedex.android.core.network.HttpUtil;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.CollectorError.TYPE;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.FMCallback;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCollector {
    
    /**
     * Static, so every instance shares it; it is overwritten only when a round reaches the request
     * step.
     */
    public static String requestId = "";
    public String token;
    /**
     * Set just before endpoint selection; if collect returns earlier, elapsedTime is measured from
     * whatever value an earlier round left here, or from 0 on a fresh instance.
     */
    public long stepStartTime = 0;
    public long elapsedTime = 0;
    public static Context context;
    /**
     * True only after the server returns the success code, and reset at the start of each collect,
     * so buildReport sends the token only for the latest round.
     */
    public boolean collected = false;
    /**
     * Cleared only on the cached-response branch and set on success and on every error; with
     * cachedResult, it decides whether buildReport returns the stored body verbatim.
     */
    public boolean failed = false;
    /**
     * Holds the raw response body from the second recognised response code; it is not reset
     * between rounds.
     */
    public String cachedResult = "";
    /**
     * Replaced on every collect, so buildReport always reads device data from the most recent
     * round.
     */
    public DeviceDataSource profileHelper;
    
    public static long collectStartTime;
    
    /**
     * Every exit inside the main try block, including the early returns, goes through finally, so
     * a non-null latch is counted down once per round and a registered callback receives a report.
     */
    public void collect(Context context, String env, String sandbox, boolean forceRequest,
                        String testUrl, String prodUrl, String secondaryUrl, boolean enableCache, boolean forceDegrade,
                        CountDownLatch latch, String customUrl, int outputFlags, String extraData,
                        String sdkTag, boolean enableAES, boolean debugLog, boolean addCollectorFlag) {
        String responseBody = "";
        long startTime = System.currentTimeMillis();
        // Only collected is reset here; failed and cachedResult keep their earlier values until
        // this round's response handling sets them.
        collected = false;

        // Initialize collectors based on the option parameters
        Settings2.sensorsEnabled = addCollectorFlag;
        profileHelper = DeviceDataSource.create(context);

        // Store the option parameters
        ProfileCollector.context = context;
        // Status moves to collecting before any work; if a check below returns early, it stays at
        // this value.
        FMAgent.mStatus = FMAgent.STATUS_COLLECTING;
        Settings2.env = env;
        Settings2.forceRequest = forceRequest;
        Settings2.testUrl = testUrl;
        Settings2.prodUrl = prodUrl;
        Settings2.secondaryUrl = secondaryUrl;
        Settings2.sandbox = sandbox;
        Settings2.enableCache = enableCache;
        Settings2.forceDegrade = forceDegrade;
        Settings2.customUrl = customUrl;
        Settings2.outputFlags = outputFlags;
        Settings2.enableAES = enableAES;
        Settings2.sdkTag = sdkTag;
        Settings2.debugLog = debugLog;

        // Initialize native code environment
        if (ProfileCollector.context != null) {
            try {
                // If this throws, for example because the native library is not loaded yet, the
                // library is loaded and the call is retried once; a second failure is swallowed so
                // collection continues without it.
                HelperJNI.setContext(ProfileCollector.context);
            } catch (Throwable t) {
                try {
                    System.loadLibrary(decode("", 116));
                    HelperJNI.setContext(ProfileCollector.context);
                } catch (Throwable e) {
                    // Load failed
                }
            }
        }
        HelperJNI.exprot(3, 4);
        HelperJNI.exprot(4, 0);

        // Initialize sensors
        SensorManager sensorManager = null;
        SensorCollector sensorCollector = null;
        if (Settings2.sensorsEnabled) {
            // Old readings are cleared before the listeners are registered, so samples from an
            // earlier round do not mix into this one; the listeners stay registered through the
            // network request and are removed in finally.
            SensorCollector.clearReadings();
            sensorManager = (SensorManager) context.getSystemService("");
            sensorCollector = new SensorCollector();
            registerSensors(sensorManager, sensorCollector);
        }

        // Drops a short-interval error left from an earlier call so it does not appear in this
        // round's report.
        CollectorError.remove(TYPE.ERROR_SHORT_INTERVAL);
        LogUtil.info(decode("", 105));
        try {
            collectStartTime = System.currentTimeMillis();
            // Any status other than 233 ends the round here with no request sent; buildReport then
            // reports local data, because collected is still false.
            if (profileHelper.getStatusCode() != 233) {
                return;
            }
            if (!TextUtils.isEmpty(extraData)) {
                profileHelper.setOverride(extraData);
            }
            // A null payload likewise ends the round before any status change or request.
            byte[] payload = profileHelper.buildPayload();
            if (payload == null) return;

            FMAgent.mStatus = FMAgent.STATUS_PROFILING;
            // Recorded up front and removed only after a response is parsed, so it is still
            // present when the round is degraded, the request throws or the body is not valid
            // JSON.
            CollectorError.addError(TYPE.ERROR_PROFILE_DELAY, decode("", 112));

            // Build request parameters
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(decode("", 6), Settings2.sandbox);
            requestParams.put(decode("", 60), ConfigStrings.SDK_VERSION);
            requestParams.put(ConfigStrings.PARAM_KEY, Settings2.sdkTag);
            stepStartTime = System.currentTimeMillis();

            // Forced degrade skips all network traffic; the report then carries local device data
            // with the demotion error.
            if (Settings2.forceDegrade) {
                CollectorError.addError(TYPE.ERROR_ALWAYS_DEMOTION, decode("", 32));
                return;
            }

            // A custom URL wins and gets PATH_SUFFIX appended, so customUrl "c" posts to "c" +
            // PATH_SUFFIX; without one, env picks the sandbox or production URL, and any other env
            // keeps the production default.
            String postUrl = ConfigStrings.PRODUCTION_URL;
            if (TextUtils.isEmpty(Settings2.customUrl)) {
                if (Settings2.env != null && Settings2.env.equals(FMAgent.ENV_SANDBOX)) {
                    postUrl = ConfigStrings.SANDBOX_URL;
                } else if (Settings2.env != null && Settings2.env.equals(FMAgent.ENV_PRODUCTION)) {
                    postUrl = ConfigStrings.PRODUCTION_URL;
                }
            } else {
                postUrl = Settings2.customUrl + ConfigStrings.PATH_SUFFIX;
            }

            // Generate request ID
            int randomSuffix = new Random().nextInt(999999);
            // nextInt(999999) yields 0 to 999998; shifting values below 100000 up by 100000 keeps
            // the suffix six digits long (0 becomes 100000), so a clock value of 5000 with suffix
            // 123456 gives "5000123456".
            if (randomSuffix < 100000) {
                randomSuffix += 100000;
            }
            requestId = "" + System.currentTimeMillis() + randomSuffix;
            requestParams.put(decode("", 88), "" + requestId);

            // Send the payload to the configured endpoint(s)
            if (Settings2.testUrl != null) {
                if (Settings2.enableAES) {
                    responseBody = HttpUtil.postWithParams(Settings2.testUrl, requestParams, payload, 1);
                } else {
                    responseBody = HttpUtil.postWithParams(Settings2.testUrl, requestParams, payload, 0);
                }

                // Timing details in debug mode (built but not used)
                long collectEndTime = System.currentTimeMillis();
                if (SystemInfoUtils.isDebuggable(ProfileCollector.context)) {
                    decode("", 39);
                    String debugInfo = decode("", 25) + HttpUtil.buildQuery(Settings2.testUrl, requestParams)
                        + decode("", 64) + decode("", 119) + stepStartTime + decode("", 73) + collectEndTime
                        + decode("", 119) + (collectEndTime - startTime);
                }
            } else if (Settings2.secondaryUrl != null && Settings2.prodUrl != null) {
                responseBody = HttpUtil.postWithParams(Settings2.secondaryUrl, requestParams, payload, 0);
                HttpUtil.postWithParams(Settings2.prodUrl, requestParams, payload, 0);
            } else if (Settings2.secondaryUrl != null) {
                responseBody = HttpUtil.postWithParams(Settings2.secondaryUrl, requestParams, payload, 0);
            } else if (Settings2.prodUrl != null) {
                responseBody = HttpUtil.postWithParams(postUrl, requestParams, payload, 2);
                HttpUtil.postWithParams(Settings2.prodUrl, requestParams, payload, 0);
            } else {
                responseBody = HttpUtil.postWithParams(postUrl, requestParams, payload, 2);
            }

            if (responseBody != null) {
                "".equals(responseBody);
            }

            // A null or non-JSON body throws JSONException, which the catch below records as
            // ERROR_JSONERROR together with the body.
            JSONObject responseJson = new JSONObject(responseBody);
            String responseCode = responseJson.optString(decode("", 21));
            // Both collected and failed become true on success, which sends buildReport to the
            // token branch; if the token key is missing, getString throws after collected is
            // already true, and status ends as failed.
            if (decode("", 117).equals(responseCode)) {
                collected = true;
                failed = true;
                FMAgent.mStatus = FMAgent.STATUS_SUCCESSFUL;
                token = responseJson.getString(decode("", 39));

                // Save the optional value returned by the server
                if (Settings2.testUrl != null) {
                    String deviceIdCache = responseJson.optString(decode("", 127));
                    if (!TextUtils.isEmpty(deviceIdCache)) {
                        DeviceIdCache.getInstance().updateCachedId(deviceIdCache, ProfileCollector.context);
                    }
                }
            } else if (decode("", 28).equals(responseJson.optString(decode("", 4)))) {
                FMAgent.mStatus = FMAgent.STATUS_FAILED;
                failed = false;
                cachedResult = responseBody;
            } else {
                failed = true;
                FMAgent.mStatus = FMAgent.STATUS_FAILED;
                // The full response body is kept as the error detail so the report can carry it.
                CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, responseBody);
            }
            // Reached on all three response branches, so once any parsed reply arrives the delay
            // error no longer appears.
            CollectorError.remove(TYPE.ERROR_PROFILE_DELAY);

        } catch (JSONException e) {
            failed = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(TYPE.ERROR_JSONERROR, responseBody);
        } catch (Throwable e) {
            failed = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            JSONObject errOut = CollectorError.catchErr(e);
            CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, errOut);
        } finally {
            // Measures from stepStartTime, not startTime, so parameter setup and payload building
            // are excluded when the request step is reached.
            elapsedTime = System.currentTimeMillis() - stepStartTime;
            if (latch != null) {
                // Counted down before the callback runs, so a thread waiting on the latch may
                // resume while the report is still being built.
                latch.countDown();
            }
            if (Settings2.sensorsEnabled && sensorManager != null && sensorCollector != null) {
                sensorManager.unregisterListener(sensorCollector);
            }
            FMCallback callback = FMAgent.mfmCallBack;
            if (callback != null) {
                String output = buildReport(context);
                callback.onEvent(output);
            }
        }
    }
    
    /**
     * Registers the collector for the available sensors.
     */
    private void registerSensors(SensorManager sensorManager, SensorCollector sensorCollector) {
        // Both objects exist only when sensors are enabled; the null check makes the method a
        // no-op otherwise.
        if (sensorManager == null || sensorCollector == null) {
            return;
        }
        // Missing sensors are skipped one by one, but an exception part way leaves earlier
        // listeners registered and skips the later ones; finally in collect still unregisters all
        // of them.
        try {
            Sensor sensor;
            // Accelerometer
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Gravity sensor
            sensor = sensorManager.getDefaultSensor(9);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Light sensor
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Geomagnetic field
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Gyroscope
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Orientation sensor
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) sensorManager.registerListener(sensorCollector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Returns the encoded report, the stored cachedResult, or, if anything throws, the plain error
     * JSON from CollectorError.catchErr without encoding.
     */
    public String buildReport(Context context) {
        JSONObject outJson = new JSONObject();
        try {
            long lifetime = System.currentTimeMillis() - FMAgent.mStartInitTime;
            // Whole days since FMAgent init, at 86400000 ms per day: 3 days of lifetime gives
            // 259200000 / 86400000 = 3. Above 15 days the agent re-initialises here and the
            // caller's thread sleeps 2.5 s; 1 to 14 days re-initialises after encoding; exactly 0
            // or 15 does neither.
            int initCount = (int) (lifetime / 86400000);
            if (initCount > 15 && context != null) {
                FMAgent.init(context, Settings2.testUrl);
                Thread.sleep(2500);
            }

            outJson.put(decode("", 29), ConfigStrings.SDK_ID);
            outJson.put(decode("", 66), ConfigStrings.SDK_VERSION);
            outJson.put(decode("", 53), DeviceHelper.packageVersion(context));
            outJson.put(decode("", 11), elapsedTime);
            outJson.put(decode("", 59), lifetime);

            String encodedBlackbox;
            // The stored body is returned only when failed is false and cachedResult is non-empty;
            // every other state builds a fresh report.
            if (failed || TextUtils.isEmpty(cachedResult)) {
                if (!collected) {
                    // Local branch: device data is collected with the caller's output flags, and
                    // the error code and message are encoded natively, with a fixed decoded
                    // fallback if the native call throws.
                    String rawResult = profileHelper.collectDeviceInfo(Settings2.outputFlags);

                    JSONObject errObj = new JSONObject();
                    String errCode = CollectorError.getErrorCode();
                    String errMsg = CollectorError.getErrorMsg();
                    String errEncoded;
                    try {
                        errEncoded = HelperJNI.err0r(errCode, errMsg);
                    } catch (Throwable t) {
                        errEncoded = decode("", 33);
                    }
                    errObj.put(decode("", 45), errCode);
                    errObj.put(decode("", 68), errEncoded);

                    outJson.put(decode("", 68), errObj);
                    outJson.put(decode("", 119), rawResult);
                    // The whole outJson, including the nested error object and raw device data, is
                    // handed to BoxUtil.limitBox with the output flags; its result is the text
                    // encoded below.
                    encodedBlackbox = BoxUtil.limitBox(outJson, Settings2.outputFlags);

                    // Re-initialize if the agent's init failed
                    if (FMAgent.STATUS_FAILED.equals(FMAgent.getInitStatus())) {
                        // A failed agent init triggers a fresh init with the production
                        // environment and the options kept in FMAgent.mOptions.
                        FMAgent.initWithOptions(context, FMAgent.ENV_PRODUCTION, FMAgent.mOptions);
                    }
                } else {
                    // On success only the token is added, and the JSON is used as-is without
                    // limitBox.
                    outJson.put(decode("", 57), token);
                    encodedBlackbox = outJson.toString();
                }
                String output;
                try {
                    // Native base64 is tried first; if it throws, FallbackEncoder encodes the
                    // bytes taken with a charset name from decode.
                    output = HelperJNI.base64encode(encodedBlackbox.getBytes());
                } catch (Throwable t) {
                    output = FallbackEncoder.getInstance().encode(encodedBlackbox.getBytes(decode("", 42)));
                }
                if (initCount >= 1 && initCount < 15) {
                    if (context != null) {
                        FMAgent.init(context, Settings2.testUrl);
                    }
                }
                LogUtil.info(decode("", 84));
                return output;
            } else {
                return cachedResult;
            }
        } catch (Throwable e) {
            JSONObject errJson = CollectorError.catchErr(e);
            return errJson.toString();
        }
    }

    /**
     * Decodes an obfuscated string: hex pairs to bytes, then a chained XOR with a key-derived mask.
     */
    public static String decode(String s, int key) {
        // The input is read two characters at a time, each mapped to its index in a lookup
        // alphabet, high nibble first; an odd trailing character is ignored. The first byte is
        // XORed with 0x7a; each later byte is XORed with the byte before it as it was before
        // transformation and with a mask of key ^ 0x22, of which only the low 8 bits matter. For
        // input bytes 0x10, 0x20 and key 0x22 the mask is 0, giving 0x6a and 0x30. Any exception
        // is printed and yields null.
        try {
            int byteCount = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x22);
            int length = bytes.length;
            bytes[0] ^= 0x7a;
            byte previous = bytes[0];
            int i = 1;
            while (i < length) {
                byte current = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                i++;
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
