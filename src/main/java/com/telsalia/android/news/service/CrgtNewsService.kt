/*
 * Handles the NewsService request to show the interest-label dialog by posting the call to the
 * main looper, so the dialog is always built on the UI thread.
 */
package com.telsalia.android.news.service

import android.os.Handler
import android.os.Looper
import com.telsalia.android.news.utils.LabelDialogHelper
import com.telsalia.ilife.common.service.NewsService
import com.telsalia.service.annotation.ServiceImpl

@ServiceImpl
class CrgtNewsService: NewsService {
    override fun showRnInterestLabel() {
        Handler(Looper.getMainLooper()).post {
            LabelDialogHelper.showLabelDialog(true)
        }

    }
}
