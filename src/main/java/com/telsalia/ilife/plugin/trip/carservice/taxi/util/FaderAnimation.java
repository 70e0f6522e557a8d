/*
 * Animates a pulsing circle on a map. Each run grows the circle's radius by radiusJump and reposts
 * itself after delayMillis until maxRadius is reached; it then replaces the circle with a fresh
 * one at the starting radius and starts again. The loop keeps going until removeCircle clears the
 * circle field, after which the next pending run does nothing.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.graphics.Color;
import android.os.Handler;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;

public class FaderAnimation implements Runnable {
    public int color;
    public Circle circle;
    public CircleOptions co;
    public Handler handler;
    public double initialRadius;
    public MapView mMap;
    public double maxRadius;
    public double radius;
    public float radiusJump = 5.0f;
    public long delayMillis = 100;
    public int strokeColor;

    public FaderAnimation(Handler handler, MapView aMap, Circle circle, float maxRadius) {
        this.initialRadius = circle.getRadius();
        this.color = circle.getFillColor();
        this.maxRadius = maxRadius;
        this.handler = handler;
        this.mMap = aMap;
        this.circle = circle;
        // The stroke keeps the fill's RGB at a tenth of its alpha, so a fill alpha of 200 gives a
        // stroke alpha of 20.
        this.strokeColor = Color.argb(Color.alpha(this.color) / 10, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
        // These options capture the circle as it was at construction, and every restart draws from
        // them.
        this.co = new CircleOptions().center(circle.getCenter()).radius(circle.getRadius()).strokeColor(this.strokeColor).strokeWidth(circle.getStrokeWidth()).fillColor(this.color);
        reset();
    }

    private void reset() {
        this.radius = this.initialRadius;
    }

    public void removeCircle() {
        if (this.circle != null) {
            this.circle.setVisible(false);
            this.circle.remove();
            this.circle = null;
        }
    }

    @Override
    public void run() {
        if (this.circle != null) {
            this.circle.setRadius(this.radius);
            this.circle.setFillColor(this.color);
            this.circle.setStrokeColor(this.strokeColor);
            if (this.radius < this.maxRadius) {
                this.radius += this.radiusJump;
                this.handler.postDelayed(this, this.delayMillis);
                return;
            }
            this.circle.remove();
            reset();
            // The replacement circle is posted with no delay, so the pulse restarts at once.
            this.circle = this.mMap.getMap().addCircle(this.co);
            this.handler.post(this);
        }
    }
}
