package com.telsalia.android.libalbum.entities;

import java.util.List;

/**
 * A directory of pictures. The "all images" folder has no path.
 */
public class ImageFolder {
    public String name;
    public String path;
    public List<Image> images;
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The first picture, shown as the folder's cover; null when the folder is empty. */
    public Image getCover() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
