/*
 * Parcelable bundle of per-module TLS settings read by ISecUtil.getSocketFactoryByConfig: trusted
 * certificates, protocol, one-way or two-way mode and the PFX passwords. writeToParcel and the
 * Parcel constructor must use the same field order, because Parcel data carries no field names. A
 * new field has to go in at the same position in both.
 */
package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleConfig implements Parcelable {
    public String[] trustedCerts;
    public boolean isTwoWayVerify = false;
    /**
     * Defaults apply when a caller sets nothing. sslProtocol is passed as-is to TLSAndroidUtils as
     * the protocol name.
     */
    public String sslProtocol = "TLSV1";
    public String passwordAlgorithm = "PKIX";

    public String[] cipherSuites;
    public String[] gmProtocol;

    public PFXBiConfig pfxBiConfig;

    public ModuleHostNameVerifier hostnameVerifier;

    /**
     * Starts at 3 and is carried through parceling as an int.
     */
    public int allowFailedTimes = 3;

    public static final Creator<ModuleConfig> CREATOR = new Creator<ModuleConfig>() {
        @Override
        public ModuleConfig createFromParcel(Parcel in) {
            return new ModuleConfig(in);
        }

        @Override
        public ModuleConfig[] newArray(int size) {
            return new ModuleConfig[size];
        }
    };

    public ModuleConfig() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.trustedCerts);
        dest.writeByte((byte) (this.isTwoWayVerify ? 1 : 0));
        dest.writeString(this.sslProtocol);
        dest.writeString(this.passwordAlgorithm);
        dest.writeStringArray(this.cipherSuites);
        dest.writeStringArray(this.gmProtocol);
        // Nested parcelables are written with their class names, so the reader passes each class's
        // loader to rebuild them. A null value comes back as null.
        dest.writeParcelable(this.hostnameVerifier, flags);
        dest.writeParcelable(this.pfxBiConfig, flags);
        // Each boolean takes one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte((byte) (allowDebugPastVerify ? 1 : 0));
        dest.writeByte((byte) (allowIsec ? 1 : 0));
        dest.writeInt(allowFailedTimes);
    }

    public ModuleConfig(Parcel in) {
        this.trustedCerts = in.createStringArray();
        this.isTwoWayVerify = in.readByte() != 0;
        this.sslProtocol = in.readString();
        this.passwordAlgorithm = in.readString();
        this.cipherSuites = in.createStringArray();
        this.gmProtocol = in.createStringArray();
        this.hostnameVerifier = in.readParcelable(ModuleHostNameVerifier.class.getClassLoader());
        this.pfxBiConfig = in.readParcelable(PFXBiConfig.class.getClassLoader());
        this.allowDebugPastVerify = in.readByte() != 0;
        this.allowIsec = in.readByte() != 0;
        this.allowFailedTimes = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public boolean allowDebugPastVerify;
    public boolean allowIsec = true;
}
