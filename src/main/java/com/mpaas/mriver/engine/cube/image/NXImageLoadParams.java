/*
 * Carries one image request, made of a URL, owning app id, target size in pixels and an open map
 * of extra options, as a plain mutable holder with getters and setters.
 */
package com.mpaas.mriver.engine.cube.image;

import java.util.Map;

public class NXImageLoadParams {
    public String url;
    public int width;
    public int height;
    public String appId;
    public Map<String, Object> params;

    /**
     * The arguments come in the order url, appId, width, height, so a call site that swaps the two
     * ints gets width and height reversed with no error.
     */
    public NXImageLoadParams(String url, String appId, int width, int height, Map<String, Object> params) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.appId = appId;
        this.params = params;
    }


    public String getAppId() {
        return appId;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
