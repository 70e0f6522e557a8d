/*
 * Appends text lines to files on external storage and creates the directory and the file first
 * when they are missing. writeTxtToFile does the work: it calls makeFilePath, which calls
 * makeRootDirectory, then opens the file and appends one CRLF-terminated line. It opens and closes
 * all of its handles within the call, so nothing stays open between writes. Errors are logged or
 * printed and never thrown to the caller.
 */
package com.telsalia.android.recreation.util;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;

public class WriteUtil {
    /**
     * Joins filePath and fileName by plain concatenation, so filePath must end with a separator,
     * as in "/sdcard/crgt_video_buffer/" + "data.txt". The File is returned even if creating it
     * failed, because the exception is only printed.
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File((filePath + fileName));
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Uses mkdir, so only the last directory level is created; if a parent is missing the
     * directory stays absent and no error is raised.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            CRGTLog.i("error:", e + "");
        }
    }

    public static void writeData(String data) {

        // Every call adds one line to the same fixed data.txt.
        WriteUtil.writeTxtToFile(data, "/sdcard/crgt_video_buffer/", "data.txt");
    }

    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        String strContent = strcontent + "\r\n";
        RandomAccessFile raf = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferWriter = null;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                CRGTLog.d("TestFile", "Create the file:" + strFilePath);
                // mkdirs here also creates parent levels, which the single mkdir in
                // makeRootDirectory cannot create.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes file content to storage synchronously on each update. The
            // FileWriter is built on this same descriptor, so the seek below moves the position
            // the writer writes at.
            raf = new RandomAccessFile(file, "rwd");
            fileWriter = new FileWriter(raf.getFD());
            bufferWriter = new BufferedWriter(fileWriter);
            // append at the end of the file
            raf.seek(file.length());
            bufferWriter.write(strContent);
        } catch (Exception e) {
            CRGTLog.e("TestFile", "Error on write File:" + e);
        } finally {
            try {
                // close the buffered writer first so its content is flushed before the descriptor closes
                if (bufferWriter != null) {
                    bufferWriter.close();
                    bufferWriter = null;
                }
                if (fileWriter != null) {
                    fileWriter.close();
                    fileWriter = null;
                }
                if (raf != null) {
                    raf.close();
                    raf = null;
                }
            } catch (Exception e1) {
                CRGTLog.e("TestFile", "Error on close File:" + e1);
            }
        }

    }
}
