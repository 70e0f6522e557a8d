/*
 * Holds a user's profile as strings: nickname, avatar, id, gender, birthday and phone number. A
 * bean comes either from the public no-arg constructor, which keeps the field defaults, or from
 * the nested Builder. Builder setters return the builder for chaining, and build() copies every
 * builder field into a new bean. The id is read and written under the name account id, and
 * getGender normalizes the stored code when it is read, not when it is written.
 */
package wo.game.zhui.model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * 昵称
     */
    public String nickName = "";
    /**
     * 头像
     */
    public String avatar = "";
    /**
     * 用户id
     */
    public String uid = "";

    /**
     * The default "-1" is the code that getGender returns for any value it does not recognize.
     */
    public String gender = "-1";
    /**
     * 生日
     */
    public String birthday = "";

    public String phoneNum = "";

    /**
     * A fixed serialVersionUID keeps older serialized beans readable as long as the field types
     * stay compatible.
     */
    public static final long serialVersionUID = 100000L;


    public String getAccountId() {
        return uid;
    }

    /**
     * 获取头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 获取生日
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * 获取性别："2" 映射为 "0"，"1" 保持不变，其余为 "-1"
     */
    public String getGender() {
        // The comparison is made on the constant, so a null gender falls through to "-1" instead
        // of throwing. A stored "0" also returns "-1".
        if ("2".equals(gender)) {
            return "0";
        } else if ("1".equals(gender)) {
            return "1";
        } else {
            return "-1";
        }
    }

    /**
     * 获取昵称
     */
    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }


    /**
     * The builder's values are copied as they are, including nulls. Builder fields start as null,
     * so any field left unset on the builder gives null here, not the "" or "-1" defaults above.
     */
    private UserInfoBean(Builder builder) {
        nickName = builder.nickName;
        avatar = builder.avatar;
        uid = builder.uid;
        birthday = builder.birthday;
        gender = builder.gender;
        phoneNum = builder.phoneNum;
    }

    public UserInfoBean() {
    }

    public static class Builder implements Serializable {

        public String nickName;
        public String avatar;
        public String gender;
        public String birthday;
        public String phoneNum;
        public String uid;


        public UserInfoBean build() {
            return new UserInfoBean(this);
        }

        public Builder setAccountId(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }


        public Builder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

    }

    @Override
    public String toString() {
        // Leaves out uid and birthday, and prints the raw gender code, not the mapped value.
        return "UserInfoBean{" +
                "nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                '}';
    }
}
