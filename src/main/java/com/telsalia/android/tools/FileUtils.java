/*
 * Measures a directory tree in bytes and turns a byte count into short text with a unit from Byte
 * to TB. getFolderSize recurses through subfolders and sums file lengths, and its result can be
 * passed to getFormatSize for display.
 */
package com.telsalia.android.tools;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    /**
     * 获取文件夹大小
     *
     * @param path Path
     * @return long
     */
    public static long getFolderSize(File path) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or an I/O error; the loop then throws,
            // the catch prints it, and the size summed so far is returned, 0 in that case.
            File[] flist = path.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param size Size
     * @return String
     */
    public static String getFormatSize(double size) {
        // Each unit is 1024 of the previous one. Example: 1536 gives 1.5 kilobytes, printed as
        // "1.50KB"; under 1024 the raw double is printed, so 512 gives "512.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            // Rounds half up to two decimals, starting from the decimal text the double prints as.
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Every size of 1024 GB or more is shown in TB, since no larger unit exists here.
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
