/*
 * Holds a name, an integer code, a version string and a channel under tags 0 to 3. All four are
 * always written and read with the flag true, and AppInfo2 nests one under its tag 2.
 */
package com.tencent.turingmm.sdk;

public final class SdkVersion extends RequestParams {
    public String name = "";
    public int code = 0;
    public String version = "";
    public String channel = "";

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.name, 0);
        os.write(this.code, 1);
        os.write(this.version, 2);
        os.write(this.channel, 3);
    }

    @Override
    public void readFrom(WireReader is) {
        this.name = is.readString(0, true);
        this.code = is.read(this.code, 1, true);
        this.version = is.readString(2, true);
        this.channel = is.readString(3, true);
    }
}
