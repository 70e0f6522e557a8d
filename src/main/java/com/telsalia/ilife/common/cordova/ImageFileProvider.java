/*
 * An empty subclass of FileProvider that inherits all its behaviour unchanged.
 */
package com.telsalia.ilife.common.cordova;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {

}
