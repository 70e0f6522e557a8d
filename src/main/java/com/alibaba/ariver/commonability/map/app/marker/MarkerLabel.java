/*
 * Renders a map marker as one bitmap: a rounded text bubble with a tail on top and the optional
 * marker icon below it, each centered horizontally within the wider of the two. bindData reads the
 * style from JSON and converts dp values to pixels, measure sizes the bubble and canvas from the
 * text bounds, and getBitmapImpl draws the bubble, then the text, then the icon, and passes the
 * result to the callback. Each step relies on fields set by the step before it, so they must run
 * in that order.
 */
package com.alibaba.ariver.commonability.map.app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.utils.H5MapUtils;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.fastjson.JSONObject;

public class MarkerLabel extends MarkerStyle {

  public Bitmap mMarkerIcon;

  public String mContent;
  public int mTextColor;
  public int mBgColor;
  public int mFontSize;
  public int mPadding;
  public int mBorderRadius;

  public int mTopBottomPadding;
  public int mBubbleWidth;
  public int mBubbleHeight;
  public int mBubbleTailSize;
  public int mBubbleMargin;

  public int mMarkerWidth;
  public int mMarkerHeight;

  public Paint mTextPaint;

  public MarkerLabel(H5MapContainer container, Bitmap icon) {
    super(container);
    mMarkerIcon = icon;

    // A missing icon counts as zero size, so the layout is sized by the bubble alone.
    if (mMarkerIcon != null) {
      mMarkerWidth = icon.getWidth();
      mMarkerHeight = icon.getHeight();
    } else {
      mMarkerWidth = 0;
      mMarkerHeight = 0;
    }
    mTextPaint = new Paint();
    mTextPaint.setTextAlign(Paint.Align.LEFT);
    Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    mTextPaint.setTypeface(font);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setStrokeWidth(DimensionUtil.dip2px(getContext(), 1.5f));
  }

  private void drawBubble(Canvas canvas) {
    Paint bgPaint = new Paint();
    bgPaint.setAntiAlias(true);
    bgPaint.setColor(mBgColor);
    bgPaint.setAlpha(255);

    RectF rect = new RectF();
    rect.set(0, 0, mBubbleWidth, mBubbleHeight - mBubbleTailSize);
    // When the icon is wider, the bubble is shifted to center it; for example, a bubble 60 wide
    // over an icon 100 wide gives left = 20.
    int left = mBubbleWidth >= mMarkerWidth ? 0 : (mMarkerWidth - mBubbleWidth) / 2;
    int bubbleCanvasId = canvas.save();
    canvas.translate(left, 0);
    canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, bgPaint);

    // The bubble tail is a square rotated by 45 degrees below the bubble body
    int x = mBubbleWidth / 2;
    // Rotated 45 degrees, the square's half-diagonal is tail × √2, so this center puts the lower
    // tip at mBubbleHeight while the upper part overlaps the body. For example, tail 8 gives y =
    // height − 11, and the tip reaches about height + 0.3.
    int y = mBubbleHeight - ((int) (mBubbleTailSize * Math.sqrt(2)));
    rect.set(x - mBubbleTailSize, y - mBubbleTailSize, x + mBubbleTailSize, y + mBubbleTailSize);
    int blockCanvasId = canvas.save();
    canvas.rotate(45, rect.centerX(), rect.centerY());
    canvas.drawRoundRect(rect, 2, 2, bgPaint);
    // Restores the nested saves from innermost to outermost, undoing the rotation and then the
    // translation.
    canvas.restoreToCount(blockCanvasId);
    canvas.restoreToCount(bubbleCanvasId);
  }

  private void drawMarkerIcon(Canvas canvas) {
    if (mMarkerIcon == null) {
      return;
    }
    Paint bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    int left = 0;
    if (mMarkerWidth < mBubbleWidth) {
      left = (mBubbleWidth - mMarkerWidth) / 2;
    }

    int bitmapCanvasId = canvas.save();
    // The icon starts below the full bubble, including its tail, plus the margin.
    canvas.translate(left, mBubbleHeight + mBubbleMargin);
    canvas.drawBitmap(mMarkerIcon, 0, 0, bitmapPaint);
    canvas.restoreToCount(bitmapCanvasId);
  }

  private void drawText(Canvas canvas) {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    // top is negative and bottom is positive, so subtracting half their sum from the body's
    // midpoint centers the glyph box vertically in the bubble body.
    float fontTotalHeight = metrics.top + metrics.bottom;
    int textY = (int) ((mBubbleHeight - mBubbleTailSize) / 2 - fontTotalHeight / 2);
    int left = 0;
    if (mBubbleWidth < mMarkerWidth) {
      left = (mMarkerWidth - mBubbleWidth) / 2;
    }
    canvas.drawText(mContent, left + mPadding, textY, mTextPaint);

  }

  @Override
  public MarkerStyle bindData(JSONObject json) {
    Context context = getContext();
    // Without a context, dp values cannot be converted, so every style field keeps its previous
    // value.
    if (context == null) {
      return this;
    }
    mContent = json.getString("content");
    mTextColor = H5MapUtils.convertRGBAColor(json.getString("color"));
    mFontSize = DimensionUtil.dip2px(context, H5MapUtils.getFloatValue(json, "fontSize",
            14.0f));
    mBorderRadius = DimensionUtil.dip2px(context, H5MapUtils.getFloatValue(json, "borderRadius",
            20.0f));
    mBgColor = H5MapUtils.convertRGBAColor(json.getString("bgColor"), Color.WHITE);
    mPadding = DimensionUtil.dip2px(context, H5MapUtils.getFloatValue(json, "padding",
            10.0f));
    // Vertical padding is derived from the font size rather than read from JSON.
    mTopBottomPadding = mFontSize / 2;
    mBubbleTailSize = DimensionUtil.dip2px(context, 4.0f);
    mBubbleMargin = DimensionUtil.dip2px(context, 5.0f);

    mTextPaint.setColor(mTextColor);
    mTextPaint.setTextSize(mFontSize);
    return this;
  }

  @Override
  public void getBitmapImpl(Callback callback) {
    // Needs mMeasuredWidth and mMeasuredHeight from measure. Text is drawn after the bubble so it
    // appears on top.
    Bitmap markerLabel = Bitmap.createBitmap(mMeasuredWidth, mMeasuredHeight, Bitmap.Config.ARGB_8888);
    Canvas markerLabelCanvas = new Canvas(markerLabel);
    drawBubble(markerLabelCanvas);
    drawText(markerLabelCanvas);
    drawMarkerIcon(markerLabelCanvas);
    callback.call(markerLabel, 0);
  }

  @Override
  public boolean measure() {
    Rect bounds = new Rect();
    // Relies on mContent and the text size set by bindData.
    mTextPaint.getTextBounds(mContent, 0, mContent.length(), bounds);
    // For example, text bounds 80 wide with padding 20 give a bubble 120 wide.
    mBubbleWidth = bounds.width() + 2 * mPadding;
    mBubbleHeight = bounds.height() + 2 * mTopBottomPadding + mBubbleTailSize;
    mMeasuredWidth = Math.max(mBubbleWidth, mMarkerWidth);
    // This equals mBubbleHeight plus the icon height and the gap above the icon.
    mMeasuredHeight = bounds.height() + 2 * mTopBottomPadding + mBubbleTailSize + mMarkerHeight + mBubbleMargin;
    return true;
  }
}
