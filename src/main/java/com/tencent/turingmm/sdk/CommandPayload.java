package com.tencent.turingmm.sdk;

/**
 * A command the server pushes to the client (response command 10155): its type, an argument
 * text and raw data.
 */
public final class CommandPayload extends RequestParams {
    public int type = 0;
    public String args = "";
    public byte[] data = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.type, 0);
        if (this.args != null) {
            os.write(this.args, 1);
        }
        if (this.data != null) {
            os.write(this.data, 2);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.type = is.read(this.type, 0, true);
        this.args = is.readString(1, false);
        this.data = is.read(new byte[0], 2, false);
    }
}
