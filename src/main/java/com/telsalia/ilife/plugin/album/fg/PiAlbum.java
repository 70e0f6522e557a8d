/*
 * Plugin service that logs its creation and remembers the created instance in a static field.
 */
package com.telsalia.ilife.plugin.album.fg;

import unnamed.Logger;
import unnamed.PluginService;

public class PiAlbum extends PluginService {

    private static PiAlbum instance = null;


    @Override
    public void onCreate() {
        Logger.i("PiAlbum", "onCreate");
        instance = this;
    }
}
