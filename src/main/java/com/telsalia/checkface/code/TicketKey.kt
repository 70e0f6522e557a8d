/*
 * Holds the string keys for intent extras and the code values that the check-face pages exchange,
 * including face types, flow sources, error codes and certificate types.
 */
package com.telsalia.checkface.code

object TicketKey {

    const val SYNC_SOURCE = "sync_source"

    const val TRANS_CODE = "trans_code"

    const val TRANS_MSG = "trans_msg"

    const val TRANS_STEP = "ok"

    const val U_ID = "uId"

    const val U_NAME = "uName"

    const val U_MOBILE = "uMobile"

    /**
     * The value under this key is one of the FACE_TYPE_* strings below; PreCheckFacePage uses
     * FACE_TYPE_NORMAL when the extra is absent.
     */
    const val FACE_TYPE = "faceType"

    const val FACE_TYPE_NORMAL = "0"

    const val FACE_TYPE_ABNORMAL = "1"

    const val FACE_TYPE_ABNORMAL_SILENT = "2"

    const val FACE_TYPE_FIND_PWD = "3"//找回密码的人脸识别

    const val FACE_TYPE_CLOSE = "4"//未开通人脸识别服务的秒注册流程

    const val SYNC_SOURCE_ERROR = "sync_source_error"

    const val SYNC_SOURCE_TICKET = "sync_source_ticket"

    const val SYNC_SOURCE_STEP = "sync_source_step"

    //流程来源   勋章
    const val SYNC_SOURCE_MEDAL = "sync_source_medal"

    //流程来源   空
    const val SYNC_SOURCE_EMPTY = "sync_source_empty"

    const val SYNC_SOURCE_FIND_PWD = "sync_source_find_pwd"

    const val TRAVEL_ID = "travel_Id"

    const val BIZID = "biz_Id"

    const val ZIMID = "zim_Id"

    const val SUCCESS = 0

    const val ERROR_12 = 200012

    /**
     * PreCheckFacePage compares this with the code of a failed apply result and sends the user to
     * the face error page when they match.
     */
    const val ERROR_11 = 200011

    const val ERROR_07 = 200007

    const val ERROR_MINUS_1 = "-1"

    const val ERROR_MINUS_2 = "-2"

    const val ERROR_MINUS_3 = "-3"

    const val ERROR_02 = 200002

    const val ERROR_06 = 200006

    const val ERROR_MINUS_0 = "0"

    const val ERROR_MINUS_4 = "-4"

    const val ERROR_MINUS_5 = "-5"

    /**
     * UNLOCK_NUM_ACCOUNT and ID_CARD both hold "1", so the value alone cannot tell the two apart.
     */
    const val UNLOCK_NUM_ACCOUNT = "1"


    /**
     * 身份证
     */
    const val ID_CARD = "1"

    /**
     * 护照
     */
    const val PASSPORT = "B"

    /**
     * 港澳通行证
     */
    const val HK_PASS = "C"

    /**
     * 台湾通行证
     */
    const val TW_PASS = "G"

    /**
     * 外国人永久居留证
     */
    const val FOREIGN_CARD = "H"


}
