/*
 * Stores and reads a per-account boolean in the KV store that marks the current account as
 * authorized, keyed by the logged-in account id.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.duocai

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.sp.KV

class CacheAccount : ICacheAccount {

    /**
     * The flag is saved under this key together with the account id, so each account keeps its own
     * flag.
     */
    private val ACCOUNT_DUO_CAI_KEY = "ACCOUNT_DUO_CAI_KEY"

    /**
     * 缓存当前账号已经授权
     */
    override fun cacheAccount() {
        val accountId = AccountTools.getAccountId()
        if (accountId.isNotEmpty()) {
            KV.save(
                accountId,
                ACCOUNT_DUO_CAI_KEY,
                true
            )
        }
    }

    /**
     * 获取当前账号 是否已经授权
     */
    override fun getCacheAccount(): Boolean {
        val accountId = AccountTools.getAccountId()
        return if (accountId.isNotEmpty()) {
            KV.getBoolean(
                accountId,
                ACCOUNT_DUO_CAI_KEY
            )
        } else {
            // With no account id the account counts as not authorized.
            false
        }
    }
}
