/*
 * Exposes coroutine dispatchers: two wrap the KExecutor pools, normal and low priority, and one is
 * Android's main dispatcher.
 */
package com.telsalia.ilife.framework.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object KDispatchers {
    val bg: CoroutineDispatcher = KExecutor.executor.asCoroutineDispatcher()

    val low: CoroutineDispatcher = KExecutor.lowExecutor.asCoroutineDispatcher()

    val main = Dispatchers.Main

}
