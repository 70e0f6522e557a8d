/*
 * Turns an ordered list of footprint items into numbered route lines on the map and places their
 * markers. Neighbouring items are projected to screen points and become LineBean segments.
 * Repeated segments between the same two points are bent into quadratic Bezier arcs on alternating
 * sides, and other segments stay straight. Each drawn line gets a GeoJSON source, a line layer and
 * a rotated number badge, which yield places at the first spot clear of other badges and marker
 * boxes. The sources, layers and timed-draw subscription live in static state, and clear removes
 * them together.
 */
package com.se.semapsdk.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.se.business.adapter.FooterMarkerAdapter;
import com.se.business.adapter.FooterMarkerPointAdapter;
import com.se.business.markerview.FooterMarkerView;
import com.se.business.markerviewoptions.FooterMarkerViewOptions;
import com.se.business.model.FootMarkBean;
import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Point;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;
import com.se.semapsdk.model.LineBean;
import com.se.semapsdk.model.LineNumBean;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.layers.LineLayer;
import com.se.semapsdk.style.layers.PropertyFactory;
import com.se.semapsdk.style.layers.SymbolLayer;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Observable;
import unnamed.Observer;
import unnamed.Schedulers;
import unnamed.Disposable;

import static com.se.semapsdk.style.layers.PropertyFactory.lineCap;
import static com.se.semapsdk.style.layers.PropertyFactory.lineColor;
import static com.se.semapsdk.style.layers.PropertyFactory.lineDasharray;
import static com.se.semapsdk.style.layers.PropertyFactory.lineOpacity;
import static com.se.semapsdk.style.layers.PropertyFactory.lineWidth;

/**
 * 绘制足迹轨迹
 */
public class BezierUtils {

    /**
     * Counter that keeps each line source and layer id unique. arcLine, straightLine and
     * drawDynamicLine all increment it, and clear never resets it, so ids keep growing across
     * redraws.
     */
    private static long lineIndex = 0;
    /**
     * Separate counter for the badge image, source and layer ids built in generateLineNum. It is
     * distinct from the per-call segment numbers shown inside the badges.
     */
    private static long lineNum = 0;
    /**
     * Every source this class adds to the map, kept so clear can remove it. Being static, the list
     * is shared by all controllers.
     */
    private static List<Source> sources = new ArrayList<>();
    /**
     * Every layer this class adds, both line layers and badge symbol layers. enableLines and clear
     * walk this list.
     */
    private static List<Layer> layers = new ArrayList<>();
    /**
     * Subscription of the running timed draw from drawLineSmoothly. It is held so that a new call
     * or clear can stop the remaining ticks.
     */
    private static Disposable disposable = null;

    /**
     * Shows or hides every tracked layer, badges included, without removing anything. Layers added
     * after this call are not affected.
     */
    public static void enableLines(boolean flag) {
        for (Layer layer : layers) {
            if (flag) {
                layer.setProperties(PropertyFactory.visibility("visible"));
            } else {
                layer.setProperties(PropertyFactory.visibility("none"));
            }
        }
    }

