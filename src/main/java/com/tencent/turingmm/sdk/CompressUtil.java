/*
 * Compresses and decompresses byte arrays in memory with the zlib streams of java.util.zip. Both
 * methods return null instead of throwing when the input cannot be processed.
 */
package com.tencent.turingmm.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressUtil
{
  public static byte[] deflate(byte[] paramArrayOfByte)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DeflaterOutputStream localDeflaterOutputStream = new DeflaterOutputStream(localByteArrayOutputStream);
    try
    {
      localDeflaterOutputStream.write(paramArrayOfByte);
      // finish pushes the remaining compressed data and the trailer into the byte buffer; without
      // it, toByteArray would return an incomplete stream.
      localDeflaterOutputStream.finish();
      return localByteArrayOutputStream.toByteArray();
    }
    catch (Exception localException)
    {
      // A null input makes write throw, which is caught here and turned into a null result.
      return null;
    }
    finally
    {
      try
      {
          // Closing a ByteArrayOutputStream has no effect, so the bytes already returned are not
          // affected.
          localByteArrayOutputStream.close();
        localDeflaterOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
    }
  }

  public static byte[] inflate(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    InflaterInputStream localInflaterInputStream = new InflaterInputStream(localByteArrayInputStream);
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    try
    {

      int i;
      // Reads one byte at a time until the end of the stream. Corrupt or non-zlib input throws,
      // which falls through to the null return below.
      while ((i = localInflaterInputStream.read()) != -1)
        localByteArrayOutputStream.write(i);
      return localByteArrayOutputStream.toByteArray();
    }
    catch (Exception localException)
    {
    }
    finally
    {
      try
      {
          localByteArrayInputStream.close();
          localInflaterInputStream.close();
          localByteArrayOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
    }
    // Reached only when inflation failed.
    return null;
  }
}
