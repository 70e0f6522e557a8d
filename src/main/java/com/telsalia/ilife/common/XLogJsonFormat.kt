/*
 * Pretty-prints a JSON object or array message with four-space indentation and returns any other
 * message unchanged.
 */
package com.telsalia.ilife.common

import org.json.JSONArray
import org.json.JSONObject

class XLogJsonFormat : IXLogJsonFormat {
    override fun format(msg: String): String {
        // A blank or whitespace-only message is returned as it is.
        if (msg.trim().isEmpty()) {
            return msg
        }
        return try {
            when {
                // The prefix check runs on the untrimmed message, so leading whitespace sends JSON
                // to the else branch.
                msg.startsWith("{") -> {
                    val jsonObject = JSONObject(msg)
                    jsonObject.toString(JSON_INDENT)
                }
                msg.startsWith("[") -> {
                    val jsonArray = JSONArray(msg)
                    jsonArray.toString(JSON_INDENT)
                }
                else -> {
                    msg
                }
            }
        } catch (e: Exception) {
            // Text that starts like JSON but fails to parse is logged as it was given.
            msg
        }
    }

    companion object {
        const val JSON_INDENT = 4
    }
}
