/*
 * JCE request sent from client to server, carrying a scanned code together with device model, OS
 * version, device token and account id. writeTo and readFrom use tags 0 to 4 in the same order,
 * and every tag is required when reading.
 */
package com.telsalia.ilife.plugin.qrcode.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSQRCode extends JceStruct {
    public String code;
    public String deviceToken;
    public String model;
    public String osVersion;
    public String accountId;
    /**
     * Empty-string defaults mean a fresh instance writes all five tags without null fields.
     */
    public CSQRCode() {
        code = "";
        deviceToken = "";
        model = "";
        osVersion = "";
        accountId="";
    }
    @Override
    public JceStruct newInit() {
        return new CSQRCode();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        _os.write(deviceToken, 1);
        _os.write(model, 2);
        _os.write(osVersion, 3);
        _os.write(accountId, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        code = _is.readString(0, true);
        deviceToken = _is.readString(1, true);
        model = _is.readString(2, true);
        osVersion = _is.readString(3, true);
        accountId=_is.readString(4, true);
    }
}
