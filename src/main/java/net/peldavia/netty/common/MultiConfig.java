package net.peldavia.netty.common;

public class MultiConfig {

    // 角度 * 1E10 单位 1E-10
    public static final double POSITION_MULTI = 1E10;
    /**
     * COEFFICIENT_* are the base-10 exponents of the matching *_MULTI factors.
     */
    public static final int COEFFICIENT_POSITION_MULTI = 10;
    // 磁场、方向 * 1E6 单位 1E-6
    public static final double SENSOR_MULTI = 1E6;
    public static final int COEFFICIENT_SENSOR_MULTI = 6;

}
