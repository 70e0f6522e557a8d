package com.ralrotra.reader.wo.utils.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries the media store for .txt files and turns the cursor into existing, non-empty files.
 */
public class FileLoader2 extends CursorLoader {
    private static final Uri FILE_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns.DATA};
    private static final String SELECTION = MediaStore.Files.FileColumns.DATA + " like ?";
    private static final String[] SELECTION_ARGS = {"%.txt"};
    private static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

    public FileLoader2(Context context) {
        super(context, FILE_URI, PROJECTION, SELECTION, SELECTION_ARGS, SORT_ORDER);
    }

    public void parseFiles(Cursor cursor, LoaderUtils.FilesCallback callback) {
        List<File> files = new ArrayList<>();
        if (cursor != null && !cursor.isClosed()) {
            int column = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            cursor.moveToPosition(-1);
            while (column >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile() && file.length() > 0) {
                    files.add(file);
                }
            }
        }
        if (callback != null) {
            callback.onFilesLoaded(files);
        }
    }
}
