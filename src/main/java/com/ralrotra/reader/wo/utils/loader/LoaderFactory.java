package com.ralrotra.reader.wo.utils.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;

/**
 * File Loader 工厂
 *
 */
public class LoaderFactory {
    /**
     * Loader Id
     */
    public static final int LOADER_ID = 1;

    /**
     * 创建 CursorLoader
     *
     * @param context 上下文
     * @param id 标识
     * @param args 参数
     * @return CursorLoader
     */
    public static CursorLoader create( Context context, int id, Bundle args) {
        // Only LOADER_ID maps to a loader. Any other id leaves this null and throws below, so a
        // new id needs its own case here.
        FileLoader2 loader = null;
        switch (id) {
            case LOADER_ID:
                loader =  new FileLoader2(context);
                break;
        }
        if (loader == null) {
            throw new IllegalArgumentException("The id of Loader is invalid!");
        }
        return loader;
    }
}
