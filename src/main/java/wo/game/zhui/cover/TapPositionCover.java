/*
 * A cover with an empty layout that receives touch gestures. On a single tap it sends receiver
 * event 101 with the tap's raw x coordinate under "x". tapEnabled gates the tap handler and the
 * scroll handler, which does nothing else. The other gesture and event callbacks are empty.
 */
package wo.game.zhui.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import wo.game.zhui.R;

public class TapPositionCover extends BaseCover implements OnTouchGestureListener {

    public boolean tapEnabled = true;
    public TapPositionCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_null_controller_cover, null);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
    }

    @Override
    public void onSingleTapUp(MotionEvent motionEvent) {
        // When tapping is disabled the tap is dropped and no event is sent.
        if (!tapEnabled)
            return;
        // report the horizontal tap position
        Bundle bundle = BundlePool.obtain();
        // Raw x is in screen coordinates, not relative to this cover's view, and only the
        // horizontal coordinate is sent.
        bundle.putFloat("x", motionEvent.getRawX());
        notifyReceiverEvent(101, bundle);
    }

    @Override
    public void onDown(MotionEvent motionEvent) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!tapEnabled)
            return;

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }
}
