// Stand-in for the Tencent Map SDK (not served here): settings for a line to add.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public static final class LineType {
        public static final int LINE_TYPE_MULTICOLORLINE = 0;
        public static final int LINE_TYPE_DOTTEDLINE = 2;
        public static final int LINE_TYPE_IMAGEINARYLINE = 1;

        private LineType() {
        }
    }

    public enum ColorType {
        LINE_COLOR_NONE,
        LINE_COLOR_ARGB,
        LINE_COLOR_TEXTURE
    }

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 9f;
    private float zIndex;
    private boolean visible = true;
    private int level;
    private boolean lineCap;
    private boolean arrow;
    private int lineType;
    private BitmapDescriptor colorTexture;
    private List<Integer> pattern;
    private ColorType colorType = ColorType.LINE_COLOR_NONE;
    private int borderColor;
    private float borderWidth;
    private BitmapDescriptor arrowTexture;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... pts) {
        for (LatLng p : pts) points.add(p);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> pts) {
        if (pts != null) {
            for (LatLng p : pts) points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    private int arrowSpacing;

    /** Distance in pixels between the direction arrows drawn along the line. */
    public PolylineOptions arrowSpacing(int spacing) {
        this.arrowSpacing = spacing;
        return this;
    }

    public int getArrowSpacing() {
        return arrowSpacing;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions colorTexture(BitmapDescriptor texture) {
        this.colorTexture = texture;
        return this;
    }

    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    public PolylineOptions colorType(ColorType type) {
        this.colorType = type;
        return this;
    }

    public PolylineOptions borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public PolylineOptions borderWidth(float width) {
        this.borderWidth = width;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor texture) {
        this.arrowTexture = texture;
        return this;
    }

    public ColorType getColorType() {
        return colorType;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public BitmapDescriptor getArrowTexture() {
        return arrowTexture;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean getLineCap() {
        return lineCap;
    }

    public boolean isArrow() {
        return arrow;
    }

    public int getLineType() {
        return lineType;
    }

    public BitmapDescriptor getColorTexture() {
        return colorTexture;
    }

    public List<Integer> getPattern() {
        return pattern;
    }

    /** Draw layer of the overlay (below/among/above the map's labels). */
    public PolylineOptions level(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return level;
    }
}
