package com.telsalia.android.libalbum.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of scanned pictures, Serializable so it can travel in a Bundle.
 */
public class ImageList implements Serializable {
    public ArrayList<Image> imageList;

    public ImageList(List<Image> images) {
        imageList = images != null ? new ArrayList<>(images) : new ArrayList<>();
    }
}
