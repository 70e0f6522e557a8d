/*
 * Describes where an image comes from and keeps loadType and path in step with the last source
 * setter called.
 */
package com.mpaas.multimedia.adapter.api.image;

/**
 * 图片请求
 */
public class MPImageReq {

    /**
     * 图片加载类型
     */
    public enum LoadType {
        URL,
        CLOUD_ID,
        RES_ID,
        ASSETS,
        BYTES,
    }

    public String assets;

    public byte[] bytes;

    public String cloudId;

    public String path;

    public int resId;

    public String url;

    /**
     * Set by the source setters through generateImagePath; it stays null when only setPath is
     * used.
     */
    public LoadType loadType;

    public String getAssets() {
        return assets;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getCloudId() {
        return cloudId;
    }

    /**
     * 图片加载类型
     */
    public LoadType getLoadType() {
        return loadType;
    }

    public String getPath() {
        return path;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public void setAssets(String assets) {
        this.assets = assets;
        generateImagePath(LoadType.ASSETS);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        generateImagePath(LoadType.BYTES);
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
        generateImagePath(LoadType.CLOUD_ID);
    }

    /**
     * 设置图片路径
     */
    public void setPath(String path) {
        // Sets path directly without touching loadType, so a request built only with setPath keeps
        // a null load type.
        this.path = path;
    }

    public void setResId(int resId) {
        this.resId = resId;
        generateImagePath(LoadType.RES_ID);
    }

    public void setUrl(String url) {
        this.url = url;
        generateImagePath(LoadType.URL);
    }

    /**
     * 设置图片加载类型，并据此生成图片路径
     */
    public void generateImagePath(LoadType loadType) {
        this.loadType = loadType;
        switch (loadType) {
            case ASSETS: {
                path = "file:///[asset]/" + assets;
                break;
            }
            case URL: {
                path = url;
                break;
            }
            case RES_ID: {
                path = "res://drawable/" + resId;
                break;
            }
            // Bytes have no path form, so path keeps whatever value it already had.
            case BYTES: {

                break;
            }
            // Covers CLOUD_ID, whose path is the cloud id itself.
            default: {
                path = cloudId;
                break;
            }
        }
    }
}
