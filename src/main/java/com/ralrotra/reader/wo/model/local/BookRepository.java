/*
 * Saves chapter text to local files through a lazily created singleton. saveChapterInfo lets
 * FileUtils2 choose the file from the book id and chapter name, then writes the content. On
 * IOException it only prints the stack trace, so a caller gets no signal that the write failed.
 */
package com.ralrotra.reader.wo.model.local;

import com.ralrotra.reader.wo.utils.FileUtils2;
import com.ralrotra.reader.wo.utils.IoUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class BookRepository {

    public static final String TAG = "CollBookManager";

    public static volatile BookRepository sInstance;

    /*************Single***************/
    public static BookRepository getInstance() {
        // The double check on the volatile field means that concurrent first calls build only one
        // instance from this method.
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }



    public void saveChapterInfo(String bookId, String chapterName, String content) {
        File file = FileUtils2.getChapterFile(bookId, chapterName);
        Writer writer = null;

        try {
            // FileWriter opens the file without the append flag, so saving the same chapter twice
            // keeps only the latest content.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(writer);
        }

    }
}
