/*
 * Handles the duocai protocol for a logged-in user, either routing straight to the member web page
 * or checking authorization first. process reads from_source, creates a loading dialog and hands
 * off to authorizationWithMandate. A locally cached flag skips the network. Otherwise the status
 * response decides: AUTH caches the flag and jumps, and NO_AUTH shows DuoCaiDialog on the main
 * thread with the returned points. The jump happens only for the "Service" source.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.duocai

import android.content.Context

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.framework.http.CrgtHttpConstant
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog.LoadingDialog
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiStatusData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.DuoCaiRepository
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.DuoCaiAuthUseCase
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.DuoCaiUseCase
import com.telsalia.protocol.AbsProtocolProcessor
import com.telsalia.protocol.annotation.ProtocolPath
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.toast.CRGTToastUtil

/**
 * 多彩协议 业务逻辑梳理
 * 1、判断当前账号是否已缓存授权
 * 2、如果已缓存  直接跳转
 * 3、如果没缓存  查询授权状态
 * 3.1 如果已授权  缓存账号，跳转链接
 * 3.2 如果未授权  弹窗授权，领取积分   领取成功 跳转链接
 */
@ProtocolPath(path = "action://ccrgt.com/duocai")
class DuoCaiProcessor : AbsProtocolProcessor() {
    /**
     * Both use cases share this one repository instance.
     */
    private val duoCaiRepository = DuoCaiRepository()
    private val duoCaiAuthUseCase = DuoCaiAuthUseCase(duoCaiRepository)
    private val duoCaiUseCase = DuoCaiUseCase(duoCaiRepository)
    private val cacheAccount = CacheAccount()
    /**
     * Webview route wrapping the H5 member page; it is both the jump target and the url handed to
     * the dialog.
     */
    private val duoCaiLink =
        "crgt://ccrgt.com/common/webview?url=" + CrgtHttpConstant.URL_H5_BASE + "/FE-COLOURFUL-APP-MEMBER/#/"
    /**
     * Assigned in process before any request starts, which the callbacks that dismiss it rely on.
     */
    private lateinit var loadingDialog: LoadingDialog
    private var mDuoCaiDialog: DuoCaiDialog? = null
    private var mCacheAuthPoint: Int = 0

    override fun process(context: Context?): Boolean {
        // A missing param, bundle or key all give "", and jumpDuoCaiPage then does nothing.
        val from = if (param != null && param!!.bundle != null) {
            param!!.bundle.getString("from_source") ?: ""
        } else {
            ""
        }
        loadingDialog = LoadingDialog(context)
        authorizationWithMandate(duoCaiAuthUseCase, context, from)
        // Returns true even when the user is not logged in and nothing happens.
        return true
    }

    private fun authorizationWithMandate(duoCaiUseCase: DuoCaiAuthUseCase, context: Context?, from: String) {
        if (!AccountTools.isLogin()) return
        if (cacheAccount.getCacheAccount()) {
           jumpDuoCaiPage(context, from)
        } else {
            duoCaiUseCase.clear()
            loadingDialog.show()
            duoCaiUseCase.execute(object : CommonDisposableObserver<DuoCaiStatusData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showErrorMessage(e.message)
                }

                override fun onNext(t: DuoCaiStatusData) {
                    super.onNext(t)
                    showAuthorMandateNext(t, context, from)
                }
            }, null)
        }
    }

    private fun handleShowDuoCaiDialog(context: Context?, from: String, param: ParamBuilder?) {
        // Without a context no dialog is created.
        context ?: return
        // Created once and reused on later NO_AUTH results, and skipped while it is already
        // visible.
        if (mDuoCaiDialog == null) {
            mDuoCaiDialog = DuoCaiDialog(context, cacheAccount)
        }
        mDuoCaiDialog?.run {
            if (isShowing) return
            show()
            // The link is passed in the from slot, so it becomes the dialog's jump url;
            // from_source plays no part on this path.
            updateDialog(from, mCacheAuthPoint, duoCaiUseCase, param)
        }

    }

    private fun jumpDuoCaiPage(context: Context?, from: String) {
        context ?: return
        // Only "Service" routes. An empty source leaves the user in place even though the flag may
        // have just been cached.
        when (from) {
            "Service" -> {
                CRGTRouter.to(context, duoCaiLink, param)
            }
            else -> {
                //unsupported
            }
        }
    }

    private fun showAuthorMandateNext(t: DuoCaiStatusData, context: Context?, from: String) {
        mCacheAuthPoint = t.authPoint
        if (t.authState == DuoCaiStatusData.NO_AUTH) {
            // Posting to the main handler shows the dialog on the UI thread, whatever thread
            // onNext runs on.
            AppHolder.getMainHandler().post {
                handleShowDuoCaiDialog(context, duoCaiLink, param)
            }
        } else if (t.authState == DuoCaiStatusData.AUTH) {
            cacheAccount.cacheAccount()
            jumpDuoCaiPage(context, from)
        }
        // Runs for every status result; in the NO_AUTH case the posted dialog appears after this
        // dismissal.
        loadingDialog.dismiss()
    }

    private fun showErrorMessage(msg: String?) {
        loadingDialog.dismiss()
        CRGTToastUtil.showError(msg ?: "请求失败")
    }
}
