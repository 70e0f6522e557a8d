/*
 * Hosts one FeedsVideoFragment and passes it the source code 2 and the cid parsed from the
 * launching intent. Between onStart and onStop it measures how long the page is visible and
 * reports that span. It also listens to FixWifiConnectService for network changes. While started,
 * a change is pushed through LiveData to show a dialog whose close button refreshes the fragment;
 * while stopped, the change only sets a flag, and the next onStart refreshes the fragment.
 */
package com.telsalia.android.recreation.mvp.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.mvp.view.FeedsVideoFragment;
import com.telsalia.android.recreation.mvp.view.VideoFlowPlayNetChangeDialog;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.xlog.CRGTLog;

public class FeedsVideoActivity extends BaseToolBarActivity implements FixWifiConnectService.OnNetWorkChangeListener {

  /**
   * Remains 0 when the "cid" extra is missing or not a number, since parseInt then throws
   * NumberFormatException, which onCreate catches.
   */
  public int mCid;
  /**
   * Holds the start timestamp in milliseconds, not a duration, e.g. started at 1000 and stopped at
   * 6000 reports 5000.
   */
  public long mStayDuration;
  public FeedsVideoFragment feedsVideoFragment;
  /**
   * Set in onStart and cleared in onStop, so it tracks the started state and not the resumed
   * state.
   */
  public boolean isResumed;
  public boolean mNeedRefresh;
  public MutableLiveData<Boolean> mNetWorkChangeLiveData = new MutableLiveData<>();

  @Override
  @Nullable
  public String getPageTitle() {
    return "短视频";
  }

  private void reportExpose() {
    FeedsVideoReportUtil.INSTANCE.reportFeedsActivityExpose(mCid);
  }

  private void reportStayDuration() {
    FeedsVideoReportUtil.INSTANCE
        .reportFeedsActivityStay(mCid, System.currentTimeMillis() - mStayDuration);
  }

  @Override
  public void finish() {
    super.finish();
    // The fragment is created in onCreate, so this assumes finish is only called after onCreate
    // has run.
    feedsVideoFragment.preRelease();
  }

  @Override
  public void onChange(boolean isWifi) {
    if (isResumed) {
      // postValue lets the listener fire from any thread; the observer is tied to this activity,
      // so the dialog only appears while it is active.
      mNetWorkChangeLiveData.postValue(isWifi);
    } else {
      // A change while stopped is not shown as a dialog; it only causes a refresh on the next
      // onStart.
      mNeedRefresh = true;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      mCid = Integer.parseInt(
          getIntent().getStringExtra("cid"));
    } catch (NumberFormatException e) {
      CRGTLog.e(e);
    }
    setContentView(R.layout.tool_baractivity_fragment_container);
    feedsVideoFragment = new FeedsVideoFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("feeds_video_source", 2);
    bundle.putInt("feeds_video_source_cid", mCid);
    feedsVideoFragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, feedsVideoFragment)
        .commit();
    // Registered here and removed in onDestroy so the service stops calling back into a destroyed
    // activity.
    FixWifiConnectService.getInstance().addNetWorkChangeListener(this);
    mNetWorkChangeLiveData.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isWifi) {
        // Builds a new dialog for each change, with the current network type.
        VideoFlowPlayNetChangeDialog dialog = new VideoFlowPlayNetChangeDialog(
            FeedsVideoActivity.this, isWifi);
        dialog.setOnCloseListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (feedsVideoFragment != null) {
              feedsVideoFragment.onRefresh();
            }
          }
        });
        dialog.show();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FixWifiConnectService.getInstance().removeNetWorkChangeListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reset on each start so that each start-to-stop span is reported separately.
    mStayDuration = System.currentTimeMillis();
    reportExpose();
    isResumed = true;
    // Applies a refresh deferred by onChange, then clears the flag so it runs only once.
    if (mNeedRefresh) {
      if (feedsVideoFragment != null) {
        feedsVideoFragment.onRefresh();
      }
      mNeedRefresh = false;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Reports before clearing isResumed, using the timestamp taken in the matching onStart.
    reportStayDuration();
    isResumed = false;
  }
}
