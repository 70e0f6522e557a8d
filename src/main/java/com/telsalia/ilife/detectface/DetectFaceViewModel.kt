/*
 * Runs the face-verification network calls (certification setup, action-sequence fetch, video
 * upload and final certification), each on a background dispatcher, then publishes the outcome on
 * the main dispatcher. Each call has its own LiveData. It receives a WrapperResponse holding the
 * body when the body's code is 0. Otherwise postError wraps a DataException instead. All
 * coroutines run in viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.telsalia.ilife.detectface

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.detectface.repository.DataException
import com.telsalia.ilife.detectface.repository.IDetectFaceRepository
import com.telsalia.ilife.detectface.repository.WrapperResponse
import com.telsalia.ilife.detectface.repository.entities.FaceActionReq
import com.telsalia.ilife.detectface.repository.entities.FaceActionRsp
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyReq
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.InitCertifyReq
import com.telsalia.ilife.detectface.repository.entities.InitCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.VideoUploadRsp
import com.telsalia.ilife.framework.config.KDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Observers get either data or an error inside a WrapperResponse. Nothing here clears a LiveData,
 * so a newly attached observer receives the last posted result.
 */
class DetectFaceViewModel(app: Application, val repository:IDetectFaceRepository):AndroidViewModel(app){
    var initCertifyResult = MutableLiveData<WrapperResponse<InitCertifyRsp>>()
    var faceActionResult = MutableLiveData<WrapperResponse<FaceActionRsp>>()
    var faceCertifyResult = MutableLiveData<WrapperResponse<FaceCertifyRsp>>()
    var videoUploadRsp = MutableLiveData<WrapperResponse<VideoUploadRsp>>()

    /**
     * Builds the error from the transport exception when one is present, otherwise from the body's
     * code and errmsg, using -1 as the code when there is no body. It sets value directly, so it
     * must run on the main thread, as every caller here ensures via
     * withContext(KDispatchers.main).
     */
    fun <T>postError(liveData:MutableLiveData<WrapperResponse<T>>,response:Response<out CRGTBaseResponseModel>){
        val e = if (response.exception!=null){
            DataException(response.exception.code(),response.exception.message())
        }else
            DataException(response.body()?.code ?: -1,response.body()?.errmsg ?: "")
        liveData.value = WrapperResponse(error = e)
    }

    /**
     * 刷脸认证
     */
    fun faceCertify(certifyId:String?, videoPath:String?){
        // Request building and the repository call run off the main thread. The switch back to
        // main before touching LiveData is needed because setValue throws on other threads.
        this.viewModelScope.launch(KDispatchers.bg){
            val req = FaceCertifyReq().apply {
                params.certifyId = certifyId
                // The path string is passed as given, null included.
                params.video = videoPath
            }
            val response = repository.faceCertify(req)
            withContext(KDispatchers.main){
                val data = response.body() as FaceCertifyRsp?
                if (data!=null && data.code == 0){
                    faceCertifyResult.value = WrapperResponse(response.body())
                }else{
                    postError(faceCertifyResult,response)
                }
            }
        }
    }

    /**
     * 获取刷脸动作序列
     */
    fun faceCertifyActionSeq(certifyId:String){
        // Same pattern as faceCertify: background request, then a main-thread result check on code
        // 0.
        this.viewModelScope.launch(KDispatchers.bg){
            val req = FaceActionReq().apply {
                params.certifyId = certifyId
            }
            val response = repository.faceCertifyActionSeq(req)
            withContext(KDispatchers.main){
                val data = response.body() as FaceActionRsp?
                if (data!=null && data.code == 0) {
                    faceActionResult.value = WrapperResponse(response.body())
                }else {
                    postError(faceActionResult,response)
                }
            }
        }
    }

    /**
     * 初始化刷相初始化
     */
    fun initCertify(outerSerialNo:String,name:String, certType:Int, certNo:String){
        // The identity fields are copied unchanged into the request; no validation happens here.
        this.viewModelScope.launch(KDispatchers.bg){
            val req = InitCertifyReq().apply {
                params.outerSerialNo = outerSerialNo
                params.name = name
                params.certType = certType
                params.certNo = certNo
            }
            val response = repository.initCertify(req)
            withContext(KDispatchers.main){
                val data = response.body() as InitCertifyRsp?
                if (data!=null && data.code == 0){
                    initCertifyResult.value = WrapperResponse(response.body())
                }else{
                    postError(initCertifyResult,response)
                }
            }
        }
    }

    /**
     * 上传动作视频文件
     */
    fun uploadVideo(path:String?){
        this.viewModelScope.launch(KDispatchers.bg){
            // No request object is built here; the path, possibly null, goes straight to the
            // repository.
            val response = repository.uploadVideo(path)
            withContext(KDispatchers.main){
                val data = response.body() as VideoUploadRsp?
                if (data!=null && data.code == 0) {
                    videoUploadRsp.value = WrapperResponse(response.body())
                }else {
                    postError(videoUploadRsp,response)
                }
            }
        }
    }

}
