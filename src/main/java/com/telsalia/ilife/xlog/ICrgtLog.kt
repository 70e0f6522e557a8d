/*
 * Logging contract with one method per level, plus switches for console-side logging, file saving
 * and closing the file appender.
 */
package com.telsalia.ilife.xlog

interface ICrgtLog {
	fun v(tag: String, msg: String)
	fun d(tag: String, msg: String)
	fun i(tag: String, msg: String)
	fun json(tag: String, msg: String)
	fun w(tag: String, msg: String)
	fun e(tag: String, msg: String)
	fun printErrStackTrace(tag: String, tr: Throwable)
	fun f(tag: String, msg: String)

	fun setLogSwitch(flag: Boolean)
	fun getLogSwitch(): Boolean
	fun appenderClose()
	fun openSaveFile(save: Boolean)
}
