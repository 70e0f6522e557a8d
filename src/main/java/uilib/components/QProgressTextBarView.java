/*
 * Draws a progress bar with a centred text label over it, in a normal size (type 1) or a large
 * size (type 2). A main-looper Handler drives stepwise animations. setProgress writes the bar and
 * records currentProgress. setProgressWithAnim raises the value by 1 every 2 ms through message 2,
 * and message 1 walks the value toward targetProgress in steps of 2. When mCorrectProgress is on,
 * onLayout measures the width and resetProgress remaps the 0–100 value so the fill allows for
 * fixed empty edges. The Handler and the synchronized setters lock on the view itself and share
 * currentProgress under that lock.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.ItemViewFactory;
import unnamed.ProgressModel;
import unnamed.TextViews;

public class QProgressTextBarView extends QLinearLayout {
    private QProgressBar mProgressBar;
    private QFrameLayout progressContainer;
    private TextView progressText;
    public static final int TYPE_PROGRESS_NOMAL = 1;
    public static final int TYPE_PROGRESS_LARGE = 2;
    private int mType;
    public static final int NORMAL_ORIGINAL_PX = 70;
    public static final int NORMAL_LEFT_EMPTY_PX = 2;
    public static final int NORMAL_RIGHT_EMPTY_PX = 2;
    public static final int BIG_LEFT_EMPTY_PX = 10;
    public static final int BIG_RIGHT_EMPTY_PX = 10;
    /**
     * These three are filled in by onLayout only when correction is on: an offset scaled by 100,
     * the usable middle width and the total width in pixels, all read by resetProgress.
     */
    public int mLeft_empty_px = 0;
    public int mMiddle_px = 0;
    public int mTotal_px = 0;
    /**
     * Becomes true after the first corrected layout; from then on setProgress also remaps the
     * value through resetProgress.
     */
    public boolean mHasOnLayout = false;
    public boolean mCorrectProgress = false;
    public static final String ATTRBUTE_TYPE_KEY = "progresstype";
    /**
     * targetProgress is the goal of message 1, animTargetProgress is the goal of message 2, and
     * currentProgress is the last value passed to setProgress.
     */
    private int targetProgress;
    private int currentProgress;
    private int animTargetProgress;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            synchronized (QProgressTextBarView.this) {
                int curProgress;
                switch (message.what) {
                    case 1:
                        curProgress = QProgressTextBarView.this.getProgress();
                        // Once the target is reached, the loop ends because no further message is
                        // sent.
                        if (QProgressTextBarView.this.targetProgress == curProgress) {
                            return;
                        } else {
                            if (QProgressTextBarView.this.targetProgress > curProgress) {
                                // Upward steps of 2 are clamped to the target, so an odd distance
                                // does not overshoot; for example 5 toward 8 goes to 7 and then to
                                // 8.
                                if ((curProgress += 2) > QProgressTextBarView.this.targetProgress) {
                                    curProgress = QProgressTextBarView.this.targetProgress;
                                }
                            } else {
                                curProgress -= 2;
                            }

                            // The next line floors a downward step at 0.
                            curProgress = curProgress < 0 ? 0 : curProgress;
                            QProgressTextBarView.this.setProgress(curProgress);
                            // The next step is sent with no delay, so the steps follow each other
                            // on successive turns of the main looper.
                            QProgressTextBarView.this.mHandler.sendEmptyMessage(1);
                            return;
                        }
                    case 2:
                        // Each message adds 1 and reschedules itself 2 ms later until
                        // currentProgress reaches animTargetProgress; then the case falls through
                        // to default and the chain ends. For example, going from 40 to 43 takes
                        // three messages.
                        if (QProgressTextBarView.this.currentProgress < QProgressTextBarView.this.animTargetProgress) {
                            curProgress = QProgressTextBarView.this.currentProgress + 1;
                            QProgressTextBarView.this.setProgress(curProgress);
                            QProgressTextBarView.this.mHandler.sendEmptyMessageDelayed(2, 2L);
                        return;
                        }
                    default:
                }
            }
        }
    };
    private Context mContext;
    public static final float STANDARD_HDPI_DENSITY = 1.5F;

    public QProgressTextBarView(Context context) {
        super(context);
        this.mContext = context;
        this.initView(1);
    }

    public QProgressTextBarView(Context context, int type) {
        super(context);
        this.mContext = context;
        this.initView(type);
    }

    public QProgressTextBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        // Reads the "progresstype" attribute, the same key as ATTRBUTE_TYPE_KEY, and defaults to
        // the normal type 1 when the attribute is absent.
        int type = attributeSet.getAttributeIntValue("com.tencent.qqpimsecure", "progresstype", 1);
        this.initView(type);
    }

    public synchronized void setProgress(int progress) {
        if (this.mProgressBar != null) {
            // A negative value fills the bar to 100, but currentProgress keeps the negative
            // number; getProgress then returns it, and resetProgress skips it.
            if (progress >= 0) {
                this.mProgressBar.setProgress(progress);
            } else {
                this.mProgressBar.setProgress(100);
            }

            this.currentProgress = progress;
            // Once a corrected layout has run, the width-corrected value replaces a non-negative
            // raw value written above.
            if (this.mHasOnLayout && this.mCorrectProgress) {
                this.resetProgress();
            }
        }

    }

    /**
     * A lower value is applied at once and an equal value does nothing. A higher value starts the
     * 1-per-2-ms chain of message 2; for example, going from 30 to 60 takes 30 messages.
     */
    public synchronized void setProgressWithAnim(int progress) {
        this.animTargetProgress = progress;
        if (this.currentProgress > progress) {
            this.setProgress(progress);
        } else if (this.currentProgress != progress) {
            this.mHandler.sendEmptyMessageDelayed(2, 2L);
        }

    }

    public int getProgress() {
        // Returns the stored value, which can differ from what the bar shows when the value is
        // negative or has been remapped by resetProgress.
        return this.currentProgress;
    }

    private void initView(int type) {
        // Correction starts off; a caller turns it on through setmCorrectProgress, and it takes
        // effect at the next onLayout.
        this.setmCorrectProgress(false);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.progressContainer = (QFrameLayout)ContextUtils.inflate(R.layout.layout_progress_text, null);
        this.mProgressBar = (QProgressBar)this.progressContainer.findViewById(R.id.progressbar);
        // The label fills the whole frame and is centred, so it sits over the middle of the bar.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The large type uses the "c_white" text style and every other type uses "d_white".
        if (type == 2) {
            this.progressText = TextViews.createTextView("c_white");
        } else {
            this.progressText = TextViews.createTextView("d_white");
        }

        this.progressText.setGravity(Gravity.CENTER);
        this.progressContainer.addView(this.progressText, textParams);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.progressContainer, containerParams);
        // mType starts at 0, so this first call always passes the change check and applies the
        // sizing.
        this.setProgressTexBarType(type);
    }

    public void setProgressTexBarType(int type) {
        // Calling again with the current type does nothing; a type other than 1 or 2 is stored but
        // changes no size and no drawable.
        if (this.mType != type) {
            this.mType = type;
            int minHeight;
            switch (type) {
                case 1:
                    // Normal type: a minimum height of 28dp and a minimum width taken from
                    // ItemViewFactory. The large type below uses 42dp by 90dp. Both types use the
                    // same progress drawable.
                    minHeight = DisplayUtils.dip2px(this.mContext, 28.0F);
                    int minWidth = ItemViewFactory.getInstance().getProgressBarWidth();
                    this.progressContainer.setMinimumHeight(minHeight);
                    this.progressContainer.setMinimumWidth(minWidth);
                    this.mProgressBar.setProgressDrawable(ContextUtils.getDrawable(this.mContext, R.drawable.progressbar_style));
                    break;
                case 2:
                    this.mProgressBar.setProgressDrawable(ContextUtils.getDrawable(this.mContext, R.drawable.progressbar_style));
                    minHeight = DisplayUtils.dip2px(this.mContext, 42.0F);
                    int largeMinWidth = DisplayUtils.dip2px(this.mContext, 90.0F);
                    this.progressContainer.setMinimumHeight(minHeight);
                    this.progressContainer.setMinimumWidth(largeMinWidth);
            }
        }

    }

    @Deprecated
    public void changeBlueMaskImageView() {
    }

    public void setProgressTextVisible(int visibility) {
        this.progressText.setVisibility(visibility);
    }

    public void setProgressText(String text) {
        this.progressText.setText(text);
    }

    public void setProgressText(int resId) {
        this.progressText.setText(ContextUtils.getString(this.mContext, resId));
    }

    @Deprecated
    public void startLightMoveAnimation() {
    }

    @Deprecated
    public void stopLightMoveAnimation() {
    }

    public void setModel(ProgressModel model) {
        // Type, text and progress are applied in that order, so the type's sizing is in place
        // before the value is set. A null click listener leaves any earlier listener unchanged.
        this.setProgressTexBarType(model.getType());
        this.setProgressText(model.getText());
        this.setProgress(model.getProgress());
        if (model.isLightMoveAnimEnabled()) {
            // Both light-move methods have empty bodies, so this flag changes nothing on screen.
            this.startLightMoveAnimation();
        } else {
            this.stopLightMoveAnimation();
        }

        if (model.getOnClickListener() != null) {
            this.setOnClickListener(model.getOnClickListener());
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The remapping values are computed before super.onLayout and only when correction is on;
        // otherwise the raw progress stays on the bar.
        if (this.mCorrectProgress) {
            this.mTotal_px = right - left;
            float density = this.mContext.getResources().getDisplayMetrics().density;
            if (this.mType == 2) {
                // Example for type 1 at density 1.5 with a width of 200 px: mMiddle_px = 200 − 4 =
                // 196 and mLeft_empty_px = 200. Type 2 subtracts 20 px and uses an offset of 1000
                // at the same density.
                this.mMiddle_px = this.mTotal_px - (int)(20.0F * density / 1.5F);
                this.mLeft_empty_px = (int)(1000.0F * density / 1.5F);
            } else if (this.mType == 1) {
                this.mMiddle_px = this.mTotal_px - (int)(4.0F * density / 1.5F);
                this.mLeft_empty_px = (int)(200.0F * density / 1.5F);
            }

            this.mHasOnLayout = true;
            this.resetProgress();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    protected void resetProgress() {
        // Skipped until a corrected layout has measured a nonzero width, which keeps the division
        // below from dividing by zero, and for a negative progress, which keeps the full bar.
        if (this.mTotal_px != 0 && this.currentProgress >= 0) {
            // With total 200, middle 196 and offset 200: progress 50 gives (50·196+200)/200 = 50,
            // plus 1 = 51; progress 0 gives 200/200 = 1; progress 100 gives 19800/200 = 99, plus 1
            // = 100. Integer division truncates, and nonzero values get the extra 1.
            int progress = this.currentProgress * this.mMiddle_px + this.mLeft_empty_px;
            if (this.currentProgress != 0) {
                progress = progress / this.mTotal_px + 1;
            } else {
                progress /= this.mTotal_px;
            }

            this.mProgressBar.setProgress(progress);
        }
    }

    public boolean ismCorrectProgress() {
        return this.mCorrectProgress;
    }

    public void setmCorrectProgress(boolean correctProgress) {
        this.mCorrectProgress = correctProgress;
    }
}
