/*
 * Holds the face detection URLs, built from CrgtHttpConstant bases when DetectConsts is first
 * loaded, and the names of intent extras and CloudConfig entries used by DetectFacePage.
 */
package com.telsalia.ilife.detectface

import com.telsalia.ilife.framework.http.CrgtHttpConstant

object DetectConsts {
    val URL_FACE_DETECT_AGREEMENT = CrgtHttpConstant.URL_H5_BASE + "/fe-h5-travel/#/protocols/face-auth"
    val URL_FACE_DETECT_PRIVACY = CrgtHttpConstant.URL_H5_BASE + "/fe-h5-travel/#/protocols/privacy"

    val URL_FILE_UPLOAD = CrgtHttpConstant.URL_BASE + "/component-file/upload/faceFile"
    val URL_FACE_CERTIFY = CrgtHttpConstant.URL_BASE + "/user-center/user/faceCertify"
    val URL_FACE_CERTIFY_ACTION_SEQ = CrgtHttpConstant.URL_BASE + "/user-center/user/faceCertifyActionSeq"
    val URL_INIT_CERTIFY = CrgtHttpConstant.URL_BASE + "/user-center/facade/user/initCertify"

    /**
     * ACTION_SEQ_KEY and CERTIFY_ID_KEY name incoming intent extras; ACTION_INTERVAL_KEY is looked
     * up under the DETECT_FACE_CONFIG group of CloudConfig.
     */
    const val ACTION_SEQ_KEY = "action_seq"
    const val ACTION_INTERVAL_KEY = "action_interval"
    const val CERTIFY_ID_KEY = "certify_id"
    const val VIDEO_PATH_KEY = "video_path"
    const val DETECT_TYPE_KEY = "detect_type"
    const val DETECT_FACE_CONFIG = "detect_face_config"
}
