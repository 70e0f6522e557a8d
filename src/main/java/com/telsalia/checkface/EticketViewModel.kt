/*
 * Runs an electronic-ticket face and identity check flow. Each request goes to the repository on a
 * background dispatcher, and each outcome goes into its own LiveData as a DataWrapper holding
 * either data or an EticketException. Every public request method follows the same path: build a
 * request entity, await the repository on KDispatchers.bg, switch to KDispatchers.main, treat a
 * response code of 0 as success, and otherwise publish an error. The numeric faceType field is
 * shared state. applyCheck or setFaceType writes it, and faceResult and uploadFace read it, so
 * those two should run after one of the setters or they send 0.
 */
package com.telsalia.checkface

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telsalia.android.http.model.Response
import com.telsalia.checkface.qrcode.ETicketModel
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.checkface.repository.ETicketRepository
import com.telsalia.checkface.repository.EticketException
import com.telsalia.checkface.repository.entity.CardCheckRequest
import com.telsalia.checkface.repository.entity.CardCheckResponse
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.checkface.repository.entity.EticketQrCodeRequest
import com.telsalia.checkface.repository.entity.EticketQrcodeResponse
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.framework.config.KDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EticketViewModel(
    application: Application,
    private val repository: ETicketRepository
) :
    AndroidViewModel(application) {

    /**
     * Parsed face type sent by applyCheck, faceResult and uploadFace; it stays 0 until setFaceType
     * runs.
     */
    private var faceType = 0
    var uploadFaceResult: MutableLiveData<DataWrapper<EticketCheckFaceResponse.DataResponse>> =
        MutableLiveData()
    var checkFaceResult: MutableLiveData<DataWrapper<Boolean>> = MutableLiveData()
    var eTicketQRCode: MutableLiveData<DataWrapper<ETicketModel>> = MutableLiveData()
    var applyCheckResult: MutableLiveData<DataWrapper<EticketApplyResponse.DataResponse>> =
        MutableLiveData()
    /**
     * Holds the card check's result string on success; cardCheck builds its failure wrapper itself
     * instead of using postError.
     */
    var cardCheckResult: MutableLiveData<DataWrapper<String>> =
        MutableLiveData()

    /**
     * Records faceType before launching, so later faceResult and uploadFace calls reuse the same
     * value. uid and uName are copied into the request only when non-null, so the entity keeps its
     * own defaults otherwise.
     */
    fun applyCheck(uid: String? = null, uName: String? = null, faceType: String) {
        setFaceType(faceType)
        viewModelScope.launch(KDispatchers.bg) {
            val simple12306ProxyRequest = Simple12306ProxyRequest()
            simple12306ProxyRequest.params.faceType = this@EticketViewModel.faceType
            if (uid != null) {
                simple12306ProxyRequest.params.uId = uid
            }
            if (uName != null) {
                simple12306ProxyRequest.params.uName = uName
            }
            val applyCoreResult = repository.applyFaceCheck(simple12306ProxyRequest)
            withContext(KDispatchers.main) {
                // A null body or any nonzero code takes the error branch.
                val result = applyCoreResult.body() as EticketApplyResponse?
                if (result?.code == 0) {
                    applyCheckResult.postValue(
                        DataWrapper<EticketApplyResponse.DataResponse>(
                            (applyCoreResult.body() as EticketApplyResponse).data,
                            null
                        )
                    )
                } else {
                    postError(applyCheckResult, result = applyCoreResult)
                }
            }
        }
    }


    fun cardCheck(certNo: String, certType: String, realName: String) {
        viewModelScope.launch(KDispatchers.bg) {
            val cardCheckRequest = CardCheckRequest()
            cardCheckRequest.params.certNo = certNo
            cardCheckRequest.params.certType = certType
            cardCheckRequest.params.realName = realName
            val applyCoreResult = repository.cardIdPost(cardCheckRequest)
            withContext(KDispatchers.main) {
                val result = applyCoreResult.body() as CardCheckResponse?
                val resultState = result?.data?.result
                // Success needs both code 0 and a result field of "0". For example, code 0 with
                // result "1" posts EticketException(0, "1"). A missing body posts code -1 with
                // message "null", because concatenating a null String gives "null".
                if (result?.code == 0 && resultState == "0") {
                    cardCheckResult.postValue(
                        DataWrapper(
                            resultState,
                            null
                        )
                    )
                } else {
                    cardCheckResult.postValue(
                        DataWrapper(
                            null,
                            EticketException(
                                code = result?.code ?: -1,
                                message = resultState + ""
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Queries the face check outcome for the stored faceType and publishes data.success, which can
     * itself be null even when the code is 0.
     */
    fun faceResult() {
        viewModelScope.launch(KDispatchers.bg) {
            val simple12306ProxyRequest = Simple12306ProxyRequest()
            simple12306ProxyRequest.params.faceType = faceType
            val applyCheckResult = repository.getFaceResult(simple12306ProxyRequest)
            withContext(KDispatchers.main) {
                val result = applyCheckResult.body() as EticketFaceResultResponse?
                if (result?.code == 0) {
                    checkFaceResult.postValue(
                        DataWrapper(
                            result.data?.success,
                            null
                        )
                    )
                } else {
                    postError(checkFaceResult, result = applyCheckResult)

                }
            }
        }
    }

    /**
     * Builds the failure wrapper for any of the LiveData fields. A transport exception on the
     * Response wins and supplies its code and message; only without one are the body's code and
     * errmsg used.
     */
    private fun <T : Any> postError(
        liveData: MutableLiveData<DataWrapper<T>>,
        result: Response<out CRGTBaseResponseModel>,
    ) {
        val error = if (result.exception != null) {
            result.exception!!.let {
                EticketException(it.code(), it.message())
            }
        } else {
            EticketException(result.body().code, result.body().errmsg)
        }
        liveData.postValue(
            DataWrapper(
                null,
                error
            )
        )
    }


    /**
     * 获得二维码
     * @param travelId
     */
    fun getQrCode(travelId: String) {
        viewModelScope.launch(KDispatchers.bg) {
            val eTicketQrCodeRequest = EticketQrCodeRequest()
            // ParamsRequest is created from the request instance itself and then assigned back as
            // its params.
            val params = eTicketQrCodeRequest.ParamsRequest()
            params.travelId = travelId
            eTicketQrCodeRequest.params = params
            val qrCodeResult = repository.getQrCode(eTicketQrCodeRequest)
            withContext(KDispatchers.main) {
                val result = qrCodeResult.body() as EticketQrcodeResponse?
                if (result?.code == 0) {
                    // On success the whole response, not only its data, is handed to ETicketModel.
                    eTicketQRCode.postValue(
                        DataWrapper(
                            ETicketModel(result),
                            null
                        )
                    )
                } else {
                    postError(eTicketQRCode, result = qrCodeResult)

                }
            }
        }
    }

    /**
     * 上传刷脸信息
     */
    fun uploadFace(face: EticketCheckFaceRequest.ParamsRequest) {
        // Overwrites faceType on the caller's params object before the coroutine starts, so the
        // caller's object is changed as well.
        face.faceType = faceType
        viewModelScope.launch(KDispatchers.bg) {
            val checkFaceRequest = EticketCheckFaceRequest()
            checkFaceRequest.params = face
            val checkFaceResponse = repository.checkFace(checkFaceRequest)
            withContext(KDispatchers.main) {
                val result = checkFaceResponse.body() as EticketCheckFaceResponse?
                if (result?.code == 0) {
                    uploadFaceResult.postValue(
                        DataWrapper(
                            result.data,
                            null
                        )
                    )
                } else {
                    postError(uploadFaceResult, result = checkFaceResponse)

                }
            }
        }
    }


    fun setFaceType(faceType: String) {
        // Parses with toInt, so a non-numeric string throws NumberFormatException on the calling
        // thread and the previous value stays. applyCheck calls this first, so it throws before
        // launching any request.
        this.faceType = faceType.toInt()
    }


}
