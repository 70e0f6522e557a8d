package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.os.CountDownTimer
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.telsalia.ilife.plugin.sessionmanager.R

/**
 * Held in the release-to-refresh state for 4 s, the header goes on into the second floor.
 */
class SwipeCountDown(private val fragment: HomePageFragment) : CountDownTimer(4000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.view?.findViewById<TwoLevelHeader>(R.id.header)?.openTwoLevel(true)
    }
}
