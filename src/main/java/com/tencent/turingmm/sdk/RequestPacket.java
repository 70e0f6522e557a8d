package com.tencent.turingmm.sdk;

/**
 * One command sent to the server. Flag bit 2 marks data that is sent unencrypted; status is the
 * packet's state on the client (0 = new).
 */
public final class RequestPacket extends RequestParams {
    public int cmd = 0;
    public int seqNo = 0;
    public int flags = 0;
    public int status = 0;
    public byte[] data = null;

    public RequestPacket() {
    }

    public RequestPacket(int cmd, int flags, byte[] data) {
        this.cmd = cmd;
        this.flags = flags;
        this.data = data;
    }

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.cmd, 0);
        os.write(this.seqNo, 1);
        os.write(this.flags, 2);
        if (this.data != null) {
            os.write(this.data, 3);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.cmd = is.read(this.cmd, 0, true);
        this.seqNo = is.read(this.seqNo, 1, false);
        this.flags = is.read(this.flags, 2, false);
        this.data = is.read(new byte[0], 3, false);
    }
}
