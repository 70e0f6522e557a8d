/*
 * Holds one parsed ping outcome: packet loss as a percentage from 0 to 100, and average latency.
 */
package com.telsalia.ilife.framework.netchecker

/**
 * 结果质量分类
 *
 */
class PingResult(
    /**
     * ping包丢失率
     */
    var packetLoss: Float,
    /**
     * 平均延时
     */
    var latency: Float
) {
    override fun toString(): String {
        return "Quality{" +
                "packetLoss=" + packetLoss +
                ", latency=" + latency +
                '}'
    }
}
