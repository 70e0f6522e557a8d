/*
 * Decides, per touch gesture, whether the embedded view keeps a drag or lets it go. EmbedLayout
 * feeds every touch event to a GestureDetector that uses a WebViewGuestureListener. The listener
 * fixes the gesture's direction on its first scroll step. EmbedLayout then claims horizontal
 * moves. Otherwise it sends its children one cancel event and returns false. Down and up events
 * are always claimed.
 */
package com.mpaas.mriver.integration.embed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MREmbedWebViewScroll {

    public static class EmbedLayout extends FrameLayout {
        public WebViewGuestureListener listener;
        public GestureDetector gestureDetector;
        public boolean isDownCancelled = false;

        public EmbedLayout(Context context) {
            super(context);
            listener = new WebViewGuestureListener();
            gestureDetector = new GestureDetector(listener);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (gestureDetector != null) {
                // Children get the original event only when the detector says it was consumed.
                // That covers every down (onDown returns true), moves once the gesture is fixed as
                // horizontal, and an up that ends a single tap.
                if(gestureDetector.onTouchEvent(ev)) {
                    super.dispatchTouchEvent(ev);
                }
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isDownCancelled = false;
                    // Returning true on down keeps the rest of the gesture coming to this layout.
                    return true;
                case MotionEvent.ACTION_UP:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null && listener.isHorizontal()) {
                        return true;
                    } else {
                        // Moves also reach this branch before the first scroll step, since
                        // isHorizontal() is false until a direction is set. The flag limits the
                        // cancel to once per gesture until the next down resets it.
                        if(!isDownCancelled) {
                            // The cancel is sent as a copy, so the incoming move event keeps its
                            // own action.
                            MotionEvent downEvent = MotionEvent.obtain(ev);
                            downEvent.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(downEvent);
                            isDownCancelled = true;
                        }
                        return false;
                    }
                default:
                    return false;
            }
        }
    }

    public static class WebViewGuestureListener implements GestureDetector.OnGestureListener {
        public boolean isHorizontal = false;
        public boolean isDirectionSet = false;

        /**
         * Private, so only the enclosing class can create listeners, as EmbedLayout does.
         */
        private WebViewGuestureListener() {}

        /**
         * True only once a first scroll step has fixed the direction and found it horizontal.
         */
        public boolean isHorizontal() {
            return isDirectionSet && isHorizontal;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isDirectionSet = false;
            isHorizontal = false;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(!isDirectionSet) {
                // Only the first scroll step decides. For example, distanceX -3 and distanceY 5
                // gives vertical, and equal sizes also count as vertical.
                if(Math.abs(distanceX) > Math.abs(distanceY)) {
                    isHorizontal = true;
                }
                isDirectionSet = true;
            }
            return isDirectionSet && isHorizontal;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
