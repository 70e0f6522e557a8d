/*
 * Draws a train's route as one horizontal strip: station names, a dot per station, line segments
 * between them, "始"/"终" badges on the boarding and alighting stations, and a logo at the train's
 * current position. updateStation stores the station list and resets progress.
 * getCurrentStationInfo uses the current time to work out the current leg and how far along it the
 * train is. initCurrentStyle then picks the layout width and spacing and invalidates. During
 * onDraw, canvasTrainLine records the logo position in mCurrentPosition and mCurrentScroller, and
 * canvasTrainLogo reads those values afterwards, so segments must be drawn before the logo.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.plugin.trip.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import pelmelix.common.utils.DateUtils;

import unnamed.ScreenUtil2;

public class CrgtTrainView extends View {

    public float mSpaceWidth; //两个车站之间的间距
    /**
     * Gap between stations when there are more than four. The view then grows by this much per
     * extra station instead of fitting the screen.
     */
    public float mSpaceWidthFree = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

    public float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());  // text title size
    public float mTextCenterSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());  // center flag text size

    public float mPointHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    public float mSpaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

    public float mRectHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

    /**
     * Both values come from mSpaceHeight (80dp) at field initialisation. The route line sits at y
     * = 80/2.5 = 32dp and the side padding is 80/4 = 20dp. Changing mSpaceHeight later does not
     * update them.
     */
    public float mMiddleHeight = mSpaceHeight / 2.5f, mMargeSpace = mSpaceHeight / 4; //站点中间高度，站点之间左右间隔

    public float mRectMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

    public float mAllWidth; //View总宽度

    public float mStartTextWidth, mEndTextWidth;

    /**
     * mCurrentStation of -1 means no leg was matched, so the train has not left the first station.
     * getCurrentStationInfo only overwrites the start and end indexes when a name matches, so an
     * unmatched name keeps the previous index.
     */
    public int mStartPosition = 0, mEndPosition = 1, mCurrentStation = -1;

    public List<TrainNodeEntity> mStations;

    public int mStationSize;

    public Paint mPaintText, mPaintPoint, mPaintUnderLine, mPaintCenterText, mBackgroundPaint;

    public RectF mBoundBackground;

    public Paint mPaintBlueUnderLine, mPaintBlueDashLine, mPaintDashLine;

    public Rect mBound, mBoundText;

    /**
     * mNextPercent is the fraction of the current leg already travelled (0 to 1). mCurrentPosition
     * is the logo's x. mCurrentScroller is the x handed to the callback. mCenterTextDistance is
     * the baseline offset that centres badge text vertically on a given y.
     */
    public float mNextPercent, mCurrentScroller, mCurrentPosition = -1, mCenterTextDistance;

    /**
     * Set by initCurrentStyle: true for more than four stations. It selects which set of x
     * formulas every draw method uses.
     */
    public boolean isFreeModel = true; //是否自定义两站间距 站点超过4站就自定义

    /**
     * Becomes true on the first onMeasure. From then on, initCurrentStyle also writes the new
     * width into the layout params so the parent re-lays out the view.
     */
    public boolean needRetryMeasure = false;

    public Bitmap mLogo;

    public TrainLeftDistance changeLogoCallback;

    public CrgtTrainView(Context context) {
        super(context);
        initView();
    }

    public CrgtTrainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrgtTrainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CrgtTrainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 初始化自定义View 控件
     */
    private void initView() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mPaintText = new Paint();
        mPaintText.setColor(Color.parseColor("#323233"));
        mPaintText.setTextSize(mTextSize);
        mPaintText.setAntiAlias(true);
        mPaintText.setFakeBoldText(true);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStrokeWidth(5);
        mBackgroundPaint.setColor(Color.parseColor("#266EFF"));
        mBackgroundPaint.setAntiAlias(true);

        mPaintCenterText = new Paint();
        mPaintCenterText.setColor(Color.WHITE);
        mPaintCenterText.setTextSize(mTextCenterSize);
        mPaintCenterText.setAntiAlias(true);

        mPaintUnderLine = new Paint();
        mPaintUnderLine.setColor(Color.parseColor("#CFD6E6"));
        mPaintUnderLine.setStrokeWidth(5);
        mPaintUnderLine.setAntiAlias(true);

        mPaintBlueUnderLine = new Paint();
        mPaintBlueUnderLine.setColor(Color.parseColor("#266EFF"));
        mPaintBlueUnderLine.setStrokeWidth(5);
        mPaintBlueUnderLine.setAntiAlias(true);

        mPaintPoint = new Paint();
        mPaintPoint.setColor(Color.parseColor("#CFD6E6"));
        mPaintPoint.setStrokeWidth(mPointHeight);
        mPaintPoint.setStyle(Paint.Style.FILL);
        mPaintPoint.setAntiAlias(true);

        mBound = new Rect();
        mBoundText = new Rect();
        mBoundBackground = new RectF();

        // The badge background is a 20dp by 16dp rect anchored at the origin. It is positioned by
        // translating the canvas, not by moving the rect.
        mBoundBackground.top = 0;
        mBoundBackground.left = 0;
        mBoundBackground.right = mSpaceHeight / 4;
        mBoundBackground.bottom = mRectHeight;

        // 蓝色虚线
        mPaintBlueDashLine = new Paint();
        Path path = new Path();
        path.addCircle(0, 0, mPointHeight / 4, Path.Direction.CCW);
        // Stamps the small circle every 20px along the stroke with phase 0, which turns a straight
        // line into a dotted one.
        PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(path, 20, 0, PathDashPathEffect.Style.ROTATE);
        mPaintBlueDashLine.setPathEffect(pathDashPathEffect);
        mPaintBlueDashLine.setColor(Color.parseColor("#266EFF"));
        mPaintBlueDashLine.setAntiAlias(true);
        mPaintBlueDashLine.setStrokeWidth(mPointHeight / 4);

        // The grey dotted paint reuses the same effect instance as the blue one, so the two differ
        // only in colour.
        mPaintDashLine = new Paint();
        path.addCircle(0, 0, mPointHeight / 4, Path.Direction.CCW);
        mPaintDashLine.setPathEffect(pathDashPathEffect);
        mPaintDashLine.setColor(Color.parseColor("#CFD6E6"));
        mPaintDashLine.setAntiAlias(true);
        mPaintDashLine.setStrokeWidth(mPointHeight / 4);

        Paint.FontMetrics fontMetrics = mPaintCenterText.getFontMetrics();
        // (bottom - top) / 2 - bottom is the distance from the text's visual centre down to its
        // baseline. Adding it to mMiddleHeight centres the badge glyph on the route line.
        mCenterTextDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        mLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.trip_icon_train_logo);
    }

    /**
     * 测量站点名称文字宽度
     */
    private void measureTextWidth(List<TrainNodeEntity> stations, int posit, Rect rect) {
        TrainNodeEntity pointX = stations.get(posit);
        mPaintText.getTextBounds(pointX.name, 0, pointX.name.length(), rect);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        needRetryMeasure = true;
        // Reports the computed width and a fixed 80dp height, ignoring the parent's specs. Before
        // updateStation, mAllWidth is 0, so the view measures zero wide.
        setMeasuredDimension((int) mAllWidth, (int) mSpaceHeight);
    }

    /**
     * 绘制站点循环
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mStations || mStations.isEmpty()) {
            return;
        }
        for (int i = 0; i < mStationSize; i++) {
            // The name bounds must go into mBound first, because the next three calls read this
            // station's name width from it.
            measureTextWidth(mStations, i, mBound); //计算文字宽高

            canvasDrawCityText(canvas, mStations.get(i).name, i, mBound);

            canvasTrainLine(canvas, i, mStations, mBound);

            canvasTrainPoint(canvas, i, mBound);

            canvasStartEndFlag(canvas, i, mBound);

        }
        // Drawn after the loop so the logo sits on top and uses the position canvasTrainLine
        // recorded during the loop.
        canvasTrainLogo(canvas);
    }

    /**
     * 绘制城市的名字
     */
    private void canvasDrawCityText(Canvas canvas, String name, int posit, Rect boundText) {
        // Stations already reached are greyed out and upcoming ones stay dark. Nothing is greyed
        // while mCurrentStation is -1.
        mPaintText.setColor(Color.parseColor(posit <= mCurrentStation ? "#969799" : "#323233"));
        float left;
        float width = boundText.width();
        float textHeight = boundText.height();
        // The first name is left-aligned at the padding. In the fixed layout each station centres
        // in its slot at padding + (i + 0.5) * gap. For example, a width of 300 with padding 20
        // and four stations gives gap (300 - 40) / 4 = 65, so station 1 centres at 20 + 130 - 32.5
        // = 117.5. In the free layout, station i centres at padding + i * gap + startWidth / 2.
        if (posit == 0) {
            left = mMargeSpace;
        } else if (posit == mStationSize - 1) {
            if (!isFreeModel) {
                left = mAllWidth - mMargeSpace - width;
            } else {
                left = mMargeSpace + posit * mSpaceWidth - width / 2 + mStartTextWidth / 2;
            }
        } else {
            if (!isFreeModel) {
                left = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2 - width / 2;
            } else {
                left = mMargeSpace + posit * mSpaceWidth - width / 2 + mStartTextWidth / 2;
            }
        }
        // Baseline sits below the line by the badge height plus the text height, so names appear
        // under the dots and badges.
        canvas.drawText(name, left, mMiddleHeight + textHeight + mRectHeight, mPaintText);
    }

    /**
     * 绘制线路中间起始点或者终点标志
     */
    private void canvasStartEndFlag(Canvas canvas, int posit, Rect boundText) {
        String star = "始";
        float textMarge, backMarge, textMargeRight;
        // Badge for the boarding station. It is blue once the train has reached that station
        // (mCurrentStation >= posit) and grey before.
        if (mStartPosition == posit) {
            mPaintCenterText.getTextBounds(star, 0, star.length(), mBoundText);
            canvas.save();

            float textWidth = mBoundText.width();
            float backWidth = mBoundBackground.width();
            float backHeight = mBoundBackground.height();
            float width = boundText.width();
            if (posit == 0) {
                textMarge = mMargeSpace + width / 2 - textWidth / 2;
                backMarge = mMargeSpace + width / 2 - backWidth / 2;
            } else {
                if (isFreeModel) {
                    textMarge = mMargeSpace + mStartTextWidth / 2 + posit * mSpaceWidth - textWidth / 2;
                    backMarge = mMargeSpace + mStartTextWidth / 2 + posit * mSpaceWidth - backWidth / 2;
                } else {
                    textMarge = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2 - textWidth / 2;
                    backMarge = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2 - backWidth / 2;
                }
            }

            mBackgroundPaint.setColor(Color.parseColor(mCurrentStation >= posit ? "#266EFF" : "#B8BECC"));
            // Moves the origin so the rect is centred on the station's x and straddles the route
            // line. restore undoes the move before the text is drawn in untranslated coordinates.
            canvas.translate(backMarge, mMiddleHeight - backHeight / 2);
            canvas.drawRoundRect(mBoundBackground, mRectHeight / 2, mRectHeight / 2, mBackgroundPaint);
            canvas.restore();
            canvas.drawText(star, textMarge, mMiddleHeight + mCenterTextDistance, mPaintCenterText);
        }
        String end = "终";
        if (mEndPosition == posit) {
            mPaintCenterText.getTextBounds(end, 0, end.length(), mBoundText);
            canvas.save();
            float textWidth = mBoundText.width();

            float backWidth = mBoundBackground.width();
            float backHeight = mBoundBackground.height();
            float width = boundText.width();
            // For the last station, the badge centres on the middle of the last name, which is the
            // same x canvasTrainPoint uses for the final dot. textMargeRight is the glyph's left
            // edge.
            if (posit == mStationSize - 1) {
                backMarge = mAllWidth - mMargeSpace - width / 2 - backWidth / 2;
                textMarge = mAllWidth - mMargeSpace - width / 2;
                textMargeRight = textMarge - textWidth / 2;
            } else {
                if (isFreeModel) {
                    textMargeRight = mMargeSpace + mStartTextWidth / 2 + posit * mSpaceWidth - textWidth / 2;
                    backMarge = mMargeSpace + mStartTextWidth / 2 + posit * mSpaceWidth - backWidth / 2;
                } else {
                    backMarge = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2 - backWidth / 2;
                    textMarge = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2;
                    textMargeRight = textMarge - textWidth / 2;
                }
            }

            // Same colour rule as the start badge, written the other way round: grey until the
            // train reaches the alighting station.
            mBackgroundPaint.setColor(Color.parseColor(mCurrentStation < posit ? "#B8BECC" : "#266EFF"));
            canvas.translate(backMarge, mMiddleHeight - backHeight / 2);
            canvas.drawRoundRect(mBoundBackground, mRectHeight / 2, mRectHeight / 2, mBackgroundPaint);
            canvas.restore();
            canvas.drawText(end, textMargeRight, mMiddleHeight + mCenterTextDistance, mPaintCenterText);
        }
    }

    /**
     * 绘制车次的数据图，点之间的连接
     */
    private void canvasTrainLine(Canvas canvas, int posit, List<TrainNodeEntity> stations, Rect boundText) {
        // Each station draws the segment to the following one, so n stations give n - 1 segments.
        if (posit != mStationSize - 1) { //过滤最后一个点不用 连接画线处理
            int nextPosit = posit + 1;
            float currentX, toX;
            String nameNext = stations.get(nextPosit).name;
            mPaintText.getTextBounds(nameNext, 0, nameNext.length(), mBoundText);
            float width = boundText.width();
            float nextWidth = mBoundText.width();

            // In the free layout these ends coincide with the end dots. mAllWidth was built from
            // padding, gaps and half the first and last name widths. So mAllWidth - padding -
            // endWidth / 2 equals padding + (n - 1) * gap + startWidth / 2.
            if (isFreeModel) {
                toX = mMargeSpace + nextPosit * mSpaceWidth + mStartTextWidth / 2;
                currentX = mMargeSpace + posit * mSpaceWidth + mStartTextWidth / 2;
            } else {
                if (posit == 0) {
                    currentX = mMargeSpace + width / 2;
                } else {
                    currentX = mMargeSpace + nextPosit * mSpaceWidth - mSpaceWidth / 2;
                }
                if (posit == mStationSize - 2) {
                    toX = mAllWidth - mMargeSpace - nextWidth / 2;
                } else {
                    toX = mMargeSpace + (posit + 2) * mSpaceWidth - mSpaceWidth / 2;
                }
            }

            // Legs inside the passenger's trip are solid and the others dotted. The grey line is
            // always drawn first and blue is painted over the covered part.
            if (posit >= mStartPosition && posit < mEndPosition) {
                canvas.drawLine(currentX, mMiddleHeight, toX, mMiddleHeight, mPaintUnderLine);
                // A fully travelled leg is drawn blue end to end, and the logo moves to its end.
                // Because the loop ascends, the last travelled leg decides the final position.
                if (posit < mCurrentStation) {
                    mCurrentScroller = mCurrentPosition = toX;
                    canvas.drawLine(currentX, mMiddleHeight, toX, mMiddleHeight, mPaintBlueUnderLine);
                } else if (posit == mCurrentStation) {
                    // A partly travelled leg is blue up to the fraction covered. For example,
                    // currentX 100, toX 200 and mNextPercent 0.25 put the logo at 125, while the
                    // callback gets the leg start, 100.
                    float current = (toX - currentX) * mNextPercent;
                    mCurrentPosition = currentX + current;
                    mCurrentScroller = currentX;
                    canvas.drawLine(currentX, mMiddleHeight, mCurrentPosition, mMiddleHeight, mPaintBlueUnderLine);
                }
            } else {
                canvas.drawLine(currentX, mMiddleHeight, toX, mMiddleHeight, mPaintDashLine);
                if (posit < mCurrentStation) {
                    mCurrentScroller = mCurrentPosition = toX;
                    canvas.drawLine(currentX, mMiddleHeight, toX, mMiddleHeight, mPaintBlueDashLine);
                } else if (posit == mCurrentStation) {
                    float current = (toX - currentX) * mNextPercent;
                    mCurrentPosition = currentX + current;
                    mCurrentScroller = currentX;
                    canvas.drawLine(currentX, mMiddleHeight, mCurrentPosition, mMiddleHeight, mPaintBlueDashLine);
                }
            }
        }
    }

    public void setChangeLogoCallback(TrainLeftDistance changeLogoCallback) {
        this.changeLogoCallback = changeLogoCallback;
    }

    /**
     * 绘制logo
     */
    private void canvasTrainLogo(Canvas canvas) {
        // Before boarding, the boarding station is shown as 出发站. Past the alighting station, the
        // destination is shown as 目的地. Otherwise the next station is shown as 下一站, falling back to
        // the destination when the train is at the last station.
        String logoName;
        String status = "目的地";
        if (mCurrentStation < mStartPosition) {
            logoName = mStations.get(mStartPosition).name;
            status = "出发站";
        } else if (mCurrentStation != mStartPosition && mCurrentStation >= mEndPosition) {
            logoName = mStations.get(mEndPosition).name;
        } else {
            if (mCurrentStation + 1 <= mStationSize - 1) {
                logoName = mStations.get(mCurrentStation + 1).name;
                status = "下一站";
            } else {
                logoName = mStations.get(mEndPosition).name;
            }
        }
        // Every branch reports the same values except one. When mCurrentStation is the last index,
        // the offset is shifted left by half of that station's name width.
        if (changeLogoCallback != null) {
            if (mStationSize > 0) {
                if ((mStationSize - 1) >= mCurrentStation) {
                    if (mCurrentStation == -1) {
                        changeLogoCallback.onChange(mCurrentScroller, logoName, status);
                    } else if (mStations.size() - 1 > mCurrentStation) {
                        changeLogoCallback.onChange(mCurrentScroller, logoName, status);
                    } else {
                        String lastText = mStations.get(mCurrentStation).name;
                        mPaintText.getTextBounds(lastText, 0, lastText.length(), mBound);
                        changeLogoCallback.onChange(mCurrentScroller - mBound.width() / 2, logoName, status);
                    }
                } else {
                    changeLogoCallback.onChange(mCurrentScroller, logoName, status);
                }
            } else {
                changeLogoCallback.onChange(mCurrentScroller, logoName, status);
            }
        }
        // mCurrentPosition starts at -1 and is only set by a travelled or current leg, so before
        // departure no logo is drawn. updateStation resets it to -1.
        if (mCurrentPosition == -1) {
            return;
        }
        // The bitmap is centred both horizontally on the recorded x and vertically on the route
        // line.
        canvas.drawBitmap(mLogo, mCurrentPosition - mLogo.getWidth() / 2.f, mMiddleHeight - mLogo.getHeight() / 2.f, mPaintText);
    }

    /**
     * 绘制数据节点
     */
    private void canvasTrainPoint(Canvas canvas, int posit, Rect boundText) {
        // Dots up to and including the current station are blue; the rest stay grey.
        if (posit <= mCurrentStation && mCurrentStation != -1) {
            mPaintPoint.setColor(Color.parseColor("#266EFF"));
        } else {
            mPaintPoint.setColor(Color.parseColor("#CFD6E6"));
        }

        float width = boundText.width();
        float currentX;
        // The end dots are placed from the name widths, matching the segment ends, and the inner
        // dots use the same grid as the names.
        if (posit == 0) {
            currentX = mMargeSpace + width / 2;
        } else if (posit == mStationSize - 1) {
            currentX = mAllWidth - mMargeSpace - width / 2;
        } else {
            if (isFreeModel) {
                currentX = mMargeSpace + posit * mSpaceWidth + mStartTextWidth / 2;
            } else {
                currentX = mMargeSpace + (posit + 1) * mSpaceWidth - mSpaceWidth / 2;
            }
        }
        canvas.drawCircle(currentX, mMiddleHeight, mPointHeight / 2, mPaintPoint);
    }

    /**
     * 设置参数更新View
     */
    public void updateStation(List<TrainNodeEntity> stations, @NotNull String startName, @NotNull String endName) {
        // A null list is stored as is, so onDraw sees null and draws nothing.
        mStations = stations;
        if (null == mStations) {
            return;
        }
        mStationSize = mStations.size();
        mStations = stations;
        // Progress values are cleared before recomputing so positions from a previous list do not
        // carry into the next draw.
        mNextPercent = 0;
        mCurrentPosition = -1;
        mCurrentScroller = 0;
        getCurrentStationInfo(stations, startName, endName);
        initCurrentStyle();
    }

    /**
     * 根据车站数目，初始化View或者样式大小
     */
    private void initCurrentStyle() {
        // Above four stations, the gap is a fixed 100dp and the width is derived from the content.
        // For example, six stations with padding 20dp give 40 + 500 + (startWidth + endWidth) / 2.
        if (mStationSize > 4) {
            mSpaceWidth = mSpaceWidthFree;
            String startText = mStations.get(0).name;
            String endText = mStations.get(mStationSize - 1).name;
            mPaintText.getTextBounds(startText, 0, startText.length(), mBound);
            mStartTextWidth = mBound.width();

            mPaintText.getTextBounds(endText, 0, endText.length(), mBound);
            mEndTextWidth = mBound.width();
            mAllWidth = mMargeSpace * 2 + mSpaceWidth * (mStationSize - 1) + mStartTextWidth / 2 + mEndTextWidth / 2;

            isFreeModel = true;
        } else {
            // Up to four stations are fitted to the display width less 40dp (mSpaceHeight / 2) and
            // 24dp, then split into equal slots, one per station.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (null != wm && null != wm.getDefaultDisplay()) {
                mAllWidth = wm.getDefaultDisplay().getWidth() - (mSpaceHeight / 2) - mRectMargin;
            } else {
                mAllWidth = ScreenUtil2.screenWidth - (mSpaceHeight / 2) - mRectMargin;
            }
            mSpaceWidth = (mAllWidth - 2 * mMargeSpace) / mStationSize;

            isFreeModel = false;
        }

        // Only after the first measure: the new width is pushed through the layout params to
        // trigger a fresh layout.
        if (needRetryMeasure) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) mAllWidth;
            setLayoutParams(layoutParams);
        }
        invalidate();
    }

    /**
     * 根据时间获取当前站点位置
     */
    private void getCurrentStationInfo(List<TrainNodeEntity> stations, String startCity, String endCity) {
        // Every consecutive pair is checked without breaking, so later matches overwrite earlier
        // ones and mCurrentStation ends at the furthest leg reached. The current time is compared
        // with the stations' realtime fields as values on one scale.
        mCurrentStation = -1;
        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
        int size = stations.size();
        for (int i = 0; i < size - 1; i++) {
            TrainNodeEntity current = stations.get(i);
            TrainNodeEntity next = stations.get(i + 1);
            if (TextUtils.equals(startCity, current.name)) {
                mStartPosition = i;
            }
            if (TextUtils.equals(endCity, next.name)) {
                mEndPosition = i + 1;
            }
            // For example, a departure at 10:00, an arrival at 11:00 and a current time of 10:15
            // give leg i with a fraction of 0.25. Being strictly between the two times also makes
            // the denominator positive. Exactly at a departure time, neither branch fires and the
            // value from the previous pair stands.
            if (currentTime > current.getRealtimeStart() && currentTime < next.getRealtimeArrive()) {
                mCurrentStation = i;
                long percent = currentTime - current.getRealtimeStart();
                mNextPercent = (float) percent / (next.getRealtimeArrive() - current.getRealtimeStart());
            } else if (currentTime >= next.getRealtimeArrive()) {
                mCurrentStation = i + 1;
            }
        }
    }

    /**
     * canvasTrainLogo calls this on every onDraw, so implementations run once per frame.
     */
    public interface TrainLeftDistance {
        /**
         * @param position  horizontal offset of the train logo
         * @param state     station name shown next to the logo
         * @param logoState label of that station
         */
        void onChange(float position, String state, String logoState);
    }
}
