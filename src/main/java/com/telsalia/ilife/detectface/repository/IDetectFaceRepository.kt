/*
 * Defines the backend calls for face certification: start a certification, submit one, fetch an
 * action sequence and upload a recorded video. Each is a suspend function that returns the HTTP
 * library's Response, so callers run it inside a coroutine and read success or failure from that
 * Response.
 */
package com.telsalia.ilife.detectface.repository

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.detectface.repository.entities.FaceActionReq
import com.telsalia.ilife.detectface.repository.entities.FaceActionRsp
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyReq
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.InitCertifyReq
import com.telsalia.ilife.detectface.repository.entities.InitCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.VideoUploadRsp

interface IDetectFaceRepository {
    suspend fun initCertify(req: InitCertifyReq): Response<InitCertifyRsp>
    suspend fun faceCertify(req: FaceCertifyReq): Response<FaceCertifyRsp>
    suspend fun faceCertifyActionSeq(req: FaceActionReq): Response<FaceActionRsp>
    suspend fun uploadVideo(path:String?):Response<VideoUploadRsp>

}
