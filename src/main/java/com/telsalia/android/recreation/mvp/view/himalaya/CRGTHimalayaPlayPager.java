/*
 * Hosts the audio play screen by deciding which album detail (VideoDomainObject) and vid to show,
 * then placing a CRGTHimalayaPlayFragment in R.id.container with those values as arguments. A cid
 * extra triggers a network fetch through RecreationDataManager, which toggles the full-screen
 * loader and a tappable error view. Without a cid, the data comes from the first source that has
 * it: the intent, then HimalayaPlayingInfo's play cache, then saved instance state, then
 * HimalayaSavePlayListHelper's stored copy. Data found this way is written back through the
 * helper. onSaveInstanceState stores it again so a recreated activity can fall back on it.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.HimalayaPlayingTask;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.HimalayaSavePlayListHelper;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.view.CRGTCommonLoadView;

@RouterPath(path = "audio/detail")
public class CRGTHimalayaPlayPager extends BaseLitheActivity {

    public CRGTHimalayaPlayFragment mCRGTHimalayaPlayFragment;
    public CRGTCommonLoadView fullLoad;
    public RelativeLayout mNetErrorView;
    public VideoDomainObject himalayaDetailData;

    /**
     * Bundle keys for onSaveInstanceState; onCreate reads them back only when the intent and
     * HimalayaPlayingInfo supplied no data.
     */
    public final String saveData = "UNEXPECTION_DATA";
    public final String saveVid = "UNEXPECTION_VID";

    public int mVid = 0;
    public int mCid = 0;

    /**
     * Keys for incoming intent extras; EXTRA_DATA and EXTRA_VID are also reused as keys in the
     * fragment's arguments.
     */
    public static final String EXTRA_VID = "extra_vid";
    public static final String EXTRA_CID = "extra_cid";
    public static final String EXTRA_DATA = "extra_data";


    /**
     * Fetches detail for mCid. On success it stores the result and builds the fragment; on failure
     * it hides the loader and shows the error view, which retries on tap. mVid is not changed
     * here, so it keeps the intent value, or -1 when that extra is absent.
     */
    private void getDetailDataFromNetwork() {
        showLoading();
        RecreationDataManager.getInstance().getRecreationRepository2().getVideoDetailData(this, mCid, new DataSource.SourceDataCallback<VideoDomainObject>() {
            @Override
            public void onSuccess(VideoDomainObject videoDomainObject) {
                himalayaDetailData = videoDomainObject;
                fullLoad.stopLoading();
                showContent();
            }

            @Override
            public void onFailed(int code, String message) {
                showError();
            }
        });
    }

    /**
     * The fragment instance is created once and reused. Each call gives it a fresh arguments
     * Bundle with the current himalayaDetailData (possibly null) and mVid, then replaces the
     * container's content without a back stack entry.
     */
    private void initFragment() {
        if (mCRGTHimalayaPlayFragment == null) {
            mCRGTHimalayaPlayFragment = new CRGTHimalayaPlayFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_DATA, himalayaDetailData);
        arguments.putInt(EXTRA_VID, mVid);
        mCRGTHimalayaPlayFragment.setArguments(arguments);
        replaceFragment(R.id.container, mCRGTHimalayaPlayFragment, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before addActivity, so this instance is not yet registered with HimalayaPlayingTask
        // when finishAllActivity runs.
        HimalayaPlayingTask.getInstance().finishAllActivity();
        super.onCreate(savedInstanceState);
        HimalayaPlayingTask.getInstance().addActivity(this);
        setContentView(R.layout.layout_himalay_play);

        fullLoad = (CRGTCommonLoadView) findViewById(R.id.full_load);
        mNetErrorView = (RelativeLayout) findViewById(R.id.rl_net_error_view);

        mNetErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts at once; the loading view is shown again 500 ms later if the
                // request is still pending.
                mNetErrorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loader is skipped once a fragment exists, or when the retried
                        // request has already failed again and the error view is back.
                        if (mCRGTHimalayaPlayFragment == null && mNetErrorView.getVisibility() != View.VISIBLE) {
                            showLoading();
                        }
                    }
                }, 500);
                getDetailDataFromNetwork();
            }
        });
        showStatusBarTransparent();

        // Both ints default to -1, which the checks below treat as "extra absent".
        Intent intent = getIntent();
        himalayaDetailData = (VideoDomainObject) intent.getSerializableExtra(EXTRA_DATA);
        mVid = intent.getIntExtra(EXTRA_VID, -1);
        mCid = intent.getIntExtra(EXTRA_CID, -1);

        // A cid may also arrive as a string extra named "cid". It is parsed only when the int
        // extra is missing; a non-numeric string makes parseInt throw NumberFormatException.
        if (mCid == -1 && intent.getStringExtra("cid") != null) {
            mCid = Integer.parseInt(intent.getStringExtra("cid"));
        }

        // With a cid the screen always loads from the network and the fragment is built in the
        // callback; all the cached fallbacks below are skipped.
        if (mCid != -1) {
            getDetailDataFromNetwork();
            return;
        }

        // Falls back to HimalayaPlayingInfo. mVid is overwritten with the playing vid even when
        // the cache is null; for example, intent vid 5 with nothing playing gives mVid -1.
        if (himalayaDetailData == null) {
            himalayaDetailData = HimalayaPlayingInfo.getInstance().getPlayCache();
            mVid = HimalayaPlayingInfo.getInstance().getPlayingVid();
        }

        // Saved state is used only when both earlier sources gave nothing. The restored values are
        // also put back into HimalayaPlayingInfo's cache for later launches in this process.
        if (himalayaDetailData == null && savedInstanceState != null) {
            himalayaDetailData = (VideoDomainObject) savedInstanceState.getSerializable(saveData);
            mVid = savedInstanceState.getInt(saveVid);

            HimalayaPlayingInfo.getInstance().cachePlayData(himalayaDetailData);
            HimalayaPlayingInfo.getInstance().cacheVid(mVid);
        }

        // Data found so far is persisted through the helper; otherwise the helper's last stored
        // list and vid are used, and these may still be null.
        if (himalayaDetailData!=null){
            HimalayaSavePlayListHelper.savePlayListToSp(getApplication(),himalayaDetailData);
            HimalayaSavePlayListHelper.savePlayVidToSp(getApplication(),mVid);
        }else {
            himalayaDetailData =HimalayaSavePlayListHelper.getPlayList(getApplication());
            mVid= HimalayaSavePlayListHelper.getPlayVidToSp(getApplication());
        }

        // The fragment is shown even if every source was empty, in which case it receives a null
        // EXTRA_DATA.
        showContent();
    }

    private void showLoading() {
        fullLoad.startLoading();
        mNetErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        fullLoad.stopLoading();
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        initFragment();
    }

    /**
     * On API 21 and above the layout draws behind a transparent status bar, so views at the top of
     * layout_himalay_play sit under it; older versions keep the default bar.
     */
    private void showStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置系统栏显示状态：布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCRGTHimalayaPlayFragment != null) {
            mCRGTHimalayaPlayFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(saveData, himalayaDetailData);
        outState.putInt(saveVid, mVid);
    }

    /**
     * Tags the fragment with its class name. commitAllowingStateLoss lets the commit go through
     * after state has been saved, as when the network callback arrives while the activity is
     * stopped. Any IllegalStateException still thrown is printed, and that transaction is not
     * applied.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment, fragment.getClass().getName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
