package com.telsalia.ilife.plugin.sessionmanager.home.duocai

/**
 * Stores and reads whether the current account has already authorised.
 */
interface ICacheAccount {

    fun cacheAccount()
    fun getCacheAccount(): Boolean

}
