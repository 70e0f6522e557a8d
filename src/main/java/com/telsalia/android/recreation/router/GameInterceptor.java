/*
 * Router interceptor that claims paths starting with "jumptogame" by calling onIntercept and reads
 * the game id from the bundle. Every other path goes to onContinue.
 */
package com.telsalia.android.recreation.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

public class GameInterceptor implements RouterInterceptor {
    public static final String GAME_PAGE = "jumptogame";
    public static final String PARAMID = "gameid";
    public GameInterceptor(){}

    @Override
    public void intercept(Context context, String path, @Nullable ParamBuilder paramBuilder, Callback callback) {
        // An empty path, a missing ParamBuilder or a missing bundle always continues, even for a
        // game path.
        if (TextUtils.isEmpty(path) || paramBuilder == null ||
                paramBuilder.getBundle() == null) {
            callback.onContinue();
            return;
        }
        // The prefix match is case-sensitive, so "jumpToGame" would continue instead.
        if (path.startsWith(GAME_PAGE)) {
            callback.onIntercept();
            String id = paramBuilder.getBundle().getString(PARAMID);
        } else {
            callback.onContinue();
        }
    }

}
