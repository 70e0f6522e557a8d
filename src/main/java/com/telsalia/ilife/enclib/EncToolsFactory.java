/*
 * Static access point returning the shared EncToolsImpl instance for a context.
 */
package com.telsalia.ilife.enclib;

import android.content.Context;

public class EncToolsFactory {
    public static synchronized IEncTools getEncTools(Context context){
        return EncToolsImpl.getInstance(context);
    }
}
