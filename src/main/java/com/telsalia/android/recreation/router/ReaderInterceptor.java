/*
 * Router interceptor for paths starting with "jumpToReader". Such paths are claimed with
 * onIntercept, and the book id and name are read from the bundle. Every other path, and any call
 * lacking a path, ParamBuilder or bundle, goes to onContinue.
 */
package com.telsalia.android.recreation.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

public class ReaderInterceptor implements RouterInterceptor {
    public static final String READER_PAGE = "jumpToReader";
    public static final String PARAMID = "bookId";
    public static final String PARAMNAME = "bookName";
    public ReaderInterceptor(){}

    @Override
    public void intercept(Context context, String path, @Nullable ParamBuilder paramBuilder, Callback callback) {
        // Checked first, so the bundle reads below never run with a null ParamBuilder or bundle.
        if (TextUtils.isEmpty(path) || paramBuilder == null ||
                paramBuilder.getBundle() == null) {
            callback.onContinue();
            return;
        }
        // The match is case-sensitive and uses this camel-case prefix, so "jumptoreader"
        // continues, unlike the all-lowercase game prefix.
        if (path.startsWith(READER_PAGE)) {
            callback.onIntercept();
            String id = paramBuilder.getBundle().getString(PARAMID);
            String bookName = paramBuilder.getBundle().getString(PARAMNAME);
        } else {
            callback.onContinue();
        }
    }

}
