package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.SelectCarFragment;

/**
 * 选择车型的页面
 */

@RouterPath
public class SelectCarPage extends BaseLitheActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_select_car);
        // Because this uses replace, the container holds one SelectCarFragment, and a restored one
        // is kept as it is. commitAllowingStateLoss does not throw if state was
        // already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_page_select_car_container, new SelectCarFragment())
                    .commitAllowingStateLoss();
        }
    }
}
