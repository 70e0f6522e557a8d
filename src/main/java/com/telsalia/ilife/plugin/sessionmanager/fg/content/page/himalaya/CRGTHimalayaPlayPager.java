/*
 * Opens the audio player screen after resolving a track (VideoPageData) and its vid from a chain
 * of fallbacks. The chain is checked in order: Intent extras, then PlayerStateManager, then saved
 * instance state (copied back into PlayerStateManager), then PlayHistoryStore. Data found in any
 * of the first three sources is written to PlayHistoryStore, so a later launch with nothing to go
 * on can load it. The resolved pair is passed to a HimalayaPlayFragment as arguments.
 * onSaveInstanceState stores the pair so a recreated activity can take the saved-state branch.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.himalaya;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import unnamed.HimalayaPlayFragment;
import unnamed.PlayHistoryStore;
import unnamed.PlayPageTracker;
import unnamed.PlayerStateManager;
import unnamed.VideoPageData;

/**
 * 音频播放界面，数据由Intent传入；
 * 未传入时从PlayerStateManager、保存的状态或本地存储中恢复
 */
@RouterPath
public class CRGTHimalayaPlayPager extends BaseLitheActivity {
    private VideoPageData trackData;
    private HimalayaPlayFragment playFragment;
    /**
     * Private bundle keys, written in onSaveInstanceState and read back in onCreate.
     */
    private final String dataKey = "UNEXPECTION_DATA";
    private final String vidKey = "UNEXPECTION_VID";
    private int mVid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before register below, so the tracker is cleared before
        // this instance registers itself.
        PlayPageTracker.getInstance().reset();
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();

        //获取参数
        Intent intent = getIntent();
        trackData = (VideoPageData) intent.getSerializableExtra("extra_data");
        // The vid defaults to -1 when the extra is absent.
        mVid = intent.getIntExtra("extra_vid", -1);
        // When the Intent has no track, the Intent's vid is dropped as well and the manager's vid
        // is used instead, so the track and vid always come from the same source.
        if (trackData == null) {
            trackData = PlayerStateManager.getInstance().getPageData();
            mVid = PlayerStateManager.getInstance().getVid();
        }

        // Reached only if both the Intent and PlayerStateManager gave no track. getInt yields 0 if
        // the vid key is missing.
        if (trackData == null && savedInstanceState != null) {
            trackData = (VideoPageData) savedInstanceState.getSerializable(dataKey);
            mVid = savedInstanceState.getInt(vidKey);
            //从保存的状态中恢复播放数据
            PlayerStateManager.getInstance().setPageData(trackData);
            PlayerStateManager.getInstance().setVid(mVid);
        }

        // For example, a track from the Intent is persisted here. If no source produced one, the
        // last persisted track and vid are loaded instead, and these are not pushed into
        // PlayerStateManager.
        if (trackData != null) {
            //存储本次播放内容详情
            PlayHistoryStore.saveData(getApplication(), trackData);
            //存储本次播放的音频id
            PlayHistoryStore.saveVid(getApplication(), mVid);
        } else {
            trackData = PlayHistoryStore.loadData(getApplication());
            mVid = PlayHistoryStore.loadVid(getApplication());
        }

        PlayPageTracker.getInstance().register(this);

        //设置界面视图
        setContentView(R.layout.layout_himalay_play);
        if (playFragment == null) {
            playFragment = new HimalayaPlayFragment();
        }
        // A fresh bundle is built on each onCreate. trackData here may still be whatever loadData
        // returned, including null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", trackData);
        bundle.putInt("extra_vid", mVid);
        playFragment.setArguments(bundle);
        showFragment(R.id.container, playFragment, false);
    }

    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    protected void showFragment(int containViewId, Fragment fragment, boolean isBackStack) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.replace(containViewId, fragment, fragment.getClass().getName());
        localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (isBackStack) {
            localFragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            localFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(dataKey, trackData);
        outState.putInt(vidKey, mVid);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only forwards the Intent to the fragment. trackData and mVid are not updated here, so
        // onSaveInstanceState keeps saving the pair resolved in onCreate.
        playFragment.onNewIntent(intent);
    }
}
