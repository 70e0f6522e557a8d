/*
 * Holds the string keys and endpoint addresses used by the face-verification flow: analytics event
 * keys, an action name, a cloud-config switch key, and URLs built by appending fixed paths to base
 * addresses from CrgtHttpConstant. Endpoints labelled 代理版 sit under "/faceclient/", while their
 * counterparts without the label sit under "/face/". Find-password and account-closing endpoints
 * appear only under "/faceclient/".
 */
package com.telsalia.checkface

import com.telsalia.ilife.framework.http.CrgtHttpConstant

/**
 * The class has no instance members, so every value is read through the companion, as in
 * Consts.URL_CHECK_PHONE.
 */
class Consts {

    /**
     * The URL vals here are plain vals, not const, because they concatenate runtime values from
     * CrgtHttpConstant. They are evaluated once, when the companion is first initialised, so a
     * later change to a base address is not reflected in them.
     */
    companion object {

        const val C_CLICK_SERVICE_353 = "c_click_service_353"; //点击退卡/销户/补票确认消息


        const val P_OPEN_SERVICE_128 = "p_open_service_128"; //退卡/销户/补票授权页面曝光


        /**
         * 获取设备信息配置
         */
        val URL_BBID_PATHS = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/device/getDeviceInfoConfig"

        /**
         * 上报bbid
         */
        val URL_REPORT_BBID = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/device/reportDeviceInfo"

        /**
         * Unlike the URLs, this key depends on no other value, so it can be const and used
         * wherever a compile-time constant is required.
         */
        const val ACTION_VERIFICATION_SUCCESS = "action_verification_success"

        /**
         * 人脸二维码信息【上报】
         */
        val URL_ETICKET_QR_CODE = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/face/qrcode"

        /**
         * 人脸二维码信息【上报】代理版
         */
        val URL_ETICKET_QR_CODE_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/qrcode"

        /**
         * 人脸识别结果【查询】
         */
        val URL_ETICKET_FACE_RESULT = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/face/checkResult"

        /**
         * 人脸识别结果【查询】代理版
         */
        val URL_ETICKET_FACE_RESULT_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/checkResult"

        /**
         * 3rd人脸结果提交
         */
        val URL_ETICKET_SUBMIT_IMG = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/face/submitImage"

        /**
         * 3rd人脸结果提交 代理版
         */
        val URL_ETICKET_SUBMIT_IMG_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/submitImage"

        /**
         * 退卡申请人脸识别 代理版
         */
        val URL_ETICKET_APPLY_CHECK_FACE_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/apply"


        /**
         * Find-password apply endpoint. It is paired with the find-password submit endpoint below
         * and exists only under "/faceclient/", with no "/face/" counterpart.
         */
        val URL_ETICKET_APPLY_FIND_PWD = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/findPwdApply"


        /**
         * Find-password submit endpoint, the second call of the pair whose first call is the
         * find-password apply endpoint above.
         */
        val URL_ETICKET_SUBMIT_IMG_FIND_PWD = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/findPwdSubmit"


        /**
         * 退卡/销户页面Token校验 代理版
         */
        val URL_ETICKET_CHECK_TOKEN_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/checkToken"


        /**
         * 退卡申请人脸识别
         */
        val URL_ETICKET_APPLY_CHECK_FACE = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/face/apply"

        /**
         * 销户申请人脸识别
         */
        val URL_ETICKET_APPLY_CLOSE_ACCOUNT_APPLY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/closeAccountApply"

        /**
         * 销户授权提交
         */
        val URL_ETICKET_APPLY_CLOSE_ACCOUNT_SUBMIT = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/closeAccountSubmit"

        /**
         * 公钥获取
         */
        val URL_ETICKET_GET_PUBLIC_KEY_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/getPublicKey"



        /**
         * 电子票开关
         */
        const val CLIENT_PROXY12306_EQRCODE: String = "client_proxy12306_eqrcode"

        // 人脸认证服务协议
        val URL_ETICKET_AGREEMENT = CrgtHttpConstant.URL_H5_BASE +  "/fe-h5-travel/#/protocols/face-auth"

        // privacy  本人同意授权退卡服务
        val URL_ETICKET_PRIVACY = CrgtHttpConstant.URL_H5_BASE +  "/fe-h5-travel/#/protocols/privacy"

        // 手机号校验
        val URL_CHECK_PHONE = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/travel/checkMobileCode"

        // 证件校验真实性
        val URL_CERT_VALID_CHECK = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/travel/certValidCheck"

        /**
         * Analytics key in the same "c_click_service_" form as the key at the top of this object.
         */
        const val C_CLICK_SERVICE_331 = "c_click_service_331"
    }

}
