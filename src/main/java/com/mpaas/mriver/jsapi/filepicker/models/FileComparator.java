package com.mpaas.mriver.jsapi.filepicker.models;

import java.io.File;
import java.util.Comparator;

/**
 * Picker order: directories before files, then by name ignoring case.
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
