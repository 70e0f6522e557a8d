/*
 * Response envelope: callers here treat code 0 as success and 14001 as the signal to refresh the
 * token.
 */
package com.telsalia.ilife.common.http;

import java.io.Serializable;

public class CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {
    public int code;
    public String errmsg;
}
