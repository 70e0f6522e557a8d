/*
 * Declares an initialization entry point whose initMini has an empty body.
 */
package com.telsalia.ilife.mpass

object MiniProgramInit {

    fun initMini() {
    }
}
