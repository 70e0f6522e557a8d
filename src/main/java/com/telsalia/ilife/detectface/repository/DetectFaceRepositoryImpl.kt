/*
 * Implements IDetectFaceRepository over HTTP, and each method returns the Response from execute()
 * for the caller to inspect. The three JSON calls share one setup: an EncryptPostRequest to a
 * DetectConsts URL uploads the request object, decodes the reply with EncyptConvert and enables
 * autoRefreshToken. They also call noEncrypt() when FrameworkConfg.mUseTestServer is set. The
 * video upload instead sends a plain multipart PostRequest with a file field and an Authorization
 * header read from JwtTokenManager.
 */
package com.telsalia.ilife.detectface.repository

import com.telsalia.android.http.model.Response
import com.telsalia.android.http.request.PostRequest
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.JwtTokenManager
import com.telsalia.ilife.detectface.DetectConsts
import com.telsalia.ilife.detectface.repository.entities.FaceActionReq
import com.telsalia.ilife.detectface.repository.entities.FaceActionRsp
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyReq
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.InitCertifyReq
import com.telsalia.ilife.detectface.repository.entities.InitCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.VideoUploadRsp
import com.telsalia.ilife.framework.FrameworkConfg

import java.io.File

class DetectFaceRepositoryImpl : IDetectFaceRepository{
    override suspend fun initCertify(req: InitCertifyReq): Response<InitCertifyRsp> {

        // run yields the value of its last call, converter(...), and the steps below are applied
        // to that returned object.
        val initCertifyRequest = EncryptPostRequest<InitCertifyRsp>(DetectConsts.URL_INIT_CERTIFY).run {
            callbackRunOnThread()
            upObject(req)
            // Creating an anonymous subclass records InitCertifyRsp in the generic superclass
            // signature, where reflection can read it at runtime.
            converter(object : EncyptConvert<InitCertifyRsp>() {})
        }
        initCertifyRequest.autoRefreshToken(true)
        //如果是用测试服
        if (FrameworkConfg.mUseTestServer) {
            initCertifyRequest.noEncrypt()
        }
        return initCertifyRequest.execute()
    }

    /**
     * Same setup as initCertify; only the URL and the request and response types differ.
     */
    override suspend fun faceCertify(req: FaceCertifyReq): Response<FaceCertifyRsp> {
        val faceCertifyRequest = EncryptPostRequest<FaceCertifyRsp>(DetectConsts.URL_FACE_CERTIFY).run {
            callbackRunOnThread()
            upObject(req)
            converter(object : EncyptConvert<FaceCertifyRsp>() {})
        }
        faceCertifyRequest.autoRefreshToken(true)
        //如果是用测试服
        if (FrameworkConfg.mUseTestServer) {
            faceCertifyRequest.noEncrypt()
        }
        return faceCertifyRequest.execute()
    }

    /**
     * Same setup again, this time for the action-sequence URL; its result feeds PreDetectFacePage
     * through the view model.
     */
    override suspend fun faceCertifyActionSeq(req: FaceActionReq): Response<FaceActionRsp> {
        val faceCertifyRequest = EncryptPostRequest<FaceActionRsp>(DetectConsts.URL_FACE_CERTIFY_ACTION_SEQ).run {
            callbackRunOnThread()
            upObject(req)
            converter(object : EncyptConvert<FaceActionRsp>() {})
        }
        faceCertifyRequest.autoRefreshToken(true)
        //如果是用测试服
        if (FrameworkConfg.mUseTestServer) {
            faceCertifyRequest.noEncrypt()
        }
        return faceCertifyRequest.execute()
    }

    /**
     * path must be non-null, because File(path) throws NullPointerException on null before any
     * request is built.
     */
    override suspend fun uploadVideo(path: String?): Response<VideoUploadRsp> {
        val uploadRequest = PostRequest<VideoUploadRsp>(DetectConsts.URL_FILE_UPLOAD).run {
            params("file", File(path))
            isMultipart(true)
            // The token is read synchronously when the request is built. This call sets neither
            // autoRefreshToken nor the mUseTestServer branch.
            headers("Authorization", JwtTokenManager.getInstance().getTokenSync())
            converter(object : EncyptConvert<VideoUploadRsp>() {})
        }
        return uploadRequest.execute()
    }
}
