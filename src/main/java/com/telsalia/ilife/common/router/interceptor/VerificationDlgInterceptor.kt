/*
 * Blocks navigation to the three verification pages while a mini program is running, by calling
 * onIntercept. Any other route, or one of these pages while no mini program is running, continues.
 */
package com.telsalia.ilife.common.router.interceptor

import android.content.Context
import com.telsalia.ilife.mpass.CrgtMiniProgram
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterInterceptor

/**
 * 小程序运行时，禁止跳转到验票界面
 */
class VerificationDlgInterceptor: RouterInterceptor {

    companion object{
        const val VERIFICATION_PAGE_PAGE =  "common/verification";
        const val VERIFICATION_PHONE_PAGE = "common/verificationPhone";
        const val VERIFICATION_CHOOSE_PAGE = "common/verificationChoose";
    }

    override fun intercept(
        context: Context,
        componentName: String?,
        param: ParamBuilder?,
        callback: RouterInterceptor.Callback?
    ) {
        // Uses exact string equality, so names with extra path or query text after them do not
        // match.
        if (componentName == VERIFICATION_CHOOSE_PAGE
            || componentName == VERIFICATION_PAGE_PAGE
            || componentName == VERIFICATION_PHONE_PAGE) {
            val running = CrgtMiniProgram.instance.isAppRunning()
            if (running)  {
                callback?.onIntercept();
                return;
            }
        }

        // With a null callback, nothing is signalled.
        if(callback!=null){
            callback!!.onContinue();
        }

    }
}
