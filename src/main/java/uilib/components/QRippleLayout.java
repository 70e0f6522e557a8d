/*
 * A clickable RelativeLayout that gives its background a touch highlight. On API 21 and above, the
 * background is wrapped in a platform RippleDrawable built through reflection. Below that, a
 * StateListDrawable lays a fixed colour over the background for two states. A main-looper Handler
 * forwards message 0 and message 1 to the RippleHelper to start or stop a ripple at the stored
 * touch point and radii. OnRippleAnimFinished, the helper's callback, performs the click and drops
 * any pending messages.
 */
package uilib.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import unnamed.PerfTracker;
import unnamed.RippleHelper;

public class QRippleLayout extends RelativeLayout implements RippleHelper.OnAnimFinishedListener {
    private boolean pressPending = false;
    /**
     * hasNativeRipple is true when a RippleDrawable could be built on this device.
     */
    private boolean hasNativeRipple = false;
    private RippleHelper rippleHelper;
    private float touchX = 0.0F;
    private float touchY = 0.0F;
    private int rippleRadius;
    private int rippleMaxRadius;
    private boolean animFinished = false;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Message 0 starts a ripple at touchX/touchY with rippleRadius and
                // rippleMaxRadius; message 1 stops it, passing arg1 > 0 as the flag.
                case 0:
                    QRippleLayout.this.rippleHelper.startRipple(QRippleLayout.this.touchX, QRippleLayout.this.touchY, QRippleLayout.this.rippleRadius, QRippleLayout.this.rippleMaxRadius);
                    break;
                case 1:
                    boolean flag = message.arg1 > 0;
                    QRippleLayout.this.rippleHelper.stopRipple(flag);

            }

        }
    };
    private Drawable rippleDrawable;
    protected Context mContext;

    public QRippleLayout(Context context) {
        super(context);
        this.mContext = context;
        this.init();
    }

    public QRippleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.init();
    }

    public QRippleLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mContext = context;
        this.init();
    }

    private void init() {
        // The view is made clickable up front, and a ripple with no content is built only to find
        // out whether native ripples are available.
        this.setClickable(true);
        this.rippleDrawable = this.createRippleDrawable(null);
        if (this.rippleDrawable != null) {
            this.hasNativeRipple = true;
        } else {
            this.hasNativeRipple = false;
        }

    }

    public void disableHardwareAcceleration() {
        try {
            // Looks up View.setLayerType(int, Paint) by reflection and invokes it with the
            // software layer type and a null paint.
            Method setLayerType = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
            // Reflection errors are printed and ignored.
            setLayerType.invoke(this, new Object[]{Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // On the native path, the given drawable becomes the ripple's content layer.
        this.rippleDrawable = this.createRippleDrawable(drawable);
        if (this.rippleDrawable != null) {
            this.hasNativeRipple = true;
            super.setBackgroundDrawable(this.rippleDrawable);
        } else {
            // A drawable that is already a state list is used unchanged and keeps its own states.
            if (drawable instanceof StateListDrawable) {
                super.setBackgroundDrawable(drawable);
                return;
            }

            ColorDrawable pressedDrawable = new ColorDrawable(Color.parseColor("#0C000000"));
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
            stateListDrawable.addState(new int[]{16842908}, pressedDrawable);
            // StateListDrawable uses the first entry that matches, and the empty state set matches
            // any state, so it has to be added last as the fallback to the original drawable.
            stateListDrawable.addState(new int[0], drawable);
            super.setBackgroundDrawable(stateListDrawable);
        }

    }

    // Builds a RippleDrawable via reflection on API 21+, otherwise returns null
    private Drawable createRippleDrawable(Drawable content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class rippleClass = Class.forName("android.graphics.drawable.RippleDrawable");
                Class[] paramTypes = new Class[]{ColorStateList.class, Drawable.class, Drawable.class};
                // The ripple colour comes from a single parsed colour, the content layer is the
                // argument, and the mask is null.
                Object[] args = new Object[]{ColorStateList.valueOf(Color.parseColor("#0C000000")), content, null};
                Constructor constructor = rippleClass.getConstructor(paramTypes);
                Drawable ripple = (Drawable)constructor.newInstance(args);
                if (ripple != null) {
                    return ripple;
                }
            } catch (Exception e) {
                // Any reflection failure is printed and falls through to the null return, so
                // callers take the pre-21 path.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!this.isEnabled()) {
            // While the view is disabled, this returns true without running the click listener.
            return true;
        } else {
            return super.performClick();
        }
    }

    @Override
    public void OnRippleAnimFinished() {
        // animFinished is set before the click runs. removeCallbacksAndMessages(null) then clears
        // every pending start and stop message.
        this.animFinished = true;
        this.performClick();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean post(Runnable runnable) {
        return super.post(PerfTracker.wrap(runnable, this));
    }
}
