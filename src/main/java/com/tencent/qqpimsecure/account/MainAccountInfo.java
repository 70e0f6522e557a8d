/*
 * Bundles a user id, up to four linked AccountInfo entries and profile strings into one
 * Parcelable. Each optional field is written as a 1/0 flag followed by its value when the flag is
 * 1. Nested accounts are written inline through AccountInfo.writeToParcel and read back through
 * AccountInfo's Parcel constructor, so both share one stream. The private constructor must read in
 * exactly the write order: userId, qq, wechat, sina, mobile, email, token, nickName, avatarUrl.
 */
package com.tencent.qqpimsecure.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MainAccountInfo implements Parcelable {

    public static final Creator<MainAccountInfo> CREATOR = new Creator<MainAccountInfo>() {
        @Override
        public MainAccountInfo createFromParcel(Parcel source) {
            return new MainAccountInfo(source);
        }

        @Override
        public MainAccountInfo[] newArray(int size) {
            return new MainAccountInfo[size];
        }
    };
    public long userId;
    public AccountInfo qqAccount;
    public AccountInfo wechatAccount;
    public AccountInfo sinaAccount;
    public AccountInfo emailAccount;
    public String mobile;
    public String token;
    public String nickName;
    public String avatarUrl;

    public MainAccountInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        // Writing the nested account into the same Parcel places its fields directly after the
        // flag, with no length prefix, so the reader must consume exactly that many fields.
        if (qqAccount != null) {
            dest.writeInt(1);
            qqAccount.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }

        if (wechatAccount != null) {
            dest.writeInt(1);
            wechatAccount.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }

        if (sinaAccount != null) {
            dest.writeInt(1);
            sinaAccount.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }

        // mobile sits between sina and email in the stream, so moving it on one side alone shifts
        // every later read.
        if (mobile != null) {
            dest.writeInt(1);
            dest.writeString(mobile);
        } else {
            dest.writeInt(0);
        }

        if (emailAccount != null) {
            dest.writeInt(1);
            emailAccount.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }

        if (token != null) {
            dest.writeInt(1);
            dest.writeString(token);
        } else {
            dest.writeInt(0);
        }

        // Unlike the null checks above, nickName and avatarUrl are written only when non-empty. An
        // empty string therefore comes back as null after a round trip.
        if (!TextUtils.isEmpty(nickName)) {
            dest.writeInt(1);
            dest.writeString(nickName);
        } else {
            dest.writeInt(0);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            dest.writeInt(1);
            dest.writeString(avatarUrl);
        } else {
            dest.writeInt(0);
        }
    }

    private MainAccountInfo(Parcel source) {
        userId = source.readLong();

        if (source.readInt() == 1) {
            // Reads the nested account from the same Parcel, consuming exactly the fields
            // AccountInfo.writeToParcel wrote before the next flag is read.
            qqAccount = new AccountInfo(source);
        }

        if (source.readInt() == 1) {
            wechatAccount = new AccountInfo(source);
        }

        if (source.readInt() == 1) {
            sinaAccount = new AccountInfo(source);
        }

        if (source.readInt() == 1) {
            mobile = source.readString();
        }

        if (source.readInt() == 1) {
            emailAccount = new AccountInfo(source);
        }

        if (source.readInt() == 1) {
            token = source.readString();
        }

        if (source.readInt() == 1) {
            nickName = source.readString();
        }

        if (source.readInt() == 1) {
            avatarUrl = source.readString();
        }
    }
}
