package com.mpaas.mriver.jsapi.filepicker.models;

import java.io.File;
import java.io.FileFilter;

/**
 * The files the picker lists: readable ones that are not hidden (name starting with '.').
 */
public class FPFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file != null && file.canRead() && !file.getName().startsWith(".");
    }
}
