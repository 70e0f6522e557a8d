/*
 * Receives integer download progress, then the config with the final success flag.
 */
package com.telsalia.android.rn.util;

import com.telsalia.android.rn.LoadConfig;

public interface DownloadListener {

  void onProgressChange(int progress);

  void onComplete(LoadConfig config, boolean success);
}
