// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.load.resource.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

/** An animated GIF drawn frame by frame with android.graphics.Movie. */
public class GifDrawable extends Drawable implements Animatable2 {
    public static final int LOOP_FOREVER = -1;
    public static final int LOOP_INTRINSIC = 0;

    private final Movie movie;
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private final List<Animatable2Compat.AnimationCallback> compatCallbacks = new ArrayList<>();
    private int loopCount = LOOP_FOREVER;
    private boolean running;
    private long startTime;
    private int loopsDone;
    private int alpha = 255;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    };

    public GifDrawable(Movie movie) {
        this.movie = movie;
    }

    public void setLoopCount(int loopCount) {
        if (loopCount <= 0 && loopCount != LOOP_FOREVER && loopCount != LOOP_INTRINSIC) {
            throw new IllegalArgumentException("Loop count must be greater than 0, or equal to LOOP_FOREVER or LOOP_INTRINSIC");
        }
        this.loopCount = loopCount == LOOP_INTRINSIC ? LOOP_FOREVER : loopCount;
    }

    private int duration() {
        int d = movie.duration();
        return d > 0 ? d : 1000;
    }

    @Override
    public void draw(Canvas canvas) {
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        int d = duration();
        if (running && loopCount != LOOP_FOREVER && elapsed >= (long) d * loopCount) {
            loopsDone = loopCount;
            movie.setTime(d);
            stop();
            for (AnimationCallback cb : new ArrayList<>(callbacks)) cb.onAnimationEnd(this);
            for (Animatable2Compat.AnimationCallback cb : new ArrayList<>(compatCallbacks)) cb.onAnimationEnd(this);
        } else {
            movie.setTime((int) (elapsed % d));
        }
        int save = canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.translate(getBounds().left, getBounds().top);
            canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        loopsDone = 0;
        startTime = SystemClock.uptimeMillis();
        for (AnimationCallback cb : new ArrayList<>(callbacks)) cb.onAnimationStart(this);
        for (Animatable2Compat.AnimationCallback cb : new ArrayList<>(compatCallbacks)) cb.onAnimationStart(this);
        scheduleSelf(tick, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    public void registerAnimationCallback(Animatable2Compat.AnimationCallback callback) {
        if (callback != null && !compatCallbacks.contains(callback)) compatCallbacks.add(callback);
    }

    public boolean unregisterAnimationCallback(Animatable2Compat.AnimationCallback callback) {
        return compatCallbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
        compatCallbacks.clear();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return alpha == 255 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSLUCENT;
    }
}
