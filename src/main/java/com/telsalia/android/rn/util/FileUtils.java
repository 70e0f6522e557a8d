/*
 * Manages React Native bundle packages in app-private storage by downloading a package zip,
 * verifying it, unpacking it and installing it under the bundles directory. downloadBundlePackage
 * starts the download and reports start and finish events. On success it calls processRNPackage,
 * which checks the MD5 against the config, unzips into a staging folder, replaces the old package
 * folder and removes the temporary files. Paths are built from the app files directory. Results
 * reach the caller through a DownloadListener. Failures are reported with error codes "1" for an
 * MD5 mismatch, "2" for unpack errors, "3" for the sub-module timeout and "4" for a download
 * failure.
 */
package com.telsalia.android.rn.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.downloader.CrgtDownLoaderListener;
import com.telsalia.ilife.downloader.CrgtDownloader;
import com.telsalia.ilife.framework.common.AppHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import pelmelix.common.internal.utils.MD5Util;

public class FileUtils {
  /**
   * Package folders, the config file and the unzip staging folders live here. Downloads go to
   * PACKAGE_DOWNLOAD_DIR instead.
   */
  public static final String BUNDLE_STORAGE_DIR = "bundles";
  public static final String PACKAGE_DOWNLOAD_DIR = "bundles-temp";

  public static final String UNZIPPED_DIR_NAME = "unzipped";

  public static final int DOWNLOAD_BUFFER_SIZE = 256 * 1024;
  /**
   * Buffer size used for both unzipping and copying files, allocated once per call at 8192 bytes
   * per read.
   */
  public static final int WRITE_BUFFER_SIZE = 8192;



  public static String getConfigFilePath() {
    return appendPathComponent(getRNBundleStoragePath(), Constant.CONFIG_FILE_NAME);
  }

  public static String getRNBundleStoragePath() {
    // getConfigFilePath, getPackageFolderPath and getBundlePath all call this method, so the
    // bundles directory is created on first use. mkdir creates only this last level, which works
    // because the files directory is its parent.
    String bundlePath = appendPathComponent(getStorageDirPath().getAbsolutePath(), BUNDLE_STORAGE_DIR);
    File mBundleDir = new File(bundlePath);
    if (!mBundleDir.exists()) {
      mBundleDir.mkdir();
    }
    return bundlePath;
  }

  public static String getBundlePackageName(LoadConfig config) {
    return config.getBundleID();
  }

  public static String getPackageFolderPath(LoadConfig config) {
    // With a bundle ID of "home", the package folder is <files>/bundles/home.
    String downloadedPackagePath = appendPathComponent(getRNBundleStoragePath(), getBundlePackageName(config));
    return downloadedPackagePath;
  }

  public static String getBundlePath(LoadConfig config) {
    // The relative path from the config is resolved against the bundles directory, not against the
    // package folder.
    String bundleFileFolder = appendPathComponent(getRNBundleStoragePath(), config.getBundleRelativePath());
    return bundleFileFolder;
  }

  public static File getStorageDirPath() {
    return AppHolder.getApplication().getFilesDir();
  }

  /**
   * Returns true only when the package is installed. A missing zip returns false without any
   * report, while MD5 and unpack failures report error codes "1" and "2".
   */
  public static boolean processRNPackage(LoadConfig config, File downloadedPackage) {
    try {
      // zip file not exist
      if (!downloadedPackage.exists()) {
        LogUtil.e(config, "Downloaded File not Exist");
        return false;
      }

      // A null digest, or a config MD5 that is null or different, fails this comparison and stops
      // processing before anything is unpacked.
      String downloadedMd5 = MD5Util.getFileMD5(downloadedPackage);
      // Verify Md5 if config file provides
      if (downloadedMd5 == null || !downloadedMd5.equals(config.getPackageMd5())) {
        LogUtil.d(config, "Origin Md5:\t" + config.getPackageMd5());
        LogUtil.d(config, "Download Package Md5:\t" + downloadedMd5);
        LogUtil.e(config, "Md5 Verification Failed");
        reportDownloadFinish(config, false, "1");
        return false;
      }

      // Unzip to temp dir first
      String unzippedFolderPath = appendPathComponent(getRNBundleStoragePath(), "unzipped_" + getBundlePackageName(config));
      LogUtil.d(config, "Start Unzip to " + unzippedFolderPath);
      unzipFile(downloadedPackage, unzippedFolderPath);

      // Delete zip file
      FileUtils.deleteFileOrFolderSilently(downloadedPackage);

      // Backup old rn-source and clean
      String downloadedPackagePath = getPackageFolderPath(config);
      // The old folder is removed completely before copying, so files absent from the new package
      // do not survive.
      if (FileUtils.fileAtPathExists(downloadedPackagePath)) {
        LogUtil.d(config, "Delete Old Version");
        FileUtils.deleteDirectoryAtPath(downloadedPackagePath);
      }
      LogUtil.d(config, "Move File to " + downloadedPackagePath);
      copyDirectoryContents(unzippedFolderPath, downloadedPackagePath);

      // Delete unzipped folder
      FileUtils.deleteFileAtPathSilently(unzippedFolderPath);
    } catch (Exception e) {
      LogUtil.e(config, "Unzip Failed");
      LogUtil.e(config, e);
      reportDownloadFinish(config, false, "2");
      return false;
    }
    return true;
  }

