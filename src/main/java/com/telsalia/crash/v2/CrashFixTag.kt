/*
 * Describes one crash-protection rule: the exception type, page and stack frame class and method
 * that a crash must match, plus whether to show a tip or close the page.
 */
package com.telsalia.crash.v2

data class CrashFixTag(
    /**
     * 发生崩溃的界面
     */
    val pageName: String? = null,
    /**
     * 崩溃的类型，
     */
    val crashType: String? = null,
    /**
     * 根据崩溃的堆栈信息进行保护。
     */
    val crashStackClassName: String? = null,
    val crashStackMethodName: String? = null,
    /**
     * 需要关闭界面
     */
    val needClose: Boolean? = false,
    /**
     * 是否需要提示，给点提示吧
     */
    val tip: String? = null,

    /**
     * 是否只在主线程中处理
     */
    val isMainThread: Boolean? = true
)
