// Stand-in for the SE map SDK's PropertyFactory (not served here): builds named layer properties.
package com.se.semapsdk.style.layers;

import com.se.semapsdk.style.expressions.Expression;

public class PropertyFactory {
    public static PropertyValue<String> visibility(String value) { return new PropertyValue<>("visibility", value); }
    public static PropertyValue<String> iconImage(String value) { return new PropertyValue<>("icon-image", value); }
    public static PropertyValue<Float> iconPadding(Float value) { return new PropertyValue<>("icon-padding", value); }
    public static PropertyValue<Float> iconSize(Float value) { return new PropertyValue<>("icon-size", value); }
    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) { return new PropertyValue<>("icon-allow-overlap", value); }
    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) { return new PropertyValue<>("icon-ignore-placement", value); }
    public static PropertyValue<Boolean> symbolAvoidEdges(Boolean value) { return new PropertyValue<>("symbol-avoid-edges", value); }
    public static PropertyValue<String> textColor(String value) { return new PropertyValue<>("text-color", value); }
    public static PropertyValue<Expression> textField(Expression value) { return new PropertyValue<>("text-field", value); }
    public static PropertyValue<String> textField(String value) { return new PropertyValue<>("text-field", value); }
    public static PropertyValue<String> textAnchor(String value) { return new PropertyValue<>("text-anchor", value); }
    public static PropertyValue<Float[]> textOffset(Float[] value) { return new PropertyValue<>("text-offset", value); }
    public static PropertyValue<String> lineColor(String value) { return new PropertyValue<>("line-color", value); }
    public static PropertyValue<Float> lineWidth(Float value) { return new PropertyValue<>("line-width", value); }
    public static PropertyValue<Float> lineOpacity(Float value) { return new PropertyValue<>("line-opacity", value); }
    public static PropertyValue<String> lineCap(String value) { return new PropertyValue<>("line-cap", value); }
    public static PropertyValue<Float[]> lineDasharray(Float[] value) { return new PropertyValue<>("line-dasharray", value); }
}
