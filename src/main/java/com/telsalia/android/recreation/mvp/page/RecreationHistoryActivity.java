package com.telsalia.android.recreation.mvp.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.android.recreation.R;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;

/**
 * 观看历史页：承载 RecreationHistoryFragment
 */
@RouterPath(path = "video/history")
public class RecreationHistoryActivity extends BaseLitheActivity {
    public RecreationHistoryFragment mHistoryFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_recreation);
        mHistoryFragment = new RecreationHistoryFragment();
        Intent intent = getIntent();
        if (intent != null) {
            mHistoryFragment.setArguments(intent.getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, mHistoryFragment, RecreationHistoryFragment.class.getName());
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
