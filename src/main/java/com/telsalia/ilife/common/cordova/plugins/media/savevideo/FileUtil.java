/*
 * Static helpers for file and image handling: writing bytes or bitmaps to disk, listing and
 * recursively deleting files, reading a text file, converting between Base64 strings and bitmaps,
 * and asking the media scanner to index a file. The class keeps no state. storeImgs chains several
 * of them: it clears and recreates a directory, then each Base64 string goes through base64ToImg,
 * is cropped to even width and height, and is written as a JPEG by storeBitmap. Most methods catch
 * their I/O errors and report failure through a boolean result, a log line or a printed stack
 * trace rather than by throwing.
 */
package com.telsalia.ilife.common.cordova.plugins.media.savevideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Decodes the image at path, re-encodes it as JPEG at quality 100 and returns the Base64 of
     * those new bytes, so the result is a re-compressed image, not the file's original bytes;
     * DEFAULT flags insert line breaks into the output.
     */
    public static String file2Base64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static boolean saveFile(byte[] data, String filepath) {
        // Stays false unless the write finishes; null data returns false before anything on disk
        // is touched, and any Throwable is logged and also yields false.
        boolean flag = false;
        if (data == null)
            return false;
        FileOutputStream fileOutputStream = null;
        try {
            File targetFile = new File(filepath);
            if (!targetFile.exists()) {
                // The parent directories are created first because createNewFile fails when the
                // parent is missing.
                targetFile.getAbsoluteFile().getParentFile().mkdirs();
                targetFile.createNewFile();
            }
            // Append is false, so an existing file is truncated and shorter data fully replaces
            // longer old content.
            fileOutputStream = new FileOutputStream(targetFile, false);
            fileOutputStream.write(data);
            flag = true;
        } catch (Throwable throwable) {
            CRGTLog.printErrStackTrace("ffmpeg-FileUtil", throwable);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Lists only the direct children, not the whole tree; listFiles gives null for a missing path
     * or a non-directory, and then an empty list is returned.
     */
    public static List<String> getFilesAllPath(String path) {
        File root = new File(path);
        List<String> list = new ArrayList<>();
        File[] files = root.listFiles();
        if (files == null) {
            CRGTLog.e("error", "空目录");
            return list;
        }
        for (File file : files) {
            list.add(file.getAbsolutePath());
        }
        return list;
    }

    // 删除文件
    public static boolean deleteFile(String sPath) {
        // Returns true only when the path is an existing regular file and delete succeeds;
        // directories, missing paths and exceptions all give false.
        boolean flag = false;
        try {
            File file = new File(sPath);
            // 路径为文件则进行删除
            if (file.isFile()) {
        flag = file.delete();
        return flag;
      }
    } catch (Exception e) {
      }
        return flag;
    }

    // 删除目录及目录下的文件
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        sPath = appendSeparator(sPath);
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Starts true so that an empty directory goes straight to deleting itself.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are removed depth-first because File.delete fails on a non-empty directory; the
        // first failure stops the loop and leaves the rest of the entries and this directory in
        // place.
        if (files != null && files.length > 0) {
            for (File file : files) {
                // 删除子文件
                if (file.isFile()) {
                    flag = deleteFile(file.getAbsolutePath());
                    if (!flag) break;
                }
                // 删除子目录
                else {
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag) break;
                }
            }
        }

        if (!flag) return false;
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * False both when the path does not exist and when the check throws, for example a
     * SecurityException from exists.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the file's lines joined with no separators, so a file holding "a", newline, "b"
     * yields "ab"; it reads with the platform default charset and returns an empty string when
     * opening or reading fails.
     */
    public static String readFromFile(String fileName) {
        String ret = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(fileName));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(
                    inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            // The stream is closed again in finally; a second close on an already closed stream
            // has no effect.
            inputStream.close();
            ret = stringBuilder.toString();
        } catch (FileNotFoundException e) {
                                    String err = "File not found: " + e.toString();
        } catch (IOException e) {
                                    String err = "Can not read file: " + e.toString();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    // 保证路径字符串以fileSeparator结尾(linux为'/',windows为'\',如以fileSeparator结尾，则返回该字符串)
    public static String appendSeparator(String filePath) {
        // For example "/sdcard/imgs" becomes "/sdcard/imgs/", while a path already ending in the
        // separator is returned unchanged.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        return filePath;
    }

    public static void scanFile(Context context, String filePath) {
        // An empty path returns without broadcasting; otherwise the scan intent asks the media
        // scanner to index the file.
        if (filePath.isEmpty()) return   ;
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }


    /**
     * indexOf gives -1 when there is no comma, so substring(0) keeps the whole string; with a
     * prefix such as "data:image/png;base64,AAAA" only "AAAA" is decoded.
     */
    public static Bitmap base64ToImg(String base64Info) {
        // 将base64字符串转换为bitmap
        String base64 = base64Info.substring(base64Info.indexOf(",") + 1);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    public static void storeBase64Img(String base64Info, String path) {
        // 将base64字符串转换为bitmap
        Bitmap bitmap = base64ToImg(base64Info);
        int w = bitmap.getWidth();
        // Rounds the width down to an even number, e.g. 101 becomes 100 and 100 stays 100; the
        // crop below starts at the top-left corner, so at most one column and one row are dropped.
        w = w - w % 2;
        int h = bitmap.getHeight();
        h = h - h % 2;
        Bitmap bmp = Bitmap.createBitmap(bitmap,0,0,w,h);
        storeBitmap(bmp, path);
    }

    /**
     * Same decode and even-size crop as storeBase64Img, but the result is written as PNG.
     */
    public static void storeBase64Png(String base64Info, String path) {
        // 将base64字符串转换为bitmap
        Bitmap bitmap = base64ToImg(base64Info);
        int w = bitmap.getWidth();
        w = w - w % 2;
        int h = bitmap.getHeight();
        h = h - h % 2;
        Bitmap bmp = Bitmap.createBitmap(bitmap,0,0,w,h);
        storeBitmapPng(bmp, path);
    }

    //保存bitmap到路径下
    public static void storeBitmap(Bitmap mBitmap, String filePath) {
        // Any existing file is deleted and then recreated by FileOutputStream; parent directories
        // are not created here, so a missing parent ends in the caught exception and nothing is
        // written.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 passed below does not change the output.
     */
    public static void storeBitmapPng(Bitmap mBitmap, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wipes imgdir entirely, recreates it, then writes the strings in list order as IMG_00.jpg,
     * IMG_01.jpg and so on; %02d only sets a minimum width, so index 100 becomes IMG_100.jpg. The
     * results of deleteDirectory and createDir are not checked.
     */
    public static void storeImgs(String imgdir, List<String> imgstrs) {
        // del dir
        deleteDirectory(imgdir);
        createDir(imgdir);
        String dir = appendSeparator(imgdir);
        for (int i = 0; i < imgstrs.size(); i ++) {
            String imgpath = dir + String.format("IMG_%02d.jpg", i);
            String imgstr = imgstrs.get(i);
            storeBase64Img(imgstr, imgpath);
        }
    }

    /**
     * Returns true only when this call created the directory; false both when the path already
     * exists, even as a file, and when mkdirs fails.
     */
    public static boolean createDir(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()) {
            return false;
        } else {
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        }
    }
}
