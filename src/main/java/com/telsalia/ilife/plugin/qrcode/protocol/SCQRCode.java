/*
 * JCE reply to a QR code request, holding a success flag, optional ticket details and status
 * fields. Only tag 0 is required. writeTo skips null objects and zero ints, and readFrom passes
 * each int field's current value as the default for an absent tag. On a new instance that default
 * is 0, so omitted zeros read back as 0.
 */
package com.telsalia.ilife.plugin.qrcode.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCQRCode extends JceStruct {
    public int isSuccess;
    public TTicketInfo ticketInfo;
    public int isEffective;
    public int isBind;
    public int serverTime;
    public int code;
    public String msg;

    public SCQRCode() {
        isSuccess = 0;
        ticketInfo = null;
        isEffective = 0;
        isBind = 0;
        serverTime = 0;
        code = 0;
        msg = "";
    }

    public JceStruct newInit() {
        return new SCQRCode();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(isSuccess, 0);
        if (null != ticketInfo) {
            _os.write(ticketInfo, 1);
        }
        // Leaving out zero values is lossless because readFrom falls back to 0 on a fresh
        // instance.
        if (0 != isEffective) {
            _os.write(isEffective, 2);
        }
        if (0 != isBind) {
            _os.write(isBind, 3);
        }
        if (0 != serverTime) {
            _os.write(serverTime, 4);
        }
        if (0 != code) {
            _os.write(code, 5);
        }
        if (null != msg) {
            _os.write(msg, 6);
        }
    }

    /**
     * Template passed to the stream when decoding tag 1; it is created once in the static block
     * below.
     */
    static TTicketInfo cache_ticketInfo;

    static {
        cache_ticketInfo = new TTicketInfo();
    }

    public void readFrom(JceInputStream _is) {
        isSuccess = _is.read(isSuccess, 0, true);
        ticketInfo = (TTicketInfo) _is.read(cache_ticketInfo, 1, false);
        isEffective = _is.read(isEffective, 2, false);
        isBind = _is.read(isBind, 3, false);
        serverTime = _is.read(serverTime, 4, false);
        code = _is.read(code, 5, false);
        msg = _is.readString(6, false);
    }
}
