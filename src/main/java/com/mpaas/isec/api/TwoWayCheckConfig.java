/*
 * Holds the two-way TLS material that ISecUtil.getSocketFactory loads into a BKS keystore: Base64
 * certificate strings, private keys, their aliases and one shared password. That method throws if
 * any of the four certificates or keys is unset. The aliases have no setters and are assigned
 * directly.
 */
package com.mpaas.isec.api;

import java.security.PrivateKey;

public class TwoWayCheckConfig {

    public String password;
    public String signCert;
    public String encCert;
    public String signAlias;
    public String encAlias;
    public PrivateKey signPrivateKey;
    public PrivateKey encPrivateKey;

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public void setEncPrivateKey(PrivateKey encPrivateKey) {
        this.encPrivateKey = encPrivateKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignPrivateKey(PrivateKey signPrivateKey) {
        this.signPrivateKey = signPrivateKey;
    }
}
