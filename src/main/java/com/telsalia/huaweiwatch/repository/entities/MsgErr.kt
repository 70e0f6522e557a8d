/*
 * Result codes placed in replies: 0 for success, 600 when login is needed.
 */
package com.telsalia.huaweiwatch.repository.entities

class MsgErr {
    companion object {
        const val SUCCESS = 0
        const val NEED_LOGIN = 600
    }
}
