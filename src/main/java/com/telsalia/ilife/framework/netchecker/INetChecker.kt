/*
 * Contract for a suspending probe that turns a checker configuration into a NetQuality.
 */
package com.telsalia.ilife.framework.netchecker

import com.telsalia.ilife.framework.netchecker.data.NetCheckerConfig

interface INetChecker {
    suspend fun check(config: NetCheckerConfig): NetQuality;
}
