/*
 * Helpers for a downloader that pick a local file name, check free space and storage locations,
 * read app and device details from the SDK's application context, and sort I/O failures by their
 * message text. File naming goes through getDownloadFileName. It tries the Content-Disposition
 * header first, then the URL path, then a fixed default. Each candidate has subInfo added before
 * the extension, and the reserved characters are removed at the end. Most context-based helpers
 * return 0, null, an empty string or -1 when the context is missing or the platform call throws,
 * instead of passing the error on.
 */
package com.tencent.halley.common.downloader_detector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.halley.common.SDKBaseInfo;
import com.tencent.halley.common.URLCanonicalizer;
import com.tencent.halley.common.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DownloaderUtils {
	/**
	 * Base name that makeFileName uses when neither the header nor the URL gives a name.
	 */
	public static final String Default_File_Name = "downloadfile";

	public static String addSubInfoOnFileName(String fileName, String subInfo)
	{
		String name;
		String suffixName;
		// Only the last dot counts, so "setup.tar.gz" with "_1" becomes "setup.tar_1.gz".
		int index = fileName.lastIndexOf(".");
		
		// Index 0 means a leading-dot name such as ".cfg", and a dot in the last position leaves
		// no extension. In both cases subInfo is added at the end of the whole name.
		if(index > 0 && fileName.length() > index + 1)
		{
			 name = fileName.substring(0, index);
			 suffixName = fileName.substring(index);
		}
		else
		{
			name = fileName;
			suffixName = "";
		}
		
		return name + subInfo + suffixName;
	}
	
	public static String encodeUrlQueryString(String url)
	{
		String ret = URLCanonicalizer.getCanonicalURL(url);
		// An empty or null input is returned as it was, whatever the canonicalizer returned for
		// it.
		if(TextUtils.isEmpty(url))
			ret =url;
		return ret;
	}
	
	public static int getAppVersionCode()
	{
		Context ctx = SDKBaseInfo.getAppContext();
		// Returns 0 when there is no context. A failed package lookup also gives 0.
		if(ctx==null)return 0;
		
		String packageName = getPackageName();
		int versionCode = 0;
		
		PackageInfo packageInfo = null;
		
		try{
			packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		}catch(Exception e){
			versionCode = 0;
			e.printStackTrace();
		}
		
		return versionCode;
	}
	
	public static String getAppVersionName()
	{
		Context ctx = SDKBaseInfo.getAppContext();
		if(ctx==null) return null;
		
		String packageName = getPackageName();
		String versionName = "";
		
		PackageInfo packageInfo = null;
		
		try{
			packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		}catch(Exception e){
			// A failed lookup returns null rather than the empty initial value.
			versionName = null;
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	
	public static String getDownloadFileName(String url, String mimetype, String contentDisposition, String subInfo) {
		String filename = null;
		// The fallback chain stops at the first non-null result. makeFileName always returns a
		// name. For a header value filename="a.apk" with subInfo "_1", the result is
		// "\"a_1.apk\"", and removeSpecialChar then strips the quotes to give "a_1.apk".
		filename = getFileNameFromDisposition(contentDisposition, subInfo);
		if (filename == null) {
			filename = getFileNameByUrl(url, subInfo);
			if (filename == null) {
				filename = makeFileName(url, mimetype, subInfo);
			}
		}
		String ret = removeSpecialChar(filename);
		return ret;
	}
	
	/** 获取外存可用空间的大小
	 *  @return 外存可用空间大小，单位字节，-1代表获取失败
	 */
	public static long getExternalStorageFreeSpace()
	{
		try{
			StatFs  stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			long n = stat.getBlockSize();
			int m = stat.getAvailableBlocks();
			// Block size times available blocks, in bytes. n is a long, so the product is computed
			// as a long.
			long size = n*m;
			return size;
		}catch(Throwable e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	public static String getFileNameByUrl(String url){
		String fileName = null;
		String sectionUrl = Uri.decode(url);
		if(sectionUrl != null)
		{
			// Drops the query string, but only when '?' is not the first character.
			int n = sectionUrl.indexOf('?');
			if(n > 0)
			{
				sectionUrl = sectionUrl.substring(0, n);
			}
			if(!sectionUrl.endsWith("/")){
				int i = sectionUrl.lastIndexOf('/')+1;
				if(i > 0){
					fileName = sectionUrl.substring(i);
				}
			}
		}
		// A path that ends in "/" leaves fileName null, so the result is null either way.
		if (!Utils.isEmpty(fileName))
		{
			return fileName;
		}
		else
		{
			return null;
		}
	}
	
	public static String getFileNameByUrl(String url, String subInfo){
		String fileName = null;
		
		try
		{
			// Same extraction as the one-argument overload, but subInfo is added, and any
			// exception leaves fileName null so the caller moves on to the next source.
			String sectionUrl = Uri.decode(url);
			if(sectionUrl != null)
			{
				int n = sectionUrl.indexOf('?');
				if(n > 0)
				{
					sectionUrl = sectionUrl.substring(0, n);
				}
				if(!sectionUrl.endsWith("/")){
					int i = sectionUrl.lastIndexOf('/')+1;
					if(i > 0){
						fileName = sectionUrl.substring(i);
					}
				}
			}
			
			if(!TextUtils.isEmpty(fileName))
			{
				fileName = addSubInfoOnFileName(fileName,subInfo);
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		
		return fileName;
	}
	
	public static String getFileNameFromDisposition(String disposition){
		return null;
	}
	
	public static String getFileNameFromDisposition(String disposition, String subInfo) {
		String fileName = null;
		try
		{
			if (!TextUtils.isEmpty(disposition)) {
				String name = "filename=";
				// The name is taken from the first "filename=" up to the next ';' or the end of
				// the string. Surrounding quotes are kept here.
				int nameIndex = disposition.indexOf(name);
				if (-1 != nameIndex) {
					String afterContentTypeParam = disposition.substring(nameIndex + name.length());
					int lastCharIndex = afterContentTypeParam.indexOf(";");
					if (-1 == lastCharIndex) {
						lastCharIndex = afterContentTypeParam.length();
					}
					String decodedName = afterContentTypeParam.substring(0, lastCharIndex);
					try
					{
						// A malformed percent escape throws IllegalArgumentException. That is
						// caught by the outer handler, and the method returns null.
						decodedName = URLDecoder.decode(decodedName, "utf-8");
					}
					catch (UnsupportedEncodingException e)
					{
						try
						{
							// GBK is tried only if UTF-8 is reported as unsupported. If that fails
							// too, the undecoded text is kept.
							decodedName = URLDecoder.decode(decodedName, "gbk");
						}
						catch (UnsupportedEncodingException e1)
						{

						}
					}
					if (!TextUtils.isEmpty(decodedName))
					{
						// keep only the part after the last path separator
						int i = decodedName.lastIndexOf("/") + 1;
						if (i > 0)
						{
							decodedName = decodedName.substring(i);
						}
						fileName = decodedName;
						if (!TextUtils.isEmpty(fileName))
						{
							fileName = addSubInfoOnFileName(fileName, subInfo);
						}
					}
				}
			}
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
	
		return fileName;
	}
	
	/**
	 * 获取设备IMEI信息
	 * @return IMEI
	 */
	public static String getIMEI()
	{
		Context ctx = SDKBaseInfo.getAppContext();
		if (ctx==null)
		{
			return null;
		}
		
		String imei = null;
		try
		{
			TelephonyManager tManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tManager != null)
			{
				imei = tManager.getDeviceId();
			}
		}
		catch(Throwable ee) { }
		
		return imei;
	}
	
	public static String getPackageName()
	{
		Context ctx = SDKBaseInfo.getAppContext();
		if (ctx==null)
		{
			return null;
		}
		
		return ctx.getPackageName();
	}
	
	/** 获取手机存储可用空间的大小
	 *  @return 手机存储可用空间大小，单位字节，-1代表获取失败
	 */
	public static long getPhoneDataFreeSpace()
	{
		try{
			// A missing context throws here, and the catch turns that into -1.
			String path = SDKBaseInfo.getAppContext().getFilesDir().getAbsolutePath();
			StatFs  stat = new StatFs(path);
			// restat makes the statistics reflect the path as it is at the time of the call.
			stat.restat(path);
			long n = stat.getAvailableBlocks();
			int m = stat.getBlockSize();
			long size = n*m;
			return size;
		}catch(Throwable e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 获取设备无线网卡MAC信息
	 * @return WifiMac
	 */
	public static String getWifiMac()
	{
		Context ctx = SDKBaseInfo.getAppContext();
		if (ctx==null)
			return "";
		
		String wifiMack = "";
		try
		{
			WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);	
			if(wm !=  null)
			{
				WifiInfo wifiInfo = wm.getConnectionInfo();
				if(wifiInfo != null)
					wifiMack = wifiInfo.getMacAddress();
			}
		}
		catch(Throwable ee) { }
		
		return wifiMack;
	}
	
	public static boolean isExternalStoragePath(String path){
		boolean isExternalStorage = true;
		String path1 = Environment.getExternalStorageDirectory().getAbsolutePath();
		// A plain string-prefix test against the external storage root. A null path throws.
		if (!path.startsWith(path1)){
			isExternalStorage = false;
		}
		return isExternalStorage;
	}
	
	/**判断外存是否可用
	 *  @return 是否可用
	 */
	public static boolean isExternalStorageReady() {
		String sdStatus = Environment.getExternalStorageState();
		// "mounted" is the state the platform reports when external storage can be read and
		// written.
		if ("mounted".equals(sdStatus)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isNoSpaceException(Exception exception)
	{
		// Only IOExceptions are classified. The platform error code and its message text are both
		// matched, and a null message gives false.
		if (exception != null && exception instanceof IOException)
		{
			String eMsg = exception.getMessage();
			if (eMsg != null && (eMsg.contains("ENOSPC") || eMsg.contains("No space left on device")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	public static boolean isPhonePath(String filePath){
		boolean isPhoneFile = true;
		String path = SDKBaseInfo.getAppContext().getFilesDir().toString(); 
		// Requires the app context to be set. The test is a string prefix against the app's
		// private files directory.
		if (!filePath.startsWith(path)){
			isPhoneFile = false;
		}
		return isPhoneFile;
	}
	
	public static boolean isReadOnlyException(Exception exception)
	{
		if (exception != null && exception instanceof IOException)
		{
			String eMsg = exception.getMessage();
			if (eMsg != null && eMsg.contains("Read-only file system"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	public static String makeFileName(String url, String mimetype, String subInfo) {
		String filename = null;
		filename = Default_File_Name;
		// For example, subInfo "(1)" with the APK MIME type gives "downloadfile(1).apk". Any other
		// MIME type gets no extension.
		filename += subInfo;
		if (!TextUtils.isEmpty(mimetype)) {
			if (mimetype.equalsIgnoreCase("application/vnd.android.package-archive")) {
				filename += ".apk";
			}
		}
		return filename;
	}
	
	public static String removeSpecialChar(String str){
		// Null or empty input is returned unchanged. Otherwise path separators and characters
		// reserved in file names are removed, so "a/b:c.apk" becomes "abc.apk".
		if(!TextUtils.isEmpty(str)){
			str = str.replace("?", "");
			str = str.replace("*", "");
			str = str.replace(":", "");
			str = str.replace("\\", "");
			str = str.replace("/", "");
			str = str.replace("\"", "");
			str = str.replace("<", "");
			str = str.replace(">", "");
			str = str.replace("|", "");
		}
		return str;
	}
}
