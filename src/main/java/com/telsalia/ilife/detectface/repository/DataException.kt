package com.telsalia.ilife.detectface.repository

/**
 * Failure of a face-detect server call: the server (or HTTP) code and its message.
 */
class DataException(val code: Int, override val message: String?) : Exception(message)
