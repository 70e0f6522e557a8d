// Stand-in for the MSA OAID SDK id supplier (not served here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();
    String getOAID();
    String getVAID();
    String getAAID();
    String getUDID();
}