  public static void reportDownloadFinish(LoadConfig config, boolean success, String errorCode) {
    // Integer.MIN_VALUE marks "no server response code", so the businessType field is left out of
    // the report.
    reportDownloadFinish(config, success, errorCode, Integer.MIN_VALUE);
  }

  /**
   * 上报下载bundle模块完成
   *
   * @param success 是否成功
   * @param errCode 错误码
   * @param businessType 服务器响应错误码
   */
  public static void reportDownloadFinish(LoadConfig config, boolean success, String errCode, int businessType) {
    if (config == null) {
      return;
    }
    // Bundle ID and version fall back to empty strings when the config has no bundle info. STATUS
    // is "0" on success and "-1" otherwise.
    Map<String, String> params = new HashMap<>(6);
    params.put("BUSID", config.getBundleInfo() != null ? config.getBundleInfo().getBundleId() : "");
    params.put("BUSI_VERSION", config.getBundleInfo() != null ? config.getBundleInfo().getVersion() : "");
    params.put("TYPE", config.getLoadType());
    params.put("STATUS", success ? "0" : "-1");
    // ERR_CODE and businessType are sent only for failures, so a successful report ignores both
    // arguments.
    if (!success) {
      params.put("ERR_CODE", errCode);
      // 服务器响应码
      if (businessType != Integer.MIN_VALUE) {
        params.put("businessType", Integer.toString(businessType));
      }
    }
    ReportStartService.reportEvent(Constant.EVENT_DOWNLOAD_BUNDLE_FINISH, params);
  }

  /**
   * Results arrive asynchronously through downloadListener. The exceptions are a null config or an
   * empty URL, which call onComplete with false at once and make no report.
   */
  public static void downloadBundlePackage(LoadConfig config, DownloadListener downloadListener) {
    if (config == null) {
      downloadListener.onComplete(null, false);
      return;
    }

    String downloadUrl = config.getPackageDownloadUrl();
    if (TextUtils.isEmpty(downloadUrl)) {
      downloadListener.onComplete(config, false);
      return;
    }

    // Downloads go to <files>/bundles-temp/<bundle ID>, outside the bundles directory that
    // processRNPackage installs into.
    String downloadDirPath = getStorageDirPath() + File.separator + PACKAGE_DOWNLOAD_DIR;
    String fileName = getBundlePackageName(config);

    // downloadFolderPath is used only in the start log message.
    String downloadFolderPath = appendPathComponent(downloadDirPath, fileName);
    // whether the download has finished
    final boolean[] isFinish = {false};

    CrgtDownloader downloader = CrgtDownloader.with(config.getPackageDownloadUrl(), downloadDirPath, fileName);
    LogUtil.d("Start Download " + config.getPackageDownloadUrl());
    downloader.setPassIfAlreadyCompleted(false).start(new CrgtDownLoaderListener() {
      @Override
      public void taskStart(@NonNull DownloadTask task) {
        LogUtil.d("Start Download to " + downloadFolderPath);
        Map<String, String> params = new HashMap<>(3);
        params.put("BUSID", config.getBundleInfo() != null ? config.getBundleInfo().getBundleId() : "");
        params.put("BUSI_VERSION", config.getBundleInfo() != null ? config.getBundleInfo().getVersion() : "");
        params.put("TYPE", config.getLoadType());
        ReportStartService.reportEvent(Constant.EVENT_DOWNLOAD_BUNDLE_START, params);
      }

      @Override
      public void onProgress(@NonNull DownloadTask task, float percent, long totalLength, @NonNull SpeedCalculator taskSpeed) {
        // Progress is truncated to an int, so a percent of 0.425 is reported as 42.
        downloadListener.onProgressChange((int) (percent * 100));
      }

      @Override
      public void onFail(@NonNull DownloadTask task, @Nullable final Exception realCause, @NonNull final SpeedCalculator taskSpeed) {
        // Setting the flag first keeps the timeout runnable from reporting and cancelling after a
        // failure has already been handled.
        isFinish[0] = true;
        if (realCause != null) {
          // A ServerCanceledException carries the server response code, which is sent as
          // businessType. Other causes report code "4" alone. A null cause reports nothing but
          // still completes with false.
          if (realCause instanceof ServerCanceledException) {
            //上传服务器返回的错误码
            ServerCanceledException serverCanceledException = (ServerCanceledException) realCause;
            int responseCode = serverCanceledException.getResponseCode();
            reportDownloadFinish(config, false, "4", responseCode);
          } else {
            reportDownloadFinish(config, false, "4");
          }
        }
        downloadListener.onComplete(config, false);
      }

      @Override
      public void onSuccess(@NonNull DownloadTask task, @NonNull SpeedCalculator taskSpeed) {
        isFinish[0] = true;
        File downloadedPackage = task.getFile();
        // Success is reported only after the package is verified and installed. processRNPackage
        // reports its own failures, so nothing more is reported here when it returns false.
        boolean success = processRNPackage(config, downloadedPackage);
        if (!success) {
          downloadListener.onComplete(config, false);
          return;
        }
        reportDownloadFinish(config, true, null);
        downloadListener.onComplete(config, true);
      }
    });
    // 下载3s内超时取消 子业务
    if (config.getBundleInfo() != null && config.getBundleInfo().getModuleType().equals("sub")) {
      // The check runs on the main looper 3000 ms after the download starts. If neither callback
      // has set the flag by then, code "3" is reported and the download is cancelled.
      new Handler(Looper.getMainLooper()).postDelayed(() -> {
        // 3s后还没完成获取取消下载
        if (!isFinish[0]) {
          LogUtil.d(config, "Download Canceled for 3s Timeout");
          reportDownloadFinish(config, false, "3");
          downloader.cancel();
        }
      }, 3000);

    }
  }

