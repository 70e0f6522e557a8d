/*
 * Wraps DigestUtil.digestHex and returns the hex string's bytes in the platform default charset.
 */
package com.tencent.turingmm.sdk;

public final class HexDigest
{
  public static final String NAME = new String(StringCodec.decode("414553"));

  public static byte[] digestHexBytes(byte[] paramArrayOfByte)
    throws Exception
  {
    return DigestUtil.digestHex(paramArrayOfByte).getBytes();
  }
}
