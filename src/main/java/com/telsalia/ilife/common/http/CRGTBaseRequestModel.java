/*
 * Base request holding a command id and a token as public fields.
 */
package com.telsalia.ilife.common.http;

public class CRGTBaseRequestModel implements DontObfuscateInterface {
    public String commandId;

    public String token;
}
