/*
 * Keeps the signed-in account's profile in a preference store named "account_misc", while the
 * account id itself is kept in NewConfigDao's secure account setting. setUserInfo writes the id
 * and then each profile field, getUserInfo rebuilds a UserInfo from the same keys, and isLogin
 * treats any id above zero as signed in. Every read and write goes through the private typed
 * helpers, and the string helpers encrypt the mobile value on write and decrypt it on read through
 * MiscHelper. clearAccountInfo resets the id to 0 and wipes the whole preference store, which also
 * removes the 12306 and NT user name entries.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import unnamed.DatabaseService;

public class AccountStore {
    public final static String TAG = "AccountStore";

    /**
     * Created lazily by getInstance and then reused, so every caller shares one preference handle.
     */
    public static AccountStore sInstance;

    public static final String ACCOUNT_LOGIN_NT_USERNAME = "ACCOUNT_LOGIN_NT_USERNAME";

    public static final String ACCOUNT_NICKNAME="account_nickname";
    public static final String ACCOUNT_ICON="account_icon";
    public static final String ACCOUNT_MOBILE="account_mobile";
    public static final String ACCOUNT_BIRTHDAY="account_birthday";
    public static final String ACCOUNT_CONSTELLATION="account_constellation";
    public static final String ACCOUNT_SEX="account_sex";
    /**
     * Stored values are looked up by this exact string, so editing it would leave existing bind
     * flags unread.
     */
    public static final String ACCOUNT_WX_BIND = "accoun_wx_bind";

    public static final String ACCOUNT_12306_USERNAME = "account_12306_username";
    public static final String ACCOUNT_12306_LOGIN_TIME = "ACCOUNT_12306_LOGIN_TIME";


    /**
     * The sex constants match the int copied from UserInfo.gender into ACCOUNT_SEX.
     */
    public static final int TYPE_SEX_UNKNOW = 0;

    public static final int TYPE_SEX_MALE = 1;

    public static final int TYPE_SEX_FAMALE = 2;

    public final IPreferenceService mPref;

    public AccountStore() {
        // The preference service is fetched once here, so every helper below writes to the same
        // "account_misc" store.
        mPref = ((DatabaseService) ServiceCenter.getService(9)).getPreferenceService("account_misc");
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public synchronized static AccountStore getInstance() {
        if (sInstance == null ) {
            sInstance = new AccountStore();
        }

        return sInstance;
    }

    /**
     * Only ACCOUNT_MOBILE is encrypted; all other keys are stored exactly as given.
     */
    private void putString(String key, String value) {
        if ( ACCOUNT_MOBILE.equals(key) ) {
            // encryptValue returns the prefixed hex, or the input unchanged when encryption yields
            // nothing; an empty mobile "" is stored as "".
            value = MiscHelper.encryptValue(value);
        }
        mPref.putString(key, value);

    }

    private String getString(String key) {
        String value = mPref.getString(key);
        // decryptValue turns a null or empty stored value into "" and passes unprefixed text
        // through unchanged, so a mobile saved in plain form still reads back.
        if ( ACCOUNT_MOBILE.equals(key) ) {
            value = MiscHelper.decryptValue(value);
        }

        return value;
    }

    private void putIntger(String key, int value) {
        mPref.putInt(key, value);
    }

    private int getInt(String key) {
        return mPref.getInt(key);
    }

    private void putLong(String key, long value) {
        mPref.putLong(key, value);
    }

    private long getLong(String key) {
        return mPref.getLong(key);
    }

    private void putBoolean(String key, boolean value) {
        mPref.putBoolean(key, value);
    }

    private boolean getBoolean(String key) {
        return mPref.getBoolean(key);
    }

    public void clearAccountInfo() {
        CRGTLog.e("dxyaccount-user-clear:", "0");
        // The id is reset before the store is cleared, so isLogin is false as soon as this line
        // runs.
        NewConfigDao.getInstance().setSecureAccount(0L);
        mPref.clear();
    }

    public long getAccountId() {
        return NewConfigDao.getInstance().getSecureAccount();
    }


    /**
     * 保存userinfo
     *
     * @param userinfo
     */
    public void setUserInfo(UserInfo userinfo) {
        // Any exception, including the one a null userinfo raises on the next line, is swallowed,
        // so the caller gets no signal that saving failed.
        try {
            CRGTLog.e("dxyaccount-user:", userinfo.userNo + "");
            // The id goes in first; getUserInfo reads no fields at all while it is 0.
            NewConfigDao.getInstance().setSecureAccount(userinfo.userNo);

            // Null strings are stored as "", so getUserInfo later returns "" for these fields
            // rather than null.
            String nickName =userinfo.nickName==null? "":userinfo.nickName;
            String accountIcon =userinfo.icon==null? "":userinfo.icon;
            String accountMobile =userinfo.mobile==null? "":userinfo.mobile;
            int accountSex = userinfo.gender;
            String accountBirthday =userinfo.birthday==null? "":userinfo.birthday;
            String accountConstellation =userinfo.constellation==null? "":userinfo.constellation;
            boolean bindWx = userinfo.bindWX;

            putString(ACCOUNT_NICKNAME, nickName);
            putString(ACCOUNT_ICON, accountIcon);
            putString(ACCOUNT_MOBILE, accountMobile);
            putIntger(ACCOUNT_SEX, accountSex);
            putString(ACCOUNT_BIRTHDAY, accountBirthday);
            putString(ACCOUNT_CONSTELLATION, accountConstellation);
            putBoolean(ACCOUNT_WX_BIND, bindWx);

        } catch (Exception e) {
        }
    }

    /**
     * 读取userinfo
     *
     * @return
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        long accountId = getAccountId();
        // An id of 0 means signed out, and null is returned without touching the preference store.
        if (accountId == 0){
            return null;
        }
        try {
            userInfo = new UserInfo();
            userInfo.userNo =  accountId;

            String nickName = getString(ACCOUNT_NICKNAME);
            userInfo.nickName = nickName;


            String accountIcon = getString(ACCOUNT_ICON);
            userInfo.icon = accountIcon;

            String accountMobile = getString(ACCOUNT_MOBILE);
            userInfo.mobile = accountMobile;

            int accountSex = getInt(ACCOUNT_SEX);
            userInfo.gender = accountSex;

            String accountBirthday = getString(ACCOUNT_BIRTHDAY);
            userInfo.birthday = accountBirthday;

            String accountConstellation = getString(ACCOUNT_CONSTELLATION);
            userInfo.constellation = accountConstellation;

            boolean bindWx = getBoolean(ACCOUNT_WX_BIND);
            userInfo.bindWX = bindWx;

        } catch (Exception e) {
            // Any read failure returns null rather than a partly filled UserInfo.
            return null;
        }
        return userInfo;
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Zero and negative ids both count as signed out.
        return getAccountId() > 0;
    }

    /**
     * Icon
     */
    public void setAccountIcon(String icon) {
        // Updates only the stored icon; the id and other fields stay as they are.
        putString(ACCOUNT_ICON, icon);
    }

    public void setAccount12306Username(String username) {
        putString(ACCOUNT_12306_USERNAME, username);
    }

    public String getAccount12306Username() {
        return getString(ACCOUNT_12306_USERNAME);
    }

    /**
     * 最后一次12306登录成功时间
     * @param time
     */
    public void setLast12306LoginTime(long time) {
        putLong(ACCOUNT_12306_LOGIN_TIME, time);
    }

    public long getLast12306LoginTime() {
        return getLong(ACCOUNT_12306_LOGIN_TIME);
    }


    public void setLoginNTUserName(String num) {
        putString(ACCOUNT_LOGIN_NT_USERNAME, num);
    }

    public String getLoginNTUserName() {
        return  getString(ACCOUNT_LOGIN_NT_USERNAME);
    }

    public String getAccountNickname(){
        return getString(ACCOUNT_NICKNAME);
    }

    public String getAccountMobile() {
        return  getString(ACCOUNT_MOBILE);
    }

    public int getAccountSex(){
        return  getInt(ACCOUNT_SEX);
    }
}
