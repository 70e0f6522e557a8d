/*
 * Hosts AddressSelectFragment in a container view and passes back presses to it, registered with
 * the router under its own path.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.AddressSelectFragment;
import com.telsalia.router.RouterPath;
import com.tencent.tmmp.plugin.carservice.R;

@RouterPath(path = "netcar/selectedNAddress")
public class AddressSelectActivity extends BaseLitheActivity{
    public AddressSelectFragment mAddressSelectFragment;

    @Override
    public void onBackPressed() {
        if(mAddressSelectFragment != null){
            mAddressSelectFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        mAddressSelectFragment = new AddressSelectFragment();
        // A new fragment is created on every onCreate and replace swaps out any restored one.
        // commitAllowingStateLoss lets the commit go through even after state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_activity_address_select_container,mAddressSelectFragment).commitAllowingStateLoss();
    }
}
