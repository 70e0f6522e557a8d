/*
 * Periodically judges network quality and tells listeners when it changes. If the config flag
 * allows, construction fetches a remote NetCheckerConfig off the main thread, then init starts a
 * HandlerThread whose runnable fires every d_time milliseconds. Between rounds requestEnd
 * accumulates request counts and durations. Enough fast requests give PERFECT without probing;
 * otherwise PingCheckerImpl probes. A changed result is logged, sent to listeners and reported,
 * and reset then clears the counters and schedules the next round.
 */
package com.telsalia.ilife.framework.netchecker

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.MainThread
import com.telsalia.android.http.OkGo
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.netchecker.data.NetCheckerConfig
import com.telsalia.ilife.xlog.CRGTLog
import com.google.gson.reflect.TypeToken
import com.obvidor.service.ServiceCenter
import com.tencent.qqpimsecure.dao.NewConfigDao
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import meri.service.ThreadPoolManager
import okhttp3.Request
import org.json.JSONObject

class NetCheckerService private constructor() {
    lateinit var handler: Handler;
    lateinit var runnable: Runnable;
    val count = AtomicLong(0);//请求数量
    /**
     * Divided by count, this gives the average request duration compared with b_rtt.
     */
    val allDuring = AtomicLong(0);//请求总时长
    val listeners = mutableListOf<NetCheckerListener>();
    /**
     * Last reported quality; a result equal to it triggers no callback or report.
     */
    var currentState = NetQuality.Quality.UNKNOWN;
    /**
     * True during a round so requestEnd stops counting; volatile because the coroutine writes it
     * and whichever thread calls requestEnd reads it.
     */
    @Volatile
    var isChecking = false;
    private lateinit var netCheckerConfig: NetCheckerConfig;
    /**
     * Stays false until init runs, so requestEnd ignores durations while the feature is off or the
     * config is still loading.
     */
    var isInit = false;

    init {
        if (NewConfigDao.getInstance().isNetApmEnable) {
            initConfig();
        }
    }

    companion object {
        val instance by lazy { NetCheckerService() };
    }

    private fun initConfig() {
        coroutineScope.launch(KDispatchers.low) {
            var config = NetCheckerConfig.getDefault();
            try {
                val request = Request.Builder().url("https://config.example/config/values?ids=5def05911642420071d38271").build();
                val response = OkGo.getInstance().okHttpClient.newCall(request).execute()
                val body = response.body?.string()
                // Without a body the default config is used; any network or parse exception skips
                // init, so no checking rounds are ever scheduled.
                if (body != null) {
                    val configValue = JSONObject(body).optJSONObject("result")?.optJSONObject("5def05911642420071d38271")?.optString("prod");
                    config = GsonUtils.fromJson<NetCheckerConfig>(configValue, object : TypeToken<NetCheckerConfig>() {}.type);
                }
                CRGTLog.i("net_check", "initConfig:${config}");
                init(config);
                // The WLAN check starts only when the config has a wlan section.
                config.wlan?.let { WlanPlusCheck.start(it) };
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("net_check", e)
            }
        }
    }

    @MainThread
    fun addNetCheckerListener(listener: NetCheckerListener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener)
    }

    @MainThread
    fun removeNetCheckerListener(listener: NetCheckerListener) {
        listeners.remove(listener)
    }

    fun requestEnd(during: Long) {
        // Durations count only between rounds and after init has run.
        if (!isChecking && isInit) {
            allDuring.addAndGet(during)
            count.incrementAndGet();
        }
    }

    private fun init(config: NetCheckerConfig) {
        val thread: HandlerThread = ((ServiceCenter.getService(4) as ThreadPoolManager).createHandlerThread("NetCheckerService", Thread.NORM_PRIORITY));
        val checkerImpl = PingCheckerImpl()
        netCheckerConfig = config;
        // d_time arrives in seconds: 30 becomes 30000 ms, which the next line raises to the 60000
        // ms minimum.
        netCheckerConfig.d_time *= 1000L;
        if (netCheckerConfig.d_time < 60 * 1000L) netCheckerConfig.d_time = 60 * 1000L;
        thread.start();
        handler = Handler(thread.looper);
        runnable = object : Runnable {
            override fun run() {
                isChecking = true;
                coroutineScope.launch(KDispatchers.low) {
                    val result: NetQuality;
                    // Example: r_count 10 and 12 requests totalling 1200 ms give an average of
                    // 100; with b_rtt 150 the ping is skipped.
                    if (count.get() >= netCheckerConfig.r_count && allDuring.get() / count.get() <= netCheckerConfig.b_rtt) {
                        result = NetQuality();
                        result.quality = NetQuality.Quality.PERFECT;
                    } else
                        result = checkerImpl.check(netCheckerConfig);
                    if (currentState != result.quality) {
                        CRGTLog.f("net_check", "弱网检测：${result.getStringQuality()}");
                        callResult(result.quality);
                        report(result);
                        currentState = result.quality;
                    }
                    // Reposting the runnable here is what keeps the periodic loop running.
                    reset();
                }
            }
        }
        // The first round runs one full interval after init.
        handler.postDelayed(runnable, netCheckerConfig.d_time)
        isInit = true;
    }

    internal fun report(natQuality: NetQuality) {
        var map = hashMapOf<String, String>()
        val status = when (natQuality.quality) {
            NetQuality.Quality.PERFECT -> 1
            NetQuality.Quality.POOR -> 2
            NetQuality.Quality.UNKNOWN -> 0
        }
        map["PFC"] = natQuality.pingFailCount.toString()
        map["PRMT"] = natQuality.pingAVTime.toString()
        // Guards the average against division by zero when no requests were counted.
        if (count.get() > 0) {
            map["RMT"] = "${allDuring.get() / count.get()}"
        }
        map["STATUS"] = "$status";
        ReportStartService.reportEvent("o_customize_performance_20", map)
    }

    /**
     * Each access builds a new scope with its own job on the low dispatcher, so launched
     * coroutines are not cancelled together.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(coroutineContext);

    private val coroutineContext: CoroutineContext
        get() = KDispatchers.low;

    internal fun reset() {
        allDuring.set(0)
        count.set(0);
        isChecking = false;
        handler.postDelayed(runnable, netCheckerConfig.d_time);
    }

    internal fun callResult(natQuality: NetQuality.Quality) {
        // Iterates on the main dispatcher, the thread the @MainThread add and remove methods
        // expect.
        GlobalScope.launch(KDispatchers.main) {
            listeners.forEach {
                it.onNetChecker(natQuality)
            }
        }
    }
}
