// Stand-in for Beehive photo (com.alipay.mobile.beehive.photo.data, not served here): one picked photo, by its file path.
package com.alipay.mobile.beehive.photo.data;

public class PhotoItem {
    private String photoPath;

    public PhotoItem(String path) {
        photoPath = path;
    }

    public PhotoItem() {
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
