/*
 * Formats a log message string, such as pretty-printing its JSON.
 */
package com.telsalia.ilife.common

interface IXLogJsonFormat {
    fun format(msg: String): String
}
