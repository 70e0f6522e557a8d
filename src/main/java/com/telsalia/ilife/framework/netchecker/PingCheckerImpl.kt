/*
 * Measures network quality by running a shell ping and classifying its output. check limits the
 * work with a 30-second coroutine timeout and calls ping. ping starts the process with the
 * configured count, reads every stdout line and passes the text to PingUtil.getPingResult. It
 * copies the latency and the lost-packet count into a NetQuality, and transfer maps the parsed
 * values to POOR, PERFECT or UNKNOWN. The process and reader are released in ping's finally block.
 */
package com.telsalia.ilife.framework.netchecker

import com.telsalia.ilife.framework.netchecker.data.NetCheckerConfig
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.withTimeout
import java.io.BufferedReader
import java.io.InputStreamReader

class PingCheckerImpl : INetChecker {
    companion object {
        const val COMMAND = "ping -i 1 -c %s -s 64 probe.example"

        const val QUALITY_POOR_LATENCY_THRESHOLD = 1000
        const val QUALITY_POOR_LOSS_THRESHOLD = 30
    }

    private fun ping(pingCount: Int): NetQuality {
        val result = NetQuality()
        var p: Process? = null
        var buf: BufferedReader? = null
        try {
            var command = String.format(COMMAND, pingCount)
            CRGTLog.i("net_check", "comand:$command")
            p = Runtime.getRuntime().exec(command)
            val rd = BufferedReader(InputStreamReader(p.inputStream))
            buf = rd
            val sb = StringBuilder()
            var s: String?
            while (buf.readLine().also { s = it } != null) {
                sb.append(s)
                sb.append("\n")
            }
            val pResult: PingResult? = PingUtil.getPingResult(sb.toString())
            pResult?.let {
                result.pingAVTime = it.latency
                // packetLoss is a percentage, so 25% loss over 4 packets gives 0.25 * 4 = 1.0, a
                // fail count of 1; toInt truncates any fraction.
                result.pingFailCount = (it.packetLoss / 100 * pingCount).toInt()
            }
            result.quality = transfer(pResult)
            CRGTLog.i("net_check", "pingResult:$pResult")
            CRGTLog.i("net_check", "result:$result")
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("net_check", e)
        } finally {
            try {
                buf?.close()
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("net_check", e)
            }
            p?.destroy()
        }
        return result
    }

    /**
     * Both limits are strict: 30% loss with 1000 latency is still PERFECT, while 31% loss is POOR;
     * a null parse gives UNKNOWN.
     */
    private fun transfer(pResult: PingResult?): NetQuality.Quality {
        pResult?.let {
            if (it.packetLoss > QUALITY_POOR_LOSS_THRESHOLD || it.latency > QUALITY_POOR_LATENCY_THRESHOLD) {
                return NetQuality.Quality.POOR
            }
            return NetQuality.Quality.PERFECT
        }
        return NetQuality.Quality.UNKNOWN
    }

    override suspend fun check(config: NetCheckerConfig): NetQuality {
        CRGTLog.i("net_check", "check start")
        var result = NetQuality()
        try {
            withTimeout(30000L) {
                result = ping(config.p_count)
            }
        } catch (e: Exception) {
            result.quality = NetQuality.Quality.POOR
            CRGTLog.printErrStackTrace("net_check", e)
        }
        return result
    }
}
