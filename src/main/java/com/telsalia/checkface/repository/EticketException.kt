package com.telsalia.checkface.repository

/**
 * Failure of a 12306 e-ticket / face-check call: the server (or HTTP) code and its message.
 */
class EticketException(val code: Int, override val message: String?) : Exception(message)
