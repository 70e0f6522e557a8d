/*
 * Pins the font scale of a Context or Resources to a given value so text size does not follow the
 * system setting, and wraps Activity.recreate.
 */
package com.obvidor.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public class DisplayUtil {
    public static void recreate(AppCompatActivity activity){
        activity.recreate();
    }

    public static Context attachBaseContext(Context context, float scale) {
        Configuration configuration = context.getResources().getConfiguration();
        // Changes the configuration object held by the context's resources, then builds a new
        // context from it with the fixed scale.
        configuration.fontScale = scale;
        return context.createConfigurationContext(configuration);
    }

    public static Resources getResources(Context context, Resources resources, float scale) {
        // 针对字体进行处理，确保字体使用固定的字体，而不跟随系统字体的缩放而缩放
        Configuration configuration = resources.getConfiguration();
        // A new context is built only when the scales differ, for example a system scale of 1.3
        // against a fixed 1.0. If they are equal, the given resources are returned as they are.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            Context configurationContext = context.createConfigurationContext(configuration);
            return configurationContext.getResources();
        }
        return resources;
    }
}
