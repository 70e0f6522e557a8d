// Stand-in for RoundedImageView (not served here): an ImageView that keeps its corner radius, border and oval flag.
package com.makeramen.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private boolean oval;

    public RoundedImageView(Context context) { super(context); }
    public RoundedImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setCornerRadius(float radius) { this.cornerRadius = radius; invalidate(); }
    public float getCornerRadius() { return cornerRadius; }
    public void setBorderWidth(float width) { this.borderWidth = width; invalidate(); }
    public float getBorderWidth() { return borderWidth; }
    public void setBorderColor(int color) { this.borderColor = color; invalidate(); }
    public int getBorderColor() { return borderColor; }
    public void setOval(boolean oval) { this.oval = oval; invalidate(); }
    public boolean isOval() { return oval; }
}