    /**
     * Builds one LineBean per pair of neighbouring items, in screen pixels at the current camera.
     * It returns null for a null controller or a null or empty list, and an empty list for a
     * single item. Each item's centerX and centerY must be non-null numeric strings, because
     * equals is called on them and Double.valueOf throws on anything unparsable.
     */
    private static List<LineBean> initLineData(LKMapController lkMapController, List<FootMarkBean.ItemsBean> datas, Context context) {
        if (datas == null || datas.size() == 0 || lkMapController == null) {
            return null;
        }

        List<LineBean> lineBeans = new ArrayList<>();
        // Offset unit for repeated segments, converted from 30dp to pixels.
        float arcHeight = MathUtils.dp2px(context, 30);
        Projection projection = lkMapController.getProjection();
        // Local count that shadows the static field. It numbers only the kept segments, starting
        // from 1, so pairs dropped as duplicates take no number.
        int lineNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            // The last item has no successor, so it serves only as the end of the previous pair.
            if (i < datas.size() - 1) {
                FootMarkBean.ItemsBean itemsBean = datas.get(i);
                FootMarkBean.ItemsBean nextItemsBean = datas.get(i + 1);
                String centerX = itemsBean.getCenterX();
                String centerY = itemsBean.getCenterY();
                String nextCenterX = nextItemsBean.getCenterX();
                String nextCenterY = nextItemsBean.getCenterY();
                // Identical coordinate strings mean a zero-length segment, which is skipped and
                // gets no number. The comparison is textual, so "1.0" and "1.00" count as
                // different points.
                if (centerX.equals(nextCenterX) && centerY.equals(nextCenterY)) {
                    continue;
                }
                // centerY is used as latitude and centerX as longitude.
                LatLng start = new LatLng(Double.valueOf(centerY), Double.valueOf(centerX));
                LatLng end = new LatLng(Double.valueOf(nextCenterY), Double.valueOf(nextCenterX));

                // Working in pixels lets the arc offset be a fixed screen distance. The curve is
                // therefore shaped by the zoom and rotation at call time.
                PointF startPointF = projection.toScreenLocation(start);
                PointF endPointF = projection.toScreenLocation(end);
                lineNum++;
                LineBean lineBean = new LineBean();
                int size = 0;
                // Counts earlier segments that join the same two screen points in either
                // direction. Exact float equality is used, so points that differ by a fraction of
                // a pixel count as different.
                for (int j = 0; j < lineBeans.size(); j++) {
                    LineBean temp = lineBeans.get(j);
                    PointF tempStart = temp.getStart();
                    PointF tempEnd = temp.getEnd();
                    if ((startPointF.x == tempStart.x && startPointF.y == tempStart.y
                            && endPointF.x == tempEnd.x && endPointF.y == tempEnd.y)
                            || (startPointF.x == tempEnd.x && startPointF.y == tempEnd.y
                            && endPointF.x == tempStart.x && endPointF.y == tempStart.y)) {
                        size++;
                    }
                }

                // size picks the side and distance of the bend: 0 keeps the line straight, odd
                // sizes bend to the positive side and even sizes to the negative side, and each
                // pair moves one arcHeight farther out. With arcHeight 90px, size 1 gives +90,
                // size 2 gives -90, size 3 gives +180 and size 4 gives -180. The integer division
                // runs before the multiplication, so each step is a whole arcHeight.
                float arcValue = 0;
                boolean isArc;
                if (size == 0) {
                    isArc = false;
                } else {
                    isArc = true;
                    if (size % 2 == 0) {
                        arcValue = -1 * ((size / 2) * arcHeight);
                    } else {
                        arcValue = ((size + 1) / 2) * arcHeight;
                    }
                }

                // The bean keeps only screen points. arcLine and straightLine turn them back into
                // coordinates with the same projection.
                lineBean.setStart(startPointF);
                lineBean.setEnd(endPointF);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(arcValue);
                lineBean.setArc(isArc);
                lineBeans.add(lineBean);
            }
        }

