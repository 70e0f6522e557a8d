/*
 * Holds replaceable formatters; CrgtLogImpl reads stackFormat when rendering the call stack.
 */
package com.telsalia.ilife.xlog

import com.telsalia.ilife.common.XLogJsonFormat
import com.telsalia.ilife.common.XLogStackFormat

/**
 * 设置日志配置的类
 * [stackFormat] 设置堆栈信息的显示格式
 */
class LogConfig {
	var stackFormat: XLogStackFormat = XLogStackFormat()
	var jsonFormat: XLogJsonFormat = XLogJsonFormat()
}
