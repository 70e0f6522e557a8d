/*
 * Holds the phone number for the verification screen and sends it with the entered code to the
 * server. Each outcome is published as a CheckPhoneUiModel through uiState. The request runs on a
 * background dispatcher, while emitUi sets the LiveData on the main dispatcher.
 */
package com.telsalia.checkPhone

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telsalia.android.http.model.Response
import com.telsalia.checkPhone.entities.CheckPhoneRequest
import com.telsalia.checkface.Consts
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.framework.config.KDispatchers

import kotlinx.coroutines.launch

internal class CheckPhoneViewModel : ViewModel() {
    /**
     * Each state stands alone: fields not passed to emitUi are null, and the page treats a null
     * field as nothing to do.
     */
    data class CheckPhoneUiModel(
        val loading: Boolean?,
        val checkPhoneSuccess: Boolean?,
        val errCode: Int?,
        val errMsg: String?
    )

    private val _uiState = MutableLiveData<CheckPhoneUiModel>()
    val uiState: LiveData<CheckPhoneUiModel>
        get() = _uiState


    var mobileNo:String = ""

    private fun emitUi(
        loading: Boolean? = null,
        checkPhoneSuccess: Boolean? = null,
        errCode: Int? = null,
        errMsg: String? = null
    ) {
        // LiveData.value must be set on the main thread, so every update from the background work
        // in checkPhone switches here.
        viewModelScope.launch(KDispatchers.main) {
            _uiState.value = CheckPhoneUiModel(loading, checkPhoneSuccess,  errCode, errMsg)
        }
    }

    fun checkPhone(randCode: String) {
        viewModelScope.launch(KDispatchers.bg) {
            emitUi(loading = true)
            val checkPhoneRequest = CheckPhoneRequest()
            checkPhoneRequest.params.randCode = randCode
            checkPhoneRequest.params.mobileNo = mobileNo
            checkPhoneRequest.params.verifyType = "L"

            val resp = httpCheckPhone(checkPhoneRequest)
            // Only code 0 counts as success. A missing body yields a null code, so it takes the
            // failure path with null errCode and errMsg.
            if (resp.body()?.code == 0){
                emitUi(loading = false, checkPhoneSuccess = true)
            }else{
                emitUi(loading = false , errCode = resp.body()?.code, errMsg = resp.body()?.errmsg)
            }

            // ERR_CODE is the response code as text, or "-1" when there is no body; e.g. a body
            // with code 0 reports "0".
            ReportStartService.reportEvent(EventId.S_STATUS_SERVICE_68, hashMapOf("ERR_CODE" to (resp.body()?.code ?: -1).toString()))
        }
    }

    suspend fun httpCheckPhone(checkPhone: CheckPhoneRequest): Response<CRGTBaseResponseModel> {
        val request = EncryptPostRequest<CRGTBaseResponseModel>(Consts.URL_CHECK_PHONE).upObject(checkPhone)
            .converter(object : EncyptConvert<CRGTBaseResponseModel>() {})
        request.autoRefreshToken(true)
        // With the test server flag set, the body is sent unencrypted.
        if (FrameworkConfg.mUseTestServer) {
            request.noEncrypt()
        }
        return request.execute()
    }

    /**
     * A null intent leaves mobileNo unchanged.
     */
    fun initData(intent: Intent?) {
        intent?.let {
            mobileNo = it.getStringExtra("mobileNo").toString()
        }
    }


}
