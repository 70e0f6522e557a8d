package wo.game.zhui.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Full-size touch layer: a horizontal drag reports its distance as receiver event 101 with the
 * share of the width in "x".
 */
public class GestureCover extends BaseCover {
    public static final int EVENT_GESTURE_SCROLL = 101;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = new View(context);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || view.getWidth() == 0 || Math.abs(distanceX) < Math.abs(distanceY)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putFloat("x", (e2.getX() - e1.getX()) / view.getWidth());
                notifyReceiverEvent(EVENT_GESTURE_SCROLL, bundle);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return view;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
