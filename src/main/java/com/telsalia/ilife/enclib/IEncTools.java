/*
 * Contract for request signing and string encode/decode, implemented by EncToolsImpl over native
 * code.
 */
package com.telsalia.ilife.enclib;

public interface IEncTools {
    public String sign(String token, String urlPath, int etime, String nonce, String userKey);
    public String encode(String src, int srcLen, String key);
    public String decode(String encSrc, int encSrcLen, String key);
}
