/*
 * Starts a cursor-based file load through the activity's LoaderManager and sends the result to a
 * FilesCallback. load registers FileLoaderCallbacks under LoaderFactory.LOADER_ID. The manager
 * then calls onCreateLoader, which builds the loader through LoaderFactory, and later
 * onLoadFinished, which passes the cursor and the callback on to FileLoader2.parseFiles.
 */
package com.ralrotra.reader.wo.utils.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class LoaderUtils {
    public static void load(FragmentActivity activity,FilesCallback callback){
        LoaderManager mLoaderManager= activity.getSupportLoaderManager();
        // initLoader reuses a loader that already exists under this id instead of creating a
        // second one.
        mLoaderManager.initLoader(LoaderFactory.LOADER_ID,null,new FileLoaderCallbacks(activity,callback));
    }
    public static class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Held weakly so these callbacks do not keep the activity alive; get() returns null once
         * the context has been collected.
         */
        public WeakReference<Context>    contextRef;
        public FilesCallback callback;

        public FileLoaderCallbacks(Context context,FilesCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback=callback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return LoaderFactory.create(contextRef.get(), id, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // The cast holds because LoaderFactory.create returns only FileLoader2 and throws for
            // any other id.
            FileLoader2 fileLoader= (FileLoader2) loader;
            fileLoader.parseFiles(cursor,callback);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }
    }
    public interface FilesCallback{
        void onFilesLoaded(List<File> files);
    }
}
