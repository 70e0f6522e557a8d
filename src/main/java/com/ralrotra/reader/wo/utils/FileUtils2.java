package com.ralrotra.reader.wo.utils;

import android.content.Context;

import com.ralrotra.reader.wo.ReaderPlugGlobl;

import java.io.File;

public class FileUtils2 {
    public static final String SUFFIX = ".nb";

    /**
     * The cache file of one chapter: books/&lt;bookId&gt;/&lt;chapterName&gt;.nb under the app's cache
     * folder. Parent folders are made as needed.
     */
    public static File getChapterFile(String bookId, String chapterName) {
        Context context = ReaderPlugGlobl.getContext();
        File root = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(new File(root, "books"), String.valueOf(bookId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, chapterName + SUFFIX);
    }
}
