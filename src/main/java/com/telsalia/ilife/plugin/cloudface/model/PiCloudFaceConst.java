/*
 * Holds the hosts and paths the plugin calls: a file-upload host, plus a request host for driver
 * OCR, OCR status, verify code, user auth and car-opening auth. Callers join a host and a path,
 * for example HTTP_REQUEST_HOST + DRIVER_OCR_PAGE.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import unnamed.DebugFlags;

public class PiCloudFaceConst {
    /**
     * Both hosts pick their test variant when DebugFlags.isTestEnv is true, and the choice is
     * fixed once the class is initialized.
     */
    public static final String HTTP_UPFILE_HOST = DebugFlags.isTestEnv ? "https://t-basetool.example" : "https://basetool.example";
    public static final String UPLOAD_FILE_PAGE = "/fileupload/fileUp";

    public static final String HTTP_REQUEST_HOST = DebugFlags.isTestEnv ? "https://t-carpool.example" : "https://carpool.example";
    public static final String DRIVER_OCR_PAGE = "/user/driver/driverOcr";
    public static final String GET_OCR_STATUS = "/user/driver/ocrStatus";
    public static final String VERIFY_CODE_PAGE = "/user/facein/getVerifycode";
    public static final String USER_AUTH_PAGE = "/user/facein/userAuth";
    public static final String OPEN_CAR_REQUEST = "/user/facein/openCarAuth";
}
