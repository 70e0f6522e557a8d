package cn.zenbedex.android.core.device2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppScanner {
  public static synchronized Map collectPackageReport(Context context)
  {
    PackageManager pm = context.getPackageManager();
    StringBuilder names = new StringBuilder();
    StringBuilder details = new StringBuilder();
    String packageName = null;
    List<?> packages = pm.getInstalledPackages(0);
    if ((packages == null) || (packages.size() == 0))
    {
      // Fall back to the launcher activities when the package list is unavailable
      Intent launchIntent = new Intent(decodeString("", 38));
      launchIntent.addCategory(decodeString("", 102));
      packages = pm.queryIntentActivities(launchIntent, 0);
    }
    Iterator<?> iterator = packages.iterator();
    String[] ignore_prestr = {
            decodeString("", 28),
            decodeString("", 100),
            decodeString("", 46),
            decodeString("", 85),
            decodeString("", 101),
            decodeString("", 28),
            decodeString("", 98),
            decodeString("", 114),
            decodeString("", 70),
            decodeString("", 18),
            decodeString("", 125),
            decodeString("", 9),
            decodeString("", 63),
            decodeString("", 101),
            decodeString("", 33),
            decodeString("", 81),
            decodeString("", 88),
            decodeString("", 103),
            decodeString("", 18),
            decodeString("", 31),
            decodeString("", 47),
            decodeString("", 47),
            decodeString("", 73),
            decodeString("", 94),
            decodeString("", 50),
            decodeString("", 109),
            decodeString("", 82),
            decodeString("", 16),
            decodeString("", 19),
            decodeString("", 80),
            decodeString("", 33),
            decodeString("", 43),
            decodeString("", 65),
            decodeString("", 113),
            decodeString("", 85),
            decodeString("", 23),
            decodeString("", 84),
            decodeString("", 42),
            decodeString("", 91),
            decodeString("", 68),
            decodeString("", 83),
            decodeString("", 14),
            decodeString("", 51),
            decodeString("", 72),
            decodeString("", 103)
    };
    String[] ignore_sufstr = { decodeString("", 60) };
    String[] ignore_prestr2 = { decodeString("", 107) };
    Map<String, String> categoryMap = new Hashtable<String, String>();
    int totalCount = 0;

    while (iterator.hasNext())
    {
      Object obj = iterator.next();
      ApplicationInfo ai = null;
      if ((obj instanceof ResolveInfo))
      {
        ai = ((ResolveInfo)obj).activityInfo.applicationInfo;
        packageName = ((ResolveInfo)obj).activityInfo.packageName;
      }
      if ((obj instanceof PackageInfo))
      {
        ai = ((PackageInfo)obj).applicationInfo;
        packageName = ai.packageName;
      }
      boolean isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
      if (isSystem)
      {
        // System packages are only counted per known prefix
        boolean isIgnore = false;
        for (String prestr : ignore_prestr)
        {
          if (packageName.startsWith(prestr))
          {
            isIgnore = true;
            String tmpStr = categoryMap.get(prestr);
            if (tmpStr == null) {
              categoryMap.put(prestr, decodeString("", 1));
            }
            else {
              categoryMap.put(prestr, Integer.toString(Integer.parseInt(tmpStr) + 1));
            }
            break;
          }
        }
        for (String sufstr : ignore_sufstr)
        {
          if (packageName.endsWith(sufstr))
          {
            isIgnore = true;
          }
        }

        if ((isIgnore) || (decodeString("", 121).equals(packageName))) {
          continue;
        }
      }
      isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
      if (!isSystem)
      {
        boolean isIgnore = false;
        for (String prestr : ignore_prestr2)
        {
          if (packageName.startsWith(prestr))
          {
            isIgnore = true;
          }
        }
        if (isIgnore) continue;
        String productName;
        // Labels are only resolved for the first 20 packages
        if (totalCount < 20) {
          productName = pm.getApplicationLabel(ai).toString();
        }
        else
        {
          productName = decodeString("", 43);
        }
        totalCount++;
        if (totalCount > 100)
        {
          break;
        }

        if (names.length() > 0) {
          names.append(decodeString("", 6));
        }
        names.append(packageName + decodeString("", 62) + productName);

        if (details.length() > 0) {
          details.append(decodeString("", 27));
        }
        details.append(packageName);
        details.append(decodeString("", 30));
        details.append(productName);
      }
    }

    for (Object obj : categoryMap.keySet())
    {
      String prestr = (String)obj;
      int count = Integer.parseInt(categoryMap.get(prestr));
      if (count > 5) {
        if (names.length() > 0) {
          names.append(decodeString("", 62));
        }
        names.append(prestr + decodeString("", 98) + categoryMap.get(prestr));
      }
    }

    Map<String, String> result = new Hashtable<String, String>();
    result.put(decodeString("", 22), names.toString());
    result.put(decodeString("", 57), details.toString());
    return result;
  }

  public static String getRunningPackageNames(Context context, ActivityManager am)
  {
    if (PermissionUtil2.hasPermission(context, ""))
    {
      StringBuilder runningapps = new StringBuilder();
      List<?> appsinfo = am.getRunningTasks(2147483647);
      Iterator<?> iterator = appsinfo.iterator();

      while (iterator.hasNext())
      {
        ActivityManager.RunningTaskInfo appinfo = (ActivityManager.RunningTaskInfo)iterator.next();
        String pAppName = appinfo.baseActivity.getPackageName();
        if (runningapps.length() > 0) {
          runningapps.append(decodeString("", 21));
        }
        runningapps.append(pAppName);
      }

      return runningapps.toString();
    }

    return decodeString("", 1);
  }

  // Decodes a two-characters-per-byte string and undoes the chained XOR
  public static String decodeString(String sStr, int key)
  {
    String result = null;
    try
    {
      int source_length = sStr.length();
      int dst_length = source_length / 2;
      char[] tempchar = sStr.toCharArray();
      byte[] dstbyte = new byte[dst_length];
      for (int i = 0; i < dst_length; i++) {
        dstbyte[i] = (byte)("".indexOf(tempchar[(2 * i + 1)]) | "".indexOf(tempchar[(2 * i)]) << 4);
      }

      key = (byte)(key ^ 0x77);
      source_length = dstbyte.length;
      dstbyte[0] = (byte)(dstbyte[0] ^ 0x70);
      byte orgValue = dstbyte[0];
      byte tmpvalue = 0;
      for (int i = 1; i < source_length; i++) {
        tmpvalue = dstbyte[i];
        dstbyte[i] = (byte)(orgValue ^ dstbyte[i] ^ key);
        orgValue = tmpvalue;
      }

      result = new String(dstbyte, "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
}
