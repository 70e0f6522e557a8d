/*
 * Suspending fragment extension that waits 200 ms and then jumps to the recreation page
 * automatically, only for a logged-in user whose config has the video tab enabled.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import com.telsalia.android.recreation.AutoJumpRecreationUtil
import com.telsalia.ilife.common.account.AccountTools
import com.tencent.qqpimsecure.dao.NewConfigDao
import kotlinx.coroutines.delay

suspend fun HomePageFragment.jumpRecreation() {
    delay(200)
    if (AccountTools.isLogin() && NewConfigDao.getInstance().videoTabEnable) {
        AutoJumpRecreationUtil.autoJumpToRecreation()
    }
}
