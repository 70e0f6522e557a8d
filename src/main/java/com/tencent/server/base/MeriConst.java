/*
 * Holds constants for crash handling: a minimum interval between reboot prompts, crash type codes,
 * and keys that name the crash type and the crashing party.
 */
package com.tencent.server.base;

/**
 * Meri内部用到的一些常量
 */
public interface MeriConst {

    /**
     * Crash处理需要用到的一些常量
     */
    interface CrashConst {
        //一次fetal crash连续要弹框询问用户是否要重启，间隔必须至少大于这个长度
        int CRASH_ASK_REBOOT_TIMES_INTERVAL = 100 * 1000;

        /**
         * Values stored under KEY_CRASH_TYPE.
         */
        interface CrashType {
            int FETAL_CRASH = 1;//Native层的崩溃
            int NORMAL_CRASH = 0;//普通的java层崩溃
        }

        String KEY_CRASH_TYPE = "c.e";//这个错误的类型，类型如上
        String KEY_WHO_CRASH = "c.d";//是谁出现了崩溃错误，一般就是宿主进程包名
    }
}
