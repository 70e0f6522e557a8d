/*
 * Parcelable holder for the store and key passwords of the sign.pfx and enc.pfx keystores, which
 * ISecUtil passes to TLSAndroidUtils in two-way mode. The four strings are written and read in the
 * same order, and a null password survives a Parcel round trip as null.
 */
package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PFXBiConfig  implements Parcelable {

    public String signKeyPassword;
    public String encKeyPassword;

    public String signKeyStorePassword;
    public String encKeyStorePassword;

    public PFXBiConfig() {
    }

    public void setEncKeyPassword(String encKeyPassword) {
        this.encKeyPassword = encKeyPassword;
    }

    public void setEncKeyStorePassword(String encKeyStorePassword) {
        this.encKeyStorePassword = encKeyStorePassword;
    }

    /**
     * Sets signKeyPassword, although the setter's name differs from the field's.
     */
    public void setSignKeyPass(String signKeyPassword) {
        this.signKeyPassword = signKeyPassword;
    }

    public void setSignKeyStorePassword(String signKeyStorePassword) {
        this.signKeyStorePassword = signKeyStorePassword;
    }

    public static final Creator<PFXBiConfig> CREATOR = new Creator<PFXBiConfig>() {
        @Override
        public PFXBiConfig createFromParcel(Parcel in) {
            return new PFXBiConfig(in);
        }

        @Override
        public PFXBiConfig[] newArray(int size) {
            return new PFXBiConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is sign key, enc key, sign store, enc store, and it must match the Parcel
        // constructor below.
        dest.writeString(this.signKeyPassword);
        dest.writeString(this.encKeyPassword);
        dest.writeString(this.signKeyStorePassword);
        dest.writeString(this.encKeyStorePassword);
    }

    public PFXBiConfig(Parcel in) {
        this.signKeyPassword = in.readString();
        this.encKeyPassword = in.readString();
        this.signKeyStorePassword = in.readString();
        this.encKeyStorePassword = in.readString();
    }

}
