/*
 * MoPubView that changes how ad content is attached. The ad's view is posted to a Handler, which
 * clears the current children and adds the view filling the frame. MoPub log events record the
 * attempt and then success or failure.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubView;

public class GameAdView extends MoPubView {
    public String TAG = "GameAdView";
    public Handler mHandler;
    public FrameLayout.LayoutParams layoutParams;

    public GameAdView(Context context) {
        super(context);
        init();
    }

    public GameAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Bound to the looper of the thread that builds the view, so posted work runs there.
        mHandler = new Handler();
        // FILL_PARENT is the same value as MATCH_PARENT, so the ad fills both dimensions.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    @Override
    public void setAdContentView(final View view) {
        MoPubLog.log(TAG,MoPubLog.AdLogEvent.SHOW_ATTEMPTED);
        // With no controller, only the failure is logged and the view is not attached.
        if (this.mAdViewController != null) {
            setAdContentView(this.mAdViewController, view);
            // Logged as soon as the swap is queued, before the view is actually added.
            MoPubLog.log(TAG,MoPubLog.AdLogEvent.SHOW_SUCCESS);
        } else {
            MoPubLog.log(TAG,MoPubLog.AdLogEvent.SHOW_FAILED);
        }
    }


    public void setAdContentView(AdViewController adViewController, final View view) {
        // Posting defers the swap. Removing the old children first keeps only one ad view in the
        // frame.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(view, layoutParams);
            }
        });
    }
}