        return lineBeans;
    }

    /**
     * Pairs items the same way as initLineData, but every segment stays straight and also carries
     * its geographic endpoints, which drawLineSmoothly passes to the controller. Null returns and
     * duplicate skipping follow the same rules as initLineData.
     */
    private static List<LineBean> initStraightLineData(LKMapController lkMapController, List<FootMarkBean.ItemsBean> datas, Context context) {
        if (datas == null || datas.size() == 0 || lkMapController == null) {
            return null;
        }

        List<LineBean> lineBeans = new ArrayList<>();
        Projection projection = lkMapController.getProjection();
        int lineNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (i < datas.size() - 1) {
                FootMarkBean.ItemsBean itemsBean = datas.get(i);
                FootMarkBean.ItemsBean nextItemsBean = datas.get(i + 1);
                String centerX = itemsBean.getCenterX();
                String centerY = itemsBean.getCenterY();
                String nextCenterX = nextItemsBean.getCenterX();
                String nextCenterY = nextItemsBean.getCenterY();
                if (centerX.equals(nextCenterX) && centerY.equals(nextCenterY)) {
                    continue;
                }
                LatLng start = new LatLng(Double.valueOf(centerY), Double.valueOf(centerX));
                LatLng end = new LatLng(Double.valueOf(nextCenterY), Double.valueOf(nextCenterX));

                PointF startPointF = projection.toScreenLocation(start);
                PointF endPointF = projection.toScreenLocation(end);
                lineNum++;
                LineBean lineBean = new LineBean();
                int size = 0;
                for (int j = 0; j < lineBeans.size(); j++) {
                    LineBean temp = lineBeans.get(j);
                    PointF tempStart = temp.getStart();
                    PointF tempEnd = temp.getEnd();
                    if ((startPointF.x == tempStart.x && startPointF.y == tempStart.y
                            && endPointF.x == tempEnd.x && endPointF.y == tempEnd.y)
                            || (startPointF.x == tempEnd.x && startPointF.y == tempEnd.y
                            && endPointF.x == tempStart.x && endPointF.y == tempStart.y)) {
                        size++;
                    }
                }

                // arcValue is always 0 here, so none of these segments is bent.
                float arcValue = 0;

                lineBean.setStart(startPointF);
                lineBean.setEnd(endPointF);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(arcValue);
                // drawLineSmoothly draws from these coordinates, not from the screen points.
                lineBean.setStartLatLng(start);
                lineBean.setEndLatLng(end);
                lineBeans.add(lineBean);
            }
        }

        return lineBeans;
    }

    /**
     * 计算弧形上101个点经纬度 (贝塞尔曲线)
     */
    public static List<LatLng> arcPoint(LKMapController lkMapController, LineBean lineBean) {
        // Samples a quadratic Bezier curve from start to end whose control point sits arcValue
        // pixels off the chord midpoint, and returns 101 coordinates at t = 0, 0.01, up to 1. It
        // returns null when the chord is horizontal or vertical, and an empty list when the
        // projection is null.
        List<LatLng> points = new ArrayList<>();

        PointF start = lineBean.getStart();
        PointF end = lineBean.getEnd();
        float arcValue = lineBean.getArcValue();

        float P0x = start.x;
        float P0y = start.y;
        float P2x = end.x;
        float P2y = end.y;

        // A horizontal chord would divide by zero in the slope below, and a vertical one is
        // rejected along with it. On null, arcLine falls back to a straight line.
        if (P0x == P2x || P0y == P2y) {
            return null;
        }

        //求斜率k1
        double k1 = -((P0x - P2x) / (P0y - P2y));
        //求中点
        double centerX = (P0x + P2x) * 0.5;
        double centerY = (P0y + P2y) * 0.5;

        // k1 is the slope of the chord's perpendicular bisector, the negative inverse of the chord
        // slope. Moving from the midpoint by dx = sqrt(arc² / (1 + k1²)) and dy = k1·dx covers
        // exactly |arcValue| pixels. A positive arcValue picks the side with larger x, and zero or
        // negative picks the side with smaller x. Example: chord (0,0) to (100,100) gives k1 = -1,
        // and with arcValue 90, dx ≈ 63.6, so the control point is about (113.6, -13.6).
        float P1x;
        float P1y;
        if (arcValue > 0) {
            P1x = (float) (centerX + Math.sqrt(arcValue * arcValue / (1.0 + k1 * k1)));
            P1y = (float) (centerY + k1 * P1x - k1 * centerX);
        } else {
            P1x = (float) (centerX - Math.sqrt(arcValue * arcValue / (1.0 + k1 * k1)));
            P1y = (float) (centerY + k1 * P1x - k1 * centerX);
        }
        Projection projection = lkMapController.getProjection();
        if (projection != null) {
            // Each sample is (1-r)²·P0 + 2r(1-r)·P1 + r²·P2, written with i·0.01 in place of r, so
            // r = 0 gives the start and r = 1 the end. Points map back to coordinates with the
            // same projection, so the bend is fixed in pixels at the current zoom.
            for (int i = 0; i < 101; i++) {
                float r = 0.01f * i;
                float a = (1.0f - r) * (1.0f - r) * P0x + i * 2 * 0.01f * (1.0f - r) * P1x + r * i * 0.01f * P2x;
                float b = (1.0f - r) * (1.0f - r) * P0y + i * 2 * 0.01f * (1.0f - r) * P1y + r * i * 0.01f * P2y;

                PointF pointF = new PointF(a, b);
                LatLng latLng = projection.fromScreenLocation(pointF);
                points.add(latLng);
            }
        }
        return points;
    }


    /**
     * 生成LineString 类型geometry
     */
    private static String getLineGemetry(List<LatLng> points) {
        // Writes the points as a single GeoJSON Feature with a LineString geometry, each pair as
        // [longitude, latitude] as GeoJSON orders them. Null or empty input yields an empty
        // string, not a Feature.
        if (points == null || points.size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"type\": \"Feature\",\"properties\": {},\"geometry\": {\"type\": \"LineString\",\"coordinates\": [");
        for (int i = 0; i < points.size(); i++) {
            LatLng latLng = points.get(i);
            stringBuffer.append("[" + latLng.getLongitude() + "," + latLng.getLatitude() + "]");
            // A comma goes only between pairs, so the coordinates array has no trailing comma.
            if (i != points.size() - 1) {
                stringBuffer.append(",");
            }
        }

        stringBuffer.append("]}}");
        return stringBuffer.toString();
    }

    /**
     * 绘制足迹时间轴相邻点之间的线
     */
    public static void drawLine(LKMapController lkMapController, List<FootMarkBean.ItemsBean> datas, Context context) {
        // Draws every segment at once: repeated segments become arcs and first occurrences become
        // straight lines, each followed by its number badge. Nothing is drawn when initLineData
        // returns null.
        List<LineBean> lineBeans = initLineData(lkMapController, datas, context);
        if (lineBeans != null) {
            for (int i = 0; i < lineBeans.size(); i++) {
                LineBean lineBean = lineBeans.get(i);
                if (lineBean.isArc()) {
                    arcLine(lkMapController, lineBean);
                } else {
                    straightLine(lkMapController, lineBean);
                }
            }
        }
    }

    /**
     * Draws the straight segments one at a time, one per timer tick, by passing each segment's
     * geographic endpoints and the caller's listeners to the controller. Only one timed sequence
     * runs at a time, because any earlier one is disposed first. Nothing is added to the layers or
     * sources lists here, and no badges are made.
     */
    public static void drawLineSmoothly(ValueAnimator.AnimatorUpdateListener listener, Animator.AnimatorListener animatorListener,
                                        final LKMapController lkMapController, List<FootMarkBean.ItemsBean> datas, final Context context) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        final List<LineBean> lineBeans = initStraightLineData(lkMapController, datas, context);
        if (lineBeans == null) {
            return;
        }
        // Ticks every 3000 ms and stops after one tick per segment. Each tick value is used
        // directly as the index of the segment to draw. Both subscribe and observe run on the
        // main-thread scheduler, because onNext touches the map.
        Observable.interval(3000, TimeUnit.MILLISECONDS)
                .take(lineBeans.size())
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that the next drawLineSmoothly call or clear can cancel the
                        // pending ticks.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        LineBean lineBean = lineBeans.get(value.intValue());
                        lkMapController.drawLine(listener, animatorListener, lineBean.getStartLatLng(), lineBean.getEndLatLng());
                    }

                    // Errors and completion are not handled. The field keeps the finished
                    // subscription until the next call or clear disposes it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Draws a segment as a two-point line between its screen endpoints, converted back to
     * coordinates, then labels it. Ids use the "middle-line" prefix, so they never match arcLine's
     * "line" ids even when lineIndex values coincide.
     */
    private static void straightLine(LKMapController lkMapController, LineBean lineBean) {
        PointF start = lineBean.getStart();
        PointF end = lineBean.getEnd();
        Projection projection = lkMapController.getProjection();
        LatLng startLatLng = projection.fromScreenLocation(start);
        LatLng endLatLng = projection.fromScreenLocation(end);
        List<LatLng> points = new ArrayList<>();
        points.add(startLatLng);
        points.add(endLatLng);
        String data = LineUtils.getLineGemetry(points);
        lineIndex++;
        GeoJsonSource source = new GeoJsonSource("middle-line" + lineIndex, data);
        sources.add(source);
        lkMapController.addSource(source);
        String lineLayerId = "middle-line-layer" + lineIndex;
        LineLayer lineLayer = new LineLayer(lineLayerId, "middle-line" + lineIndex).withProperties(
                lineColor("#41C364"),
                lineOpacity(0.8f),
                lineWidth(1.5f)
        );

        // Tracked so that enableLines and clear reach this layer.
        layers.add(lineLayer);
        lkMapController.addLayer(lineLayer);
        // Badge candidates run from the middle of the segment outward, so the number lands at the
        // centre when that spot is free.
        List<LatLng> other = obtainPoints(projection, start, end);
        lineBean.setLatLngs(other);
        generateLineNum(lkMapController, LKMap.getApplicationContext(), lineBean, lineLayerId, false);
    }

    /**
     * Splits the screen segment into 10 equal steps, 11 points from t = 0 to 1. It returns the 9
     * interior points middle first, then alternating outward: 5, 6, 4, 7, 3, 8, 2, 9, 1. Leaving
     * out the endpoints means a badge is never placed exactly at either end.
     */
    public static List<LatLng> obtainPoints(Projection projection, PointF start, PointF end) {
        float startX = start.x;
        float startY = start.y;
        float endX = end.x;
        float endY = end.y;
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            float a = (1.0f - i * 0.1f) * startX + i * 0.1f * endX;
            float b = (1.0f - i * 0.1f) * startY + i * 0.1f * endY;
            PointF pointF = new PointF(a, b);
            LatLng latLng = projection.fromScreenLocation(pointF);
            points.add(latLng);
        }

        List<LatLng> other = new ArrayList<>();
        other.add(points.get(5));
        other.add(points.get(6));
        other.add(points.get(4));
        other.add(points.get(7));
        other.add(points.get(3));
        other.add(points.get(8));
        other.add(points.get(2));
        other.add(points.get(9));
        other.add(points.get(1));

        return other;
    }

    /**
     * Returns all 11 evenly spaced points from start to end inclusive, in order, converted from
     * screen pixels to coordinates.
     */
    public static List<LatLng> obtainStraightPoints(Projection projection, PointF start, PointF end) {
        float startX = start.x;
        float startY = start.y;
        float endX = end.x;
        float endY = end.y;
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            float a = startX + 0.1f * i * (endX - startX);
            float b = startY + 0.1f * i * (endY - startY);
            PointF pointF = new PointF(a, b);
            LatLng latLng = projection.fromScreenLocation(pointF);
            points.add(latLng);
        }
        return points;
    }

    /**
     * Interpolates longitude and latitude linearly in degrees, without going through screen
     * pixels, and returns 11 points from start to end inclusive. 0.1f * i is computed in float
     * before widening to double, so the fractions carry float precision.
     */
    public static List<LatLng> obtainStraightPoints(Projection projection, LatLng start, LatLng end) {
        double startX = start.getLongitude();
        double startY = start.getLatitude();
        double endX = end.getLongitude();
        double endY = end.getLatitude();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            double a = startX + 0.1f * i * (endX - startX);
            double b = startY + 0.1f * i * (endY - startY);
            LatLng latLng = new LatLng(b, a);
            points.add(latLng);
        }
        return points;
    }

    /**
     * lineIndex is bumped before the arc is tried. If arcPoint returns null, straightLine bumps it
     * again, so one index value goes unused.
     */
    private static void arcLine(LKMapController lkMapController, LineBean lineBean) {
        lineIndex++;
        List<LatLng> arcPoints = arcPoint(lkMapController, lineBean);
        if (arcPoints == null) {
            straightLine(lkMapController, lineBean);
            return;
        }
        // The sampled arc is kept on the bean because generateLineNum looks up the badge point in
        // it to aim the arrow along the curve.
        lineBean.setArcPoints(arcPoints);
        String data = getLineGemetry(arcPoints);
        GeoJsonSource source = new GeoJsonSource("line" + lineIndex, data);
        sources.add(source);
        lkMapController.addSource(source);
        String lineLayerId = "line-layer" + lineIndex;
        LineLayer lineLayer = new LineLayer(lineLayerId, "line" + lineIndex).withProperties(
                lineColor("#41C364"),
                lineCap("round"),
                lineOpacity(0.8f),
                lineWidth(1.5f)
        );

        layers.add(lineLayer);
        lkMapController.addLayer(lineLayer);
        // Badge candidates come from the arc itself, so the number sits on the curved line, not on
        // the chord.
        List<LatLng> other = getPoints(arcPoints);
        lineBean.setLatLngs(other);
        generateLineNum(lkMapController, LKMap.getApplicationContext(), lineBean, lineLayerId, true);
    }

    /**
     * Picks nine sampled arc points as badge candidates, starting at the middle (index 50) and
     * moving outward: 50, 60, 40, 70, 30, 80, 20, 10, 90. The list must hold at least 91 points,
     * which arcPoint's 101 samples provide.
     */
    public static List<LatLng> getPoints(List<LatLng> arcPoints) {
        List<LatLng> other = new ArrayList<>();
        other.add(arcPoints.get(50));
        other.add(arcPoints.get(60));
        other.add(arcPoints.get(40));
        other.add(arcPoints.get(70));
        other.add(arcPoints.get(30));
        other.add(arcPoints.get(80));
        other.add(arcPoints.get(20));
        other.add(arcPoints.get(10));
        other.add(arcPoints.get(90));
        return other;
    }

    /**
     * 绘制轨迹内容
     */
    public static void drawTrackContent(LKMapController lkMapController, List<List<FootMarkBean.ItemsBean>> items) {
        // Places one marker per non-empty group, at the first item's position, with the group size
        // as its cluster count. Null or empty groups are skipped, so markers and groups need not
        // line up by index.
        if (lkMapController == null || items == null) {
            return;
        }
        List<MarkerView> markerViews = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            List<FootMarkBean.ItemsBean> itemsBeans = items.get(i);
            if (itemsBeans != null && itemsBeans.size() > 0) {
                FootMarkBean.ItemsBean first = itemsBeans.get(0);
                // When position_data is present, it overrides the item's own position fields.
                // Either way, the strings must parse as numbers.
                FootMarkBean.ItemsBean.PositionData position_data = first.getPosition_data();
                String lat;
                String lng;
                if (position_data != null) {
                    lat = position_data.getPosition_lat();
                    lng = position_data.getPosition_lng();
                } else {
                    lat = first.getPosition_lat();
                    lng = first.getPosition_lng();
                }

                // Latitude comes first in the LatLng constructor, as in the line code.
                LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                MarkerView markerView = lkMapController.addMarker(new FooterMarkerViewOptions()
                        .clusterNum(itemsBeans.size())
                        .itemsBean(first)
                        .position(latLng));
                markerViews.add(markerView);
            }
        }
        // Replaces the controller's marker list, which yield reads later to keep badges off these
        // markers. A new FooterMarkerAdapter is registered on each call.
        lkMapController.setMarkerViews(markerViews);
        FooterMarkerAdapter footerMarkerAdapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), lkMapController);
        if (footerMarkerAdapter != null) {
            lkMapController.getMarkerViewManager().addMarkerViewAdapter(footerMarkerAdapter);
        }
    }

    /**
     * 绘制足迹内容
     */
    public static void drawFootMarkContent(LKMapController lkMapController, List<FootMarkBean.ItemsBean> items) {
        // Reorders the caller's list in place, then places one marker per item with the item's
        // total count as its cluster count and full opacity.
        if (lkMapController == null || items == null) {
            return;
        }
        // Sorts newest pub_time first. Equal times keep their relative order, since
        // Collections.sort is stable.
        Collections.sort(items, (o1, o2) -> {
            long pub_time1 = o1.getPub_time();
            long pub_time2 = o2.getPub_time();
            if (pub_time1 < pub_time2) {
                return 1;
            } else if (pub_time1 > pub_time2) {
                return -1;
            }
            return 0;
        });
        // With more than two items, the newest one moves to the second-to-last slot. Example: [A,
        // B, C, D] with A newest becomes [B, C, D], then A is inserted at index 2, giving [B, C,
        // A, D].
        if (items.size() > 2) {
            FootMarkBean.ItemsBean remove = items.get(0);
            items.remove(0);
            items.add(items.size() - 1, remove);
        }

        List<MarkerView> markerViews = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FootMarkBean.ItemsBean itemsBeans = items.get(i);
            if (itemsBeans != null) {
                FootMarkBean.ItemsBean.PositionData position_data = itemsBeans.getPosition_data();
                String lat;
                String lng;
                if (position_data != null) {
                    lat = position_data.getPosition_lat();
                    lng = position_data.getPosition_lng();
                } else {
                    lat = itemsBeans.getPosition_lat();
                    lng = itemsBeans.getPosition_lng();
                }

                LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                MarkerView markerView = lkMapController.addMarker(new FooterMarkerViewOptions()
                        .clusterNum(itemsBeans.getTotalNum())
                        .itemsBean(itemsBeans)
                        .alpha(1)
                        .position(latLng));
                markerViews.add(markerView);
            }
        }
        lkMapController.setMarkerViews(markerViews);
        FooterMarkerAdapter footerMarkerAdapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), lkMapController);
        if (footerMarkerAdapter != null) {
            lkMapController.getMarkerViewManager().addMarkerViewAdapter(footerMarkerAdapter);
        }
    }

    /**
     * 绘制轨迹内容
     */
    public static void drawFootMarkPointContent(LKMapController lkMapController, List<FootMarkBean.ItemsBean> items) {
        // Reorders and places markers the same way as drawFootMarkContent, but sets no alpha and
        // registers FooterMarkerPointAdapter as the view adapter.
        if (lkMapController == null || items == null) {
            return;
        }
        Collections.sort(items, (o1, o2) -> {
            long pub_time1 = o1.getPub_time();
            long pub_time2 = o2.getPub_time();
            if (pub_time1 < pub_time2) {
                return 1;
            } else if (pub_time1 > pub_time2) {
                return -1;
            }
            return 0;
        });
        if (items.size() > 2) {
            FootMarkBean.ItemsBean remove = items.get(0);
            items.remove(0);
            items.add(items.size() - 1, remove);
        }

        List<MarkerView> markerViews = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FootMarkBean.ItemsBean itemsBeans = items.get(i);
            if (itemsBeans != null) {
                FootMarkBean.ItemsBean.PositionData position_data = itemsBeans.getPosition_data();
                String lat;
                String lng;
                if (position_data != null) {
                    lat = position_data.getPosition_lat();
                    lng = position_data.getPosition_lng();
                } else {
                    lat = itemsBeans.getPosition_lat();
                    lng = itemsBeans.getPosition_lng();
                }

                LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                MarkerView markerView = lkMapController.addMarker(new FooterMarkerViewOptions()
                        .clusterNum(itemsBeans.getTotalNum())
                        .itemsBean(itemsBeans)
                        .position(latLng));
                markerViews.add(markerView);
            }
        }
        lkMapController.setMarkerViews(markerViews);
        FooterMarkerPointAdapter footerMarkerAdapter = new FooterMarkerPointAdapter(LKMap.getApplicationContext(), lkMapController);
        if (footerMarkerAdapter != null) {
            lkMapController.getMarkerViewManager().addMarkerViewAdapter(footerMarkerAdapter);
        }
    }

    /**
     * 生成 Symbol 类型 layer
     */
    public static void generateLineNum(LKMapController lkMapController, Context context, LineBean lineBean, String lineLayerId, boolean isCurve) {
        // Draws the rotated number badge for one segment. The static counter gives this badge its
        // own image, source and layer ids, while the shown text is the segment's number.
        lineNum++;

        int num = lineBean.getLineNum();
        List<LatLng> latLngs = lineBean.getLatLngs();
        // Returns early with no badge when every candidate point collides with an existing badge
        // or marker.
        LatLng onLine = BezierUtils.yield(lkMapController, latLngs);
        Projection projection = lkMapController.getProjection();
        if (onLine == null) {
            return;
        }
        PointF position = projection.toScreenLocation(onLine);
        // By default the arrow aims from the badge point toward the segment end. For curves it
        // aims at the arc sample four steps after the badge point, so it follows the local
        // direction of the curve, not the chord.
        PointF end = lineBean.getEnd();
        if (isCurve) {
            List<LatLng> arcPoints = lineBean.getArcPoints();
            if (arcPoints != null) {
                LatLng other = null;
                // The loop does not stop at a match, so the last sample equal to onLine decides.
                // No target is set when that match is among the final four samples.
                for (int j = 0; j < arcPoints.size(); j++) {
                    LatLng tempPoint = arcPoints.get(j);
                    if (tempPoint.getLongitude() == onLine.getLongitude() && tempPoint.getLatitude() == onLine.getLatitude()) {
                        if (j < arcPoints.size() - 4) {
                            other = arcPoints.get(j + 4);
                        }
                        continue;
                    }
                }
                PointF og = projection.toScreenLocation(other);
                end = og;
            }
        }

        // Rotation is a screen heading in degrees clockwise from up, since screen y grows
        // downward: 0 is up, 90 right, 180 down and 270 left. Example: changeX 10 and changeY -10
        // (up and right) give an atan of 45°, so 90 - 45 = 45. When the two points are equal, the
        // rotation stays 0.
        float rotation = 0;

        float changeX = end.x - position.x;
        float changeY = end.y - position.y;
        if (changeX > 0 && changeY > 0) {
            double atan = Math.atan(Math.abs(changeY / changeX));
            double b = atan / Math.PI * 180;
            rotation = 90 + (float) b;
        } else if (changeX > 0 && changeY < 0) {
            double atan = Math.atan(Math.abs(changeY / changeX));
            double b = atan / Math.PI * 180;
            rotation = 90 - (float) b;
        } else if (changeX < 0 && changeY > 0) {
            double atan = Math.atan(Math.abs(changeY / changeX));
            double b = atan / Math.PI * 180;
            rotation = 270 - (float) b;
        } else if (changeX < 0 && changeY < 0) {
            double atan = Math.atan(Math.abs(changeY / changeX));
            double b = atan / Math.PI * 180;
            rotation = 270 + (float) b;
        } else if (changeX == 0 && changeY > 0) {
            rotation = 180;
        } else if (changeX == 0 && changeY < 0) {
            rotation = 0;
        } else if (changeY == 0 && changeX > 0) {
            rotation = 90;
        } else if (changeY == 0 && changeX < 0) {
            rotation = 270;
        }

        // The arrow turns to the heading while the text turns back by the same angle, so the
        // number stays upright. The view is then flattened to a bitmap for the symbol layer.
        View view = LayoutInflater.from(context).inflate(R.layout.semap_line_num_view, null);
        View direction = view.findViewById(R.id.num_direction);
        TextView lineNumText = view.findViewById(R.id.line_num);
        direction.setRotation(rotation);
        lineNumText.setRotation(-rotation);
        lineNumText.setText(num + "");
        Bitmap bitmap = BitmapUtils.generateBitmap(view);
        // The image, point source and symbol layer share the lineNum suffix. The source and layer
        // are tracked for clear, and the layer sits above its line. iconAllowOverlap keeps the
        // badge shown where it overlaps other symbols, and spacing between badges comes from
        // yield.
        lkMapController.addImage("track-line-num-" + lineNum, bitmap);
        Point point = Point.fromLngLat(onLine.getLongitude(), onLine.getLatitude());
        GeoJsonSource source = new GeoJsonSource("track-line-source-" + lineNum, FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(point)}));
        sources.add(source);
        lkMapController.addSource(source);
        SymbolLayer symbolLayer = new SymbolLayer("track-line-layer-" + lineNum, "track-line-source-" + lineNum).withProperties(
                PropertyFactory.iconImage("track-line-num-" + lineNum),
                PropertyFactory.iconAllowOverlap(true)
        );
        layers.add(symbolLayer);
        lkMapController.addLayerAbove(symbolLayer, lineLayerId);
    }

    /**
     * 查找到线上未被标注的点
     */
    public static LatLng yield(LKMapController lkMapController, List<LatLng> points) {
        // Walks the candidates in order and returns the first one whose box, 9dp on each side of
        // its screen position, meets no recorded badge box and no footer marker's centre box, nor
        // that marker's info box while the info is shown. The chosen box is recorded on the
        // controller so later badges avoid it. Null is returned when every candidate is blocked,
        // and markers that are not FooterMarkerView are ignored.
        LatLng result = null;
        List<MarkerView> markerViews = lkMapController.getMarkerViews();
        List<LineNumBean> lineNumBeans = lkMapController.getLineNumBeans();

        float dp2px = MathUtils.dp2px(LKMap.getApplicationContext(), 9);
        Projection projection = lkMapController.getProjection();
        // Candidate order matters: the earliest free point in the caller's middle-out order wins.
        for (int i = 0; i < points.size(); i++) {
            LatLng latLng = points.get(i);
            PointF position = projection.toScreenLocation(latLng);
            double minX = position.x - dp2px;
            double maxX = position.x + dp2px;
            double minY = position.y - dp2px;
            double maxY = position.y + dp2px;

            // Built up front, but stored only if this candidate is accepted.
            LineNumBean poiBean = new LineNumBean(minX, maxX, minY, maxY);
            PoiBox currentBox = new PoiBox(minX, maxX, minY, maxY);
            boolean nonLine = true;
            if (lineNumBeans != null) {
                for (int j = 0; j < lineNumBeans.size(); j++) {
                    LineNumBean tempBean = lineNumBeans.get(j);
                    PoiBox temp = new PoiBox(tempBean.getMinX(), tempBean.getMaxX(), tempBean.getMinY(), tempBean.getMaxY());
                    boolean b = currentBox.intersect(temp);
                    if (b) {
                        nonLine = false;
                        break;
                    }
                }
            }

            boolean nonMarker = true;
            if (markerViews != null) {
                for (int i1 = 0; i1 < markerViews.size(); i1++) {
                    MarkerView markerView = markerViews.get(i1);
                    if (markerView instanceof FooterMarkerView) {
                        FooterMarkerView footerMarkerView = (FooterMarkerView) markerView;
                        FootMarkBean.ItemsBean itemsBean = footerMarkerView.getItemsBean();
                        boolean infoVisible = itemsBean.isInfoVisible();
                        boolean poiVisible = itemsBean.isPoiVisible();
                        double x1 = itemsBean.getInfoMinX();
                        double x2 = itemsBean.getInfoMaxX();
                        double y1 = itemsBean.getInfoMinY();
                        double y2 = itemsBean.getInfoMaxY();

                        double x3 = itemsBean.getCenterMinX();
                        double x4 = itemsBean.getCenterMaxX();
                        double y3 = itemsBean.getCenterMinY();
                        double y4 = itemsBean.getCenterMaxY();

                        // The centre box is always checked, and the info box only while
                        // infoVisible is set.
                        PoiBox tempPoint = new PoiBox(x3, x4, y3, y4);
                        boolean b = currentBox.intersect(tempPoint);
                        if (b) {
                            nonMarker = false;
                            break;
                        }

                        if (infoVisible) {
                            PoiBox tempInfo = new PoiBox(x1, x2, y1, y2);
                            b = currentBox.intersect(tempInfo);
                            if (b) {
                                nonMarker = false;
                                break;
                            }
                        }
                    }
                }
            }

            // Accepting a candidate ends the search, so each call records at most one box.
            if (nonLine && nonMarker) {
                result = latLng;
                lkMapController.addLineNumBean(poiBean);
                break;
            }
        }
        return result;
    }

    /**
     * 清除线
     */
    public static void clear(LKMapController lkMapController) {
        // Removes everything this class added through the controller. It cancels the timed draw,
        // removes layers and then sources, empties both lists, forgets badge boxes and removes
        // markers. The counters are not reset, so later ids keep counting up.
        if (lkMapController == null || layers == null || sources == null) {
            return;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Layers go before sources because each tracked layer was created naming one of the
        // tracked sources.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            lkMapController.removeLayer(layer);
        }

        for (int i = 0; i < sources.size(); i++) {
            Source source = sources.get(i);
            lkMapController.removeSource(source);
        }
        layers.clear();
        sources.clear();
        lkMapController.clearLineNumBeans();

        // removeAnnotations is called only when a marker list is set. Resetting the list to null
        // makes the next yield skip the marker checks.
        if (lkMapController.getMarkerViews() != null) {
            lkMapController.removeAnnotations();
            lkMapController.setMarkerViews(null);
        }

    }

    /**
     * Draws the given points as one dashed line, 3 wide, with no number badge. It shares lineIndex
     * and the "line" prefix with arcLine, so the counter keeps their ids apart. The source and
     * layer are tracked for enableLines and clear.
     */
    public static void drawDynamicLine(LKMapController lkMapController, List<LatLng> points) {
        lineIndex++;
        String data = getLineGemetry(points);
        GeoJsonSource source = new GeoJsonSource("line" + lineIndex, data);
        sources.add(source);
        lkMapController.addSource(source);
        String lineLayerId = "line-layer" + lineIndex;
        LineLayer lineLayer = new LineLayer(lineLayerId, "line" + lineIndex).withProperties(
                lineColor("#41C364"),
                lineDasharray(new Float[]{1.5f, 2f}),
                lineCap("round"),
                lineWidth(3f)
        );

        layers.add(lineLayer);
        lkMapController.addLayer(lineLayer);
    }
}
