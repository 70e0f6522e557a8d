/*
 * Saves and loads Serializable objects as files directly under the app's cache folder. Each public
 * method builds the full path from getCachePath plus a file name. Writing goes object to bytes
 * (FileUtils), then optional TccCryptor encryption, then FileIoUtil. Reading runs these steps in
 * reverse. The isEncrypt flag is not stored with the data, so callers must pass the same value to
 * loadObject as they did to saveObject.
 */
package com.telsalia.ilife.common.storage.file;

import android.text.TextUtils;

import com.telsalia.ilife.common.util.FileUtils;
import com.tencent.server.base.BasePiApplication;

import java.io.File;
import java.io.Serializable;

import pelmelix.common.tcc.TccCryptor;

import unnamed.FileIoUtil;

public class BaseFileStorage {

    public static final String TAG = "BaseFileStorage";
    public static final String XXTEA_KEY_SAVE_FILE = "XXTEA_KEY_PLACEHOLDER";


    public static void delete(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return;
        }

        // getCachePath already ends in "/", so a name such as "trip.dat" becomes
        // ".../files/cache/trip.dat".
        String filePathStr = getCachePath() + fileName;
        File saveFile = new File(filePathStr);
        if (saveFile.exists()) {
            saveFile.delete();
        }
    }

    public static boolean exists(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean result = false;
        String filePathStr = getCachePath() + fileName;
        File file = new File(filePathStr);
        if(file.exists()) {
            result = true;
        }
        return result;
    }

    public static String getCachePath() {
        // Built fresh on every call from BasePiApplication's context, rather than cached in a
        // field.
        String result = BasePiApplication.getAppContext().getFilesDir().getAbsolutePath() + "/cache/";
        return result;
    }

    /**
     * Returns null for an empty name, a missing or empty file, or any Throwable from reading,
     * decryption or deserialization, so callers cannot tell these cases apart.
     */
    public static Object loadObject(String fileName, boolean isEncrypt) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }

        final String filePathStr = getCachePath() + fileName;
        File file = new File(filePathStr);
        if(!file.exists()) {
            return null;
        }

        try {
            byte[] buff = FileIoUtil.readBytes(filePathStr);
            if(buff != null && buff.length > 0) {
                if(isEncrypt) {
                    // Decryption uses the same key bytes as saveObject; the result is only valid
                    // if the file was written with isEncrypt true.
                    buff = TccCryptor.decrypt(buff, XXTEA_KEY_SAVE_FILE.getBytes());
                }
                return FileUtils.byteToObject(buff);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns false for an empty name, null content, empty serialized bytes, empty encryption
     * output or a failed write, and true only after the bytes are written.
     */
    public static boolean saveObject(String fileName, Serializable content, boolean isEncrypt) {
        if(TextUtils.isEmpty(fileName) || content == null) {
            return false;
        }

        final String filePathStr = getCachePath() + fileName;
        byte[] buff = FileUtils.objectToByte(content);
        if(buff != null && buff.length > 0) {
            if(isEncrypt) {
                buff = TccCryptor.encrypt(buff, XXTEA_KEY_SAVE_FILE.getBytes());
                if(buff != null && buff.length > 0) {
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

        File file = new File(filePathStr);
        // The old file is removed before writing, so a failed write leaves neither the old nor the
        // new content behind.
        if(file.exists()) {
            FileIoUtil.deleteFile(file);
        }

        if(!FileIoUtil.writeBytes(buff, filePathStr)) {
            // Removes any partly written file so a later loadObject does not read truncated bytes.
            FileIoUtil.deleteFile(file);
            return false;
        }

        return true;
    }

}
