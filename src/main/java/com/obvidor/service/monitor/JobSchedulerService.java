/*
 * A JobService that only logs its creation and each job start and stop by job id, and does no work
 * for the job.
 */
package com.obvidor.service.monitor;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.telsalia.ilife.xlog.CRGTLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    public static final String TAG = "JobScheduler";


    @Override
    public void onCreate() {
        super.onCreate();
        CRGTLog.i(TAG, "[onCreate]");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        int jobid = params.getJobId();
        CRGTLog.i(TAG, "[onStartJob]jobid: " + jobid);
        // Returning false tells the system the job is already finished, so no jobFinished call is
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        int jobid = params.getJobId();
        CRGTLog.i(TAG, "[onStopJob]jobid: " + jobid);
        // False asks the system not to reschedule the stopped job.
        return false;
    }

}
