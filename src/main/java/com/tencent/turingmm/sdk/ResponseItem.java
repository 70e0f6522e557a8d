package com.tencent.turingmm.sdk;

/**
 * One command answered by the server. flag tells the client what to do next (2: retry later,
 * 3: renew keys); flags bit 2 marks unencrypted data; status is the command's result code.
 */
public final class ResponseItem extends RequestParams {
    public int cmd = 0;
    public int seqNo = 0;
    public int flag = 0;
    public int flags = 0;
    public int status = 0;
    public byte[] data = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.cmd, 0);
        os.write(this.seqNo, 1);
        os.write(this.flag, 2);
        os.write(this.flags, 3);
        os.write(this.status, 4);
        if (this.data != null) {
            os.write(this.data, 5);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.cmd = is.read(this.cmd, 0, true);
        this.seqNo = is.read(this.seqNo, 1, false);
        this.flag = is.read(this.flag, 2, false);
        this.flags = is.read(this.flags, 3, false);
        this.status = is.read(this.status, 4, false);
        this.data = is.read(new byte[0], 5, false);
    }
}
