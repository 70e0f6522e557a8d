/*
 * Reads package and signing information for installed apps and for APK files, using the Android
 * PackageManager and java.util.jar. getApkSignatures opens an APK as a jar and reads its
 * AndroidManifest.xml entry through readCertificates, which drains the entry so its certificates
 * become available. It then hashes each certificate's encoding with DigestUtil.digestHex.
 * getSignatureDigest hashes the first signing certificate the PackageManager reports for a
 * package. getAppInfo and getApkPath return version data and the install path. Most failures are
 * swallowed, so callers get a default AppInfo3, an empty string or an empty list rather than an
 * exception.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkSignatureUtil {
    /**
     * 读取证书
     */

   public static Certificate[] readCertificates(JarFile paramJarFile, JarEntry paramJarEntry, byte[] paramArrayOfByte)
  {
    InputStream localInputStream = null;
    try
    {

      // The entry has to be read to its end before getCertificates returns anything, because a
      // JarEntry's certificates are only filled in once its data has been fully read; the buffer
      // contents themselves are discarded.
      localInputStream = paramJarFile.getInputStream(paramJarEntry);
      while (localInputStream.read(paramArrayOfByte, 0, paramArrayOfByte.length) != -1);
      // Returns null when the entry carries no certificates, as for an unsigned archive.
      return paramJarEntry != null ? paramJarEntry.getCertificates() : null;
    }
    catch (IOException localIOException)
    {
      return null;
    }
    finally
    {
      // Close errors are ignored, so the result does not depend on whether the stream closed
      // cleanly.
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException2)
        {
        }
      }
    }
  }

  public static AppInfo3 getAppInfo(Context paramContext, String paramString)
  {
    AppInfo3 localAppInfo = new AppInfo3();
    try
    {
      // Flag 64 is PackageManager.GET_SIGNATURES. The fields below are copied only when the lookup
      // succeeds, so an unknown package leaves the defaults: packageName "", versionName "0.0.0"
      // and versionCode 0.
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 64);
      localAppInfo.packageName = paramString;
      localAppInfo.versionName = localPackageInfo.versionName;
      localAppInfo.versionCode = localPackageInfo.versionCode;
    }
    catch (Throwable localThrowable)
    {
    }
    return localAppInfo;
  }

  public static String getApkPath(Context paramContext, String paramString)
  {
    String str = "";
    PackageManager localPackageManager = paramContext.getPackageManager();
    try
    {
      // sourceDir is the path of the installed base APK; an uninstalled package gives "" instead.
      ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramString, 0);
      str = localApplicationInfo.sourceDir;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      str = "";
    }
    return str;
  }

  public static String getSignatureDigest(Context paramContext, String paramString)
  {
    ByteArrayInputStream localByteArrayInputStream = null;
    String localObject2;
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      // Resolves the package's uid and then takes the first package registered under that uid, so
      // for a shared uid the signature is read from whichever package the system lists first.
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(localPackageManager.getPackagesForUid(paramContext.getPackageManager().getApplicationInfo(paramString, 0).uid)[0], 64);
      // Only the first signer is hashed; any further signatures are not looked at.
      Object localObject1 = localPackageInfo.signatures[0];
      localByteArrayInputStream = new ByteArrayInputStream(((Signature)localObject1).toByteArray());
      CertificateFactory localCertificateFactory = CertificateFactory.getInstance("X.509");
      X509Certificate localX509Certificate = (X509Certificate)localCertificateFactory.generateCertificate(localByteArrayInputStream);
      localObject2 = DigestUtil.digestHex(localX509Certificate.getEncoded());
    }
    catch (Throwable localThrowable)
    {
      // Any failure, such as an unknown package or an empty signatures array, ends here and yields
      // "" rather than an exception.
      if (localByteArrayInputStream != null)
      {
        try
        {
          localByteArrayInputStream.close();
        }
        catch (Throwable localThrowable1)
        {
        }
      }
      return "";
    }
    try
    {
      localByteArrayInputStream.close();
    }
    catch (Throwable localThrowable2)
    {
    }
    return localObject2;
  }

  public static List<String> getApkSignatures(File paramFile)
    throws IOException
  {
        // 8 KB scratch buffer, used by readCertificates only to drain the entry.
        byte[] buffer = new byte[8192];
    ArrayList localArrayList = new ArrayList();
    JarFile localJarFile = new JarFile(paramFile);
    try
    {
        // Only the manifest entry's certificates are collected.
        JarEntry jarEntry = localJarFile.getJarEntry("AndroidManifest.xml");
      Certificate[] arrayOfCertificate = readCertificates(localJarFile, jarEntry, buffer);
      if (arrayOfCertificate != null)
      {
          int i = arrayOfCertificate.length;
          for (int j = 0; j < i; j++)
        {
          Certificate localCertificate2 = arrayOfCertificate[j];
          // One hex digest per certificate, in the order the jar returns them.
          localArrayList.add(DigestUtil.digestHex(localCertificate2.getEncoded()));
        }
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      // The jar is closed on every path. Read errors are swallowed and give an empty list, while
      // an IOException from opening the file propagates to the caller.
      localJarFile.close();
    }
    return localArrayList;
  }
}
