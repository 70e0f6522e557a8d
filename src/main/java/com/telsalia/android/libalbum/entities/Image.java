package com.telsalia.android.libalbum.entities;

import java.io.Serializable;

/**
 * One picture from the media store. selected marks it picked by the user; preViewing marks the one
 * shown in the preview pager. Two images are equal when their paths are.
 */
public class Image implements Serializable {
    public String url;
    public String name;
    public long dateAdded;
    public int width;
    public int height;
    public boolean selected;
    public boolean preViewing;

    public Image(String url, String name, long dateAdded, int width, int height) {
        this.url = url;
        this.name = name;
        this.dateAdded = dateAdded;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPreViewing() {
        return preViewing;
    }

    public void setPreViewing(boolean preViewing) {
        this.preViewing = preViewing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image other = (Image) o;
        return url != null ? url.equals(other.url) : other.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }
}
