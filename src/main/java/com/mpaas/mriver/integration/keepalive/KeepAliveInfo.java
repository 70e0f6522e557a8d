/*
 * Plain holder pairing a keep-alive app id with a stack base class and a runnable.
 */
package com.mpaas.mriver.integration.keepalive;

public class KeepAliveInfo {
    public String keepAliveAppId = null;
    public Class stackBase = null;
    public Runnable runnable;
}
