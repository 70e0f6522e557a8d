/*
 * Fetches the mobile number bound to the user's account and publishes the outcome as
 * NumAccountUiModel snapshots through uiState. requestPhoneNumber runs on the background
 * dispatcher and first emits a loading state. It then performs the POST via httpAccountInfo and
 * emits either the phone number or an error message. Every emit is posted to KDispatchers.main, so
 * _uiState.value is never set from the background coroutine.
 */
package com.telsalia.ilife.common.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.verification.entities.NumAccountInfoResponse
import com.telsalia.ilife.common.verification.entities.PhoneNumRequest
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.http.CrgtHttpConstant
import kotlinx.coroutines.launch

class PhoneNumViewModel : ViewModel() {
    companion object {
        @JvmField
        val URL_CHECK_PHONE_ACCOUNT_INFO =
            CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/account12306app/account12306/getAccountInfo"
    }

    private val _uiState = MutableLiveData<NumAccountUiModel>()
    val uiState: LiveData<NumAccountUiModel>
        get() = _uiState

    /**
     * Each snapshot carries only the fields passed to emitUi and the rest are null, so loading is
     * null rather than false in the success and error states.
     */
    data class NumAccountUiModel(val phoneNum: String?, val errMsg: String?, val loading: Boolean?)

    private fun emitUi(phoneNum: String? = null, errMsg: String? = null, loading: Boolean? = null) {
        /**
         * This launches a coroutine instead of switching context, so the caller goes on without
         * waiting for the value to be set.
         */
        viewModelScope.launch(KDispatchers.main) {
            _uiState.value = NumAccountUiModel(phoneNum, errMsg, loading)
        }
    }

    /**
     * 请求
     */
    suspend fun httpAccountInfo(request: PhoneNumRequest): Response<NumAccountInfoResponse> {
        val post: EncryptPostRequest<NumAccountInfoResponse> =
            EncryptPostRequest<NumAccountInfoResponse>(URL_CHECK_PHONE_ACCOUNT_INFO).upObject(
                request
            )
                .converter(object : EncyptConvert<NumAccountInfoResponse>() {
                })
        post.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            post.noEncrypt()
        }
        return post.execute()
    }

    fun requestPhoneNumber() {
        viewModelScope.launch(KDispatchers.bg) {
            emitUi(loading = true)
            val request = PhoneNumRequest()
            val response = httpAccountInfo(request)
            val body = response.body()
            val phoneNum = body?.data?.mobile
            // Success needs both code 0 and a non-empty mobile. Code 0 with an empty number, or a
            // null body, falls to the error branch, which uses the server's errmsg when present
            // and the fixed fallback text otherwise.
            if (body?.code == 0 && !phoneNum.isNullOrEmpty()) {
                emitUi(phoneNum = phoneNum)
            } else {
                val errmsg =
                    body?.errmsg ?: "您的12306账号未绑定或未核验手机号，请选择其他方式"
                emitUi(errMsg = errmsg)
            }
        }
    }
}
