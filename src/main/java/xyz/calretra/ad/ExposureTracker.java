/*
 * Tracks whether an Android view is on screen and reports changes to a listener. start() builds a
 * poller that runs VisibilityCheck repeatedly. Each run compares the view against a fixed coverage
 * of 10 to switch between the resume and pause states, firing shown or pause only when the state
 * changes. It also checks the view against the report model's exposure coverage to fire a single
 * recognize-then-exposure pair. setReportModel must come before start(), because every check reads
 * the model.
 */
package xyz.calretra.ad;

import android.view.View;

import java.util.concurrent.TimeUnit;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.report.ReportModel;
import xyz.calretra.common.v2.dev.info.ScreenUtil;
import xyz.calretra.common.v2.thread.pool.IRemoveAbleScheduledTask;

public class ExposureTracker implements
        ExposureTarget<ExposureListener, ReportModel, View>,
        ListenerAware {

    public final View view;
    public final String taskName;
    public ExposureListener listener;
    public VisibilityPoller poller;
    public ReportModel reportModel;
    /**
     * Starting at VIEW_PAUSE means the first poll that finds the view visible fires AD_VIEW_SHOWN.
     */
    public ViewState state = ViewState.VIEW_PAUSE;
    /**
     * Nothing resets this flag, so stop() followed by start() does not re-fire the exposure pair
     * for this tracker.
     */
    private boolean exposed;

    public ExposureTracker(View view, String taskName) {
        this.view = view;
        this.taskName = taskName;
    }

    public void start() {
        poller = new VisibilityPoller(new VisibilityCheck(), taskName);
        VisibilityPoller.start(poller);
    }

    public void stop() {
        // Only the poller from the most recent start() call is stopped; a tracker that was never
        // started does nothing here.
        if (poller != null) VisibilityPoller.stop(poller);
    }

    public void setReportModel(ReportModel reportModel) {
        this.reportModel = reportModel;
    }

    @Override
    public void setListener(ExposureListener listener) {
        this.listener = listener;
        // The listener must be non-null because bind is called on it right after it is stored.
        this.listener.bind(this);
    }

    @Override
    public int checkCoverage() {
        // Reads the coverage from the report model, so reportModel must already be set; the result
        // is 1 when the view meets that coverage and 0 otherwise.
        int coverage = reportModel.getExposureCoverage();
        boolean isAdInViewCoverage = ScreenUtil.Calculate.checkViewVisibilityCoverage(view, coverage);
        if (isAdInViewCoverage) {
            return 1;
        } else {
            return 0;
        }
    }

    public enum ViewState {
        VIEW_RESUME,
        VIEW_PAUSE
    }

    /**
     * Runs the visibility check every 100 ms until stopped.
     */
    public static final class VisibilityPoller extends IRemoveAbleScheduledTask {

        public VisibilityPoller(Runnable run, String taskName){
            super(run, taskName);
        }

        public static void start(VisibilityPoller visibilityPoller) {
            visibilityPoller.scheduleRun();
        }

        public static void stop(VisibilityPoller visibilityPoller) {
            visibilityPoller.cancelRun();
        }

        private void scheduleRun() {
            // The first run happens with no delay, and later runs follow every 100 ms.
            startScheduled( 0, 100, TimeUnit.MILLISECONDS);
        }

        private void cancelRun() {
            stopScheduled();
        }
    }

    public class VisibilityCheck implements Runnable {
        @Override
        public void run() {
            // Example: the view goes from hidden to visible, so state is PAUSE, AD_VIEW_SHOWN
            // fires, and state becomes RESUME; the next visible poll fires nothing.
            boolean check = ScreenUtil.Calculate.checkViewVisibilityCoverage(view, 10);
            if (check) {
                if (state == ViewState.VIEW_PAUSE) {
                    dispatchEvent(ExposureListener.Event.AD_VIEW_SHOWN, view);
                }
                state = ViewState.VIEW_RESUME;
            } else {
                if (state == ViewState.VIEW_RESUME) {
                    dispatchEvent(ExposureListener.Event.AD_VIEW_PAUSE, view);
                }
                state = ViewState.VIEW_PAUSE;
            }
            // This check uses the ad's own coverage threshold and leaves the state set above
            // untouched. The first time it holds, ADN_RECOGNIZE then AD_EXPOSURE fire once.
            int coverage = reportModel.getExposureCoverage();
            boolean isAdInViewCoverage = ScreenUtil.Calculate.checkViewVisibilityCoverage(view, coverage);
            if (isAdInViewCoverage && !exposed) {
                exposed = true;
                dispatchEvent(ExposureListener.Event.ADN_RECOGNIZE, view);
                dispatchEvent(ExposureListener.Event.AD_EXPOSURE, view);
            }
        }
    }

    /**
     * Each event matches at most one branch, and events are dropped while no listener is set.
     */
    public void dispatchEvent(ExposureEvent event, View view) {
        if(listener != null){
            if(event == ExposureListener.Event.AD_EXPOSURE){
                listener.onEvent(event, view);
            }
            if(event == ExposureListener.Event.ADN_RECOGNIZE){
                listener.onRecognize(view);
            }
            if(event == ExposureListener.Event.AD_VIEW_SHOWN){
                listener.onShown(event, view);
            }
            if(event == ExposureListener.Event.AD_VIEW_PAUSE){
                listener.onPause(view);
            }
        }
    }

}
