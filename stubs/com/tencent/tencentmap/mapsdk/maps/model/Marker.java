// Stand-in for the Tencent Map SDK (not served here): a marker on the map; holds its options.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker implements IOverlay {
    private static int sNextId;

    /** Told when a marker is removed, so its map forgets it. */
    public interface RemoveListener {
        void onRemoved(Object overlay);
    }

    private final String id = "marker" + (sNextId++);
    private MarkerOptions options;
    private final RemoveListener removeListener;
    private boolean infoWindowShown;
    private boolean removed;
    private boolean clickable = true;

    public Marker(MarkerOptions options, RemoveListener removeListener) {
        this.options = options != null ? options : new MarkerOptions();
        this.removeListener = removeListener;
    }

    @Override
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public float getRotation() {
        return options.getRotation();
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public float getAnchorU() {
        return options.getAnchorU();
    }

    public float getAnchorV() {
        return options.getAnchorV();
    }

    /** Width in pixels of the marker's icon (0 when it has none). */
    public int getWidth(android.content.Context context) {
        android.graphics.Bitmap b = options.getIcon() != null ? options.getIcon().getBitmap(context) : null;
        return b != null ? b.getWidth() : 0;
    }

    /** Height in pixels of the marker's icon (0 when it has none). */
    public int getHeight(android.content.Context context) {
        android.graphics.Bitmap b = options.getIcon() != null ? options.getIcon().getBitmap(context) : null;
        return b != null ? b.getHeight() : 0;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
    }

    public float getAlpha() {
        return options.getAlpha();
    }

    public void setTag(Object tag) {
        options.tag(tag);
    }

    public Object getTag() {
        return options.getTag();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public void showInfoWindow() {
        infoWindowShown = options.isInfoWindowEnable();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void refreshInfoWindow() {
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public void remove() {
        if (!removed) {
            removed = true;
            if (removeListener != null) {
                removeListener.onRemoved(this);
            }
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    @Override
    public boolean isVisible() {
        return options.isVisible();
    }

    @Override
    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    @Override
    public float getZIndex() {
        return options.getZIndex();
    }
}
