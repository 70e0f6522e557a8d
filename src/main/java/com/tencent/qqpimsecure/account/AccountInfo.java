/*
 * Holds one linked account and converts it to and from a Parcel. writeToParcel and the
 * package-private Parcel constructor must use the same field order: type, flagged uid, flagged
 * sessionKey, flagged name, status, bound.
 */
package com.tencent.qqpimsecure.account;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
  public String sessionKey;
  public String uid;
  public String name;
  public int type;
  public int status;
  public boolean bound;

  public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>()
  {
    @Override
    public AccountInfo createFromParcel(Parcel in) {
      return new AccountInfo(in);
    }

    @Override
    public AccountInfo[] newArray(int size) {
      return new AccountInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);

    // Each nullable string is preceded by a 1/0 presence flag, so a null survives the round trip
    // as null instead of being read as a string.
    if(uid != null) {
      dest.writeInt(1);
      dest.writeString(uid);
    } else {
      dest.writeInt(0);
    }
    if(sessionKey != null) {
      dest.writeInt(1);
      dest.writeString(sessionKey);
    } else {
      dest.writeInt(0);
    }

    if(name != null) {
      dest.writeInt(1);
      dest.writeString(name);
    } else {
      dest.writeInt(0);
    }
    dest.writeInt(status);
    // bound is sent as an int, 1 for true and 0 for false, and the constructor reads any other
    // value as false.
    dest.writeInt(bound?1:0);
  }

  AccountInfo(Parcel source) {
    type = source.readInt();

    if (source.readInt()==1) {
      uid = source.readString();
    }

    if (source.readInt()==1) {
      sessionKey = source.readString();
    }

    if (source.readInt() ==1) {
      name = source.readString();
    }

    status = source.readInt();
    bound = source.readInt() == 1;
  }

  public AccountInfo() {

  }
}
