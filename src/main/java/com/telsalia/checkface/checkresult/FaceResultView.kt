/*
 * Declares the failed, loading and success states that a face-verification result screen must
 * show.
 */
package com.telsalia.checkface.checkresult

import com.telsalia.checkface.repository.EticketException
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

/**
 * 人脸验证结果页
 */
interface FaceResultView : MvpView {

    fun showFailed(error: EticketException?)

    fun showLoading()

    fun showSuccess()
}