  /**
   * Returns the contents of file as a {@link String} blocking.<br>
   *
   * @param filePath - String indicating the absoulte path of the file
   * @return the read string, or null if the file doesn't exist
   * @throws IOException
   */
  public static String readFileToString(String filePath) throws IOException {
    File file = new File(filePath);

    if (!file.exists()) {
      return null;
    }

    FileInputStream fis = null;
    BufferedReader reader = null;

    try {
      fis = new FileInputStream(file);
      reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));

      StringBuilder sb = new StringBuilder();
      String line;
      // Each line gets a trailing "\n", so "a\r\nb" is returned as "a\nb\n" even when the file
      // lacks a final newline.
      while ((line = reader.readLine()) != null) {
        sb.append(line)
            .append("\n");
      }

      return sb.toString();
    } finally {
      if (reader != null) {
        reader.close();
      }

      if (fis != null) {
        fis.close();
      }
    }
  }

  /**
   * Write {@link String} to file, blocking.
   *
   * @param string   - String to write to disk
   * @param filePath - file path where to put string
   * @throws IOException - print writer exception
   */
  public static void writeStringToFile(String string, String filePath) throws IOException {
    // PrintWriter(String) creates or truncates the file and writes with the platform default
    // charset. Only opening the file can throw here.
    try (PrintWriter out = new PrintWriter(filePath)) {
      out.print(string);
    }
  }

  /**
   * Delete a file or the contents of a folder silently. This method will suppress failures.
   */
  public static void deleteFileAtPathSilently(String filePath) {
    deleteFileOrFolderSilently(new File(filePath));
  }

  /**
   * Delete a File or the contents of a folder. Failures will be ignored.
   */
  public static void deleteFileOrFolderSilently(File fileOrDirectory) {
    // Children are removed first because File.delete fails on a non-empty directory. Failures on
    // children are ignored, and only a failed final delete is logged.
    if (fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        if (child.isDirectory()) {
          deleteFileOrFolderSilently(child);
        } else {
          child.delete();
        }
      }
    }

    if (!fileOrDirectory.delete()) {
      LogUtil.e("Error deleting file " + fileOrDirectory.getName());
    }
  }

  /**
   * Delete the folder at path if it exists.
   */
  public static void deleteDirectoryAtPath(String directoryPath) {
    if (directoryPath == null) {
      LogUtil.e("deleteDirectoryAtPath attempted with null directoryPath");
      return;
    }
    File directory = new File(directoryPath);
    if (directory.exists()) {
      deleteFileOrFolderSilently(directory);
    }
  }

  /**
   * Return the path after appending a component.
   */
  public static String appendPathComponent(String basePath, String appendedComponent) {
    // For example, the base "…/files" and the component "bundles" give "…/files/bundles".
    return new File(basePath, appendedComponent).getAbsolutePath();
  }

  /**
   * Returns true if the file exists.
   */
  public static boolean fileAtPathExists(String path) {
    return new File(path).exists();
  }

  public static void unzipFile(File file, String outputDirectory) throws IOException {
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    ZipInputStream zis = null;
    try {
      fis = new FileInputStream(file);
      bis = new BufferedInputStream(fis);
      zis = new ZipInputStream(bis);

      File outputDir = new File(outputDirectory);
      // Clearing an existing output folder keeps stale files from an earlier unzip out of the
      // result.
      if (outputDir.exists()) {
        deleteFileOrFolderSilently(outputDir);
      }
      outputDir.mkdirs();
      // The canonical form resolves ".." and symbolic links, so the containment check below
      // compares real locations.
      String canonicalOutputPath = outputDir.getCanonicalPath();

      byte[] buffer = new byte[WRITE_BUFFER_SIZE];
      ZipEntry zipEntry;
      while ((zipEntry = zis.getNextEntry()) != null) {
        String entryFileName = zipEntry.getName();
        File entryFile = new File(outputDir, entryFileName);

        // Reject entries that would be written outside the output directory
        String canonicalEntryPath = entryFile.getCanonicalPath();
        // An entry such as "../x" resolves outside outputDir, fails this check and aborts the
        // whole unzip with an IOException. The separator suffix stops a sibling folder like
        // "unzipped_ab" from matching "unzipped_a".
        if (!canonicalEntryPath.equals(canonicalOutputPath)
            && !canonicalEntryPath.startsWith(canonicalOutputPath + File.separator)) {
          throw new IOException("Zip entry outside of target directory: " + entryFileName);
        }

        if (zipEntry.isDirectory()) {
          entryFile.mkdirs();
        } else {
          File entryParentFile = entryFile.getParentFile();
          // Parent folders are created here because a zip need not list directory entries before
          // the files inside them.
          if (!entryParentFile.exists()) {
            entryParentFile.mkdirs();
          }

          try (FileOutputStream fos = new FileOutputStream(entryFile)) {
            int count;
            // ZipInputStream.read returns -1 at the end of the current entry rather than the whole
            // archive, so this loop copies exactly one entry.
            while ((count = zis.read(buffer)) != -1) {
              fos.write(buffer, 0, count);
            }
          }
        }
        long time = zipEntry.getTime();
        // ZipEntry.getTime returns -1 for entries without a stored time, and those are skipped.
        if (time > 0) {
          entryFile.setLastModified(time);
        }
      }
    } finally {
      try {
        if (zis != null) {
          zis.close();
        }

        if (bis != null) {
          bis.close();
        }

        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        // A failure while closing is rethrown wrapped, and it replaces any exception already
        // leaving the try block.
        throw new IOException("Error closing IO resources.", e);
      }
    }
  }

  /**
   * Recursively copies the contents of one directory into another.
   */
  public static void copyDirectoryContents(String from, String to) throws IOException {
    File fromFolder = new File(from);
    File toFolder = new File(to);
    // mkdir creates only one level. Recursion creates each parent before its children, so the
    // parent of the top-level target must already exist.
    if (!toFolder.exists()) {
      toFolder.mkdir();
    }

    // Subdirectories recurse with matching child paths, and copied files overwrite any file with
    // the same name in the target.
    for (File fromChildFile : fromFolder.listFiles()) {
      if (fromChildFile.isDirectory()) {
        copyDirectoryContents(FileUtils.appendPathComponent(from, fromChildFile.getName()),
            FileUtils.appendPathComponent(to, fromChildFile.getName()));
        continue;
      }

      File toFile = new File(toFolder, fromChildFile.getName());

      byte[] data = new byte[WRITE_BUFFER_SIZE];
      int count;
      FileInputStream fis = null;
      BufferedInputStream bis = null;
      FileOutputStream fos = null;
      try {
        fis = new FileInputStream(fromChildFile);
        bis = new BufferedInputStream(fis);
        fos = new FileOutputStream(toFile);
        while ((count = bis.read(data)) > 0) {
          fos.write(data, 0, count);
        }
      } finally {
        try {
          if (fis != null) {
            fis.close();
          }

          if (bis != null) {
            bis.close();
          }

          if (fos != null) {
            fos.close();
          }
        } catch (IOException e) {
          throw new IOException("Error closing IO resources.", e);
        }
      }
    }
  }
}
