/*
 * Maps each numeric module id in Module to the name prefix that LicenceUtils looks up in the
 * licence properties file. The map is filled once in the static initializer. Lookups go through
 * getDefaultModelName or getModuleName, and an id with no entry yields null there, which
 * licenceValid reports as an invalid module id.
 */
package com.mpaas.control.api;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    /**
     * Log tag used for every trace-log message that LicenceUtils writes.
     */
    public static final String TAG = "mpaas_license";
    /**
     * Public and mutable, so adding or replacing an entry here changes which properties keys
     * licenceValid reads for that module id.
     */
    public static Map<Integer, String> mModuleName = new HashMap<>();

    static {
        mModuleName.put(Module.SafeKeyboard, "SafeKeyboard");
        mModuleName.put(Module.OCR, "OCR");
        mModuleName.put(Module.OCR_CardLicense, "CarLicense");
        mModuleName.put(Module.OCR_PassPort, "PassPort");
        mModuleName.put(Module.OCR_VinCode, "VinCode");
        // Front and back variants share one base name; getModuleName later narrows it to the
        // plain, Front or Back key that is actually present in the properties.
        mModuleName.put(Module.OCR_DriverLicense_Front, "DriverLicense");
        mModuleName.put(Module.OCR_DriverLicense_Back, "DriverLicense");
        mModuleName.put(Module.OCR_DrivingLicense_Front, "DrivingLicense");
        mModuleName.put(Module.OCR_DrivingLicense_Back, "DrivingLicense");
        mModuleName.put(Module.OCR_GasMeter, "GasMeter");
        // Bank, ID card and frame variants all resolve to the shared OCR licence entry rather than
        // to names of their own.
        mModuleName.put(Module.OCR_Bank, "OCR");
        mModuleName.put(Module.OCR_IdCard_RenXiang, "OCR");
        mModuleName.put(Module.OCR_IdCard_GuoHui, "OCR");
        mModuleName.put(Module.OCR_IdCard_RenXiang_Frame, "OCR");
        mModuleName.put(Module.OCR_IdCard_GuoHui_Frame, "OCR");
        mModuleName.put(Module.OCR_BANK_Frame, "OCR");
        mModuleName.put(Module.GM_SSL, "gm_ssl");
        mModuleName.put(Module.THIRD_SSL, "THIRD_SSL");
        mModuleName.put(Module.AOP_CONTROL, "AOPControl");
        mModuleName.put(Module.MPAAS_HARMONY_SUPPORT, "HarmonySupport");
        mModuleName.put(Module.SECURITY_STORAGE, "SecurityStorage");
        mModuleName.put(Module.OCR_BUSINESS_LICENSE, "BusinessLicense");
        mModuleName.put(Module.OCR_HK_Macau_Travel_Permit_License, "HKMacauTravelPermitLicense");
    }

    public static class Module {
        /**
         * Not_Support has no entry in mModuleName, so licenceValid returns
         * LICENSE_MODULE_ID_INVALID for it.
         */
        public static final int Not_Support = -1;
        public static final int SafeKeyboard = 0;
        public static final int OCR = 1;
        public static final int OCR_CardLicense = 2;
        public static final int OCR_PassPort = 3;
        public static final int OCR_VinCode = 4;
        public static final int OCR_DriverLicense_Front = 5;
        public static final int OCR_DriverLicense_Back = 6;
        public static final int OCR_DrivingLicense_Front = 7;
        public static final int OCR_DrivingLicense_Back = 8;
        public static final int OCR_GasMeter = 9;
        public static final int OCR_Bank = 10;
        public static final int OCR_IdCard_RenXiang = 11;
        public static final int OCR_IdCard_GuoHui = 12;
        public static final int OCR_IdCard_RenXiang_Frame = 13;
        public static final int OCR_IdCard_GuoHui_Frame = 14;
        public static final int OCR_BANK_Frame = 15;
        public static final int GM_SSL = 16;
        public static final int THIRD_SSL = 17;
        public static final int AOP_CONTROL = 18;
        public static final int MPAAS_HARMONY_SUPPORT = 19;
        public static final int SECURITY_STORAGE = 20;
        public static final int OCR_BUSINESS_LICENSE = 21;
        public static final int OCR_HK_Macau_Travel_Permit_License = 22;
    }
}
