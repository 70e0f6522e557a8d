// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.photo.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.photo.data;

public class PhotoItem {
    public PhotoItem(String p0) {
    }
    public PhotoItem() {
    }
}
