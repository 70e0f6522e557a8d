/*
 * Lists what the card check screen must offer: switching forms, showing loading and results,
 * reading the entered card number, and resubmitting or moving on.
 */
package com.telsalia.checkface.cardcheack

import com.telsalia.checkface.repository.EticketException
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

interface CardResultView: MvpView {
    fun showErrorStatus(message: String?)
    fun showLoading()
    fun dismissLoading()
    fun showFillFrom()
    fun showNormalFrom()
    fun showSuccess()
    fun showFailed(error: EticketException?)
    fun getCardNumber(): String?
    fun retryPostCardId()
    fun goNext()
}
