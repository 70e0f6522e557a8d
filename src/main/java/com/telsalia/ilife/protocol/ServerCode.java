/*
 * Server result codes: the top-level system error code sits beside the inherited success code, and
 * each nested interface lists the codes one request may return. Fields of an interface are
 * implicitly public static final, and int constants like these are compile-time constants inlined
 * into the classes that use them, so changing a value needs every user recompiled. Values 1230602
 * to 1230607, 1230609 to 1230611 and 201200 appear in both groups, 201200 under different names,
 * so the two groups must be edited together to stay consistent.
 */
package com.telsalia.ilife.protocol;

/**
 * Extending BaseCode makes CODE_SUCC (0) reachable as ServerCode.CODE_SUCC; every value here is
 * positive while ClientCode's values are negative, so the two sets do not collide. ITripQrCode
 * adds 1230601 and 1230608, which IGet12306Ticket lacks.
 */
public class ServerCode extends BaseCode {

    /**
     * 系统异常
     */
    public static final int S_CODE_SYS_ERR = 10000;

    /**
     * 查询12306票务信息
     */
    public interface IGet12306Ticket {
        /**
         * 12306账号被顶号
         */
        public static final int S_CODE_12306_PASS_ERR = 1230602;
        /**
         * 12306数据同步异常
         */
        public static final int S_CODE_12306_SYN_DATA_ERR = 1230603;
        /**
         * 12306系统维护
         */
        public static final int S_CODE_12306_SYS_MAINTENANCE = 1230604;
        /**
         * 12306用户被锁定
         */
        public static final int S_CODE_12306_USER_LOCKED = 1230605;
        /**
         * 12306手机域验证
         */
        public static final int S_CODE_12306_PHONE_NUM_CHECK_ERR = 1230606;
        /**
         * 12306密码不安全，需要重置
         */
        public static final int S_CODE_12306_PASS_NEED_UPDATE_ERR = 1230607;
        /**
         * 12306密码失效
         */
        public static final int S_CODE_12306_PASS_OUT_TIME_ERR = 1230609;
        /**
         * 12306登录异常
         */
        public static final int S_CODE_12306_USER_LOGIN_ERR = 1230610;
        /**
         * 12306登录过期
         */
        public static final int S_CODE_12306_USER_LOGIN_OUT_ERR = 1230611;
        /**
         * 用户未绑定12306
         */
        public static final int S_CODE_12306_NOT_BIND =201200;
    }

    /**
     * 获取车票行程二维码
     */
    public interface ITripQrCode {

        /**
         * 用户未绑定12306
         */
        public static final int S_CODE_12306_USER_NO_BIND = 201200;

        /**
         * 用户未登录12306
         */
        public static final int S_CODE_12306_ACCOUNT_OUT = 1230601;

        /**
         * 12306账号被顶号
         */
        public static final int S_CODE_12306_PASS_ERR = 1230602;
        /**
         * 12306数据同步异常
         */
        public static final int S_CODE_12306_SYN_DATA_ERR = 1230603;
        /**
         * 12306系统维护
         */
        public static final int S_CODE_12306_SYS_MAINTENANCE = 1230604;
        /**
         * 12306用户被锁定
         */
        public static final int S_CODE_12306_USER_LOCKED = 1230605;
        /**
         * 12306手机域验证
         */
        public static final int S_CODE_12306_PHONE_NUM_CHECK_ERR = 1230606;
        /**
         * 12306密码不安全，需要重置
         */
        public static final int S_CODE_12306_PASS_NEED_UPDATE_ERR = 1230607;
        /**
         * 12306二维码获取异常
         */
        public static final int S_CODE_12306_QRCODE_ERR = 1230608;
        /**
         * 12306密码失效
         */
        public static final int S_CODE_12306_PASS_OUT_TIME_ERR = 1230609;
        /**
         * 12306登录异常
         */
        public static final int S_CODE_12306_USER_LOGIN_ERR = 1230610;
        /**
         * 12306登录过期
         */
        public static final int S_CODE_12306_USER_LOGIN_OUT_ERR = 1230611;
    }


}
