/*
 * Runs a command line as a separate process and returns its standard output, each line followed by
 * a newline, or null if starting or reading fails.
 */
package com.telsalia.ilife.framework.utils

import com.telsalia.ilife.xlog.CRGTLog
import java.io.BufferedReader
import java.io.InputStreamReader

object SysCommandUtils {

  fun ping(command: String): String? {

      var process: Process? = null
      var bufferedReader: BufferedReader? = null
      return try {
          CRGTLog.i("ping", "command:" + command)
          process = Runtime.getRuntime().exec(command)
          val inputStream = process!!.inputStream
          bufferedReader = BufferedReader(InputStreamReader(inputStream))
          val sb = java.lang.StringBuilder()
          while (true) {
              // readLine strips line endings, so each line gets "\n" added back; the loop ends
              // when the process closes its output.
              val line = bufferedReader.readLine() ?: break
              sb.append(line)
              sb.append("\n")
          }

          sb.toString()
      } catch (e: Exception) {
          CRGTLog.printErrStackTrace("net_check", e)
          null
      } finally {
          try {
              bufferedReader?.close()
          } catch (e: Exception) {
              CRGTLog.printErrStackTrace("net_check", e)
          }

          // The process is destroyed after reading, whether or not an error occurred.
          process?.destroy()
      }
  }

}
