/*
 * Gson-mapped user profile, with gender codes in the TYPE_SEX_ constants. It offers a gender label
 * and a conversion into the Parcelable MainAccountInfo. The JSON key bind fills bindWX.
 */
package com.telsalia.ilife.common.service.entities.account;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserInfo implements DontObfuscateInterface {

    public static final int TYPE_SEX_UNKNOW = 0;
    public static final int TYPE_SEX_MALE = 1;
    public static final int TYPE_SEX_FAMALE = 2;

    @SerializedName("userNo")        public long userNo;
    @SerializedName("mobile")        public String mobile;
    @SerializedName("icon")          public String icon;
    @SerializedName("nickName")      public String nickName;
    @SerializedName("birthday")      public String birthday;
    @SerializedName("gender")        public int gender;
    @SerializedName("bind")          public boolean bindWX;
    @SerializedName("constellation") public String constellation;

    /**
     * TYPE_SEX_MALE and TYPE_SEX_FAMALE map to their labels, and any other code, including
     * TYPE_SEX_UNKNOW, gives an empty string.
     */
    public String getGenderStr() {
        return gender == TYPE_SEX_MALE ? "男" : (gender == TYPE_SEX_FAMALE ? "女" : "");
    }

    /**
     * userNo becomes account_id and icon becomes headIcon. gender is autoboxed into sex, so sex is
     * never null here; for example, gender 2 gives sex 2.
     */
    public MainAccountInfo getMainAccountInfo() {
        MainAccountInfo accountInfo = new MainAccountInfo();
        accountInfo.account_id = userNo;
        accountInfo.nickName = nickName;
        accountInfo.headIcon = icon;
        accountInfo.mobile = mobile;
        accountInfo.sex = gender;
        accountInfo.birthDay = birthday;
        return accountInfo;
    }
}
