/*
 * Turns a stack trace into a caller location string for logs.
 */
package com.telsalia.ilife.common

interface IXLogStackFormat {
    fun getStack(stackTrace: Array<StackTraceElement?>?): String
}
