/*
 * Screen reached through the router path "subway/mapdetail" that shows route details by placing a
 * ShareCarBusFragment in its container. It also takes the React Native default back handler role,
 * passing that call to the base activity's back behaviour.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.tmmp.plugin.carservice.R;

@RouterPath(path = "subway/mapdetail")
public class ShareCarBusActivity extends BaseLitheActivity implements DefaultHardwareBackBtnHandler{
    /**
     * Called by React Native when its own back handling does not consume the press.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_car_activity_bus);
        // Adds the fragment only on a first launch; after recreation the fragment manager restores
        // it, so adding again would stack a second copy. commitAllowingStateLoss avoids an
        // exception if state is already saved.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_bus_container, new ShareCarBusFragment())
            .commitAllowingStateLoss();
    }

}
