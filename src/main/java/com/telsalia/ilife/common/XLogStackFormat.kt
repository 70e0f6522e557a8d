package com.telsalia.ilife.common

import com.telsalia.ilife.util.Platform

class XLogStackFormat : IXLogStackFormat {
    override fun getStack(stackTrace: Array<StackTraceElement?>?): String {
        if (stackTrace != null && stackTrace.isNotEmpty()) {
            try {
                val className = stackTrace[0]?.className
                // Drops everything up to the last dot, so "a.b.C" gives "C". A name without a
                // dot stays whole.
                val simpleClassName = className?.substring(className.lastIndexOf(".") + 1)
                val lineNumber = stackTrace[0]?.lineNumber
                // Result looks like "(C.java:12)" followed by a line break.
                return "($simpleClassName.java:$lineNumber)${Platform.get().lineSeparator()}"
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }
}
