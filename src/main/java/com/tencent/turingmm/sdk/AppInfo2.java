/*
 * Holds a key/value pair with an optional nested SdkVersion under wire tags 0 to 2. The key is
 * always written; value and version are written only when non-null.
 */
package com.tencent.turingmm.sdk;

public final class AppInfo2 extends RequestParams {
    public static SdkVersion defaultVersion;
    public String key = "";
    public String value = "";
    public SdkVersion version = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.key, 0);
        if (this.value != null) {
            os.write(this.value, 1);
        }
        if (this.version != null) {
            os.write(this.version, 2);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.key = is.readString(0, true);
        this.value = is.readString(1, false);
        // The SdkVersion template is built on the first read and then shared by all instances.
        if (defaultVersion == null) {
            defaultVersion = new SdkVersion();
        }
        this.version = (SdkVersion) is.read(defaultVersion, 2, false);
    }
}
